package shop.memobird.printer.ui.print.imge.filter;

/**
 * Neon glow: every channel becomes twice the size of its gradient towards the right and lower
 * neighbours, so the edges light up in their own colours on a black ground.
 */
public class NeonFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] p = imageIn.getPixels();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x];
                int right = p[y * w + Math.min(w - 1, x + 1)];
                int below = p[Math.min(h - 1, y + 1) * w + x];
                out[y * w + x] = Image.rgb(glow(c, right, below, 16), glow(c, right, below, 8), glow(c, right, below, 0));
            }
        }
        imageIn.setPixels(out);
        return imageIn;
    }

    private static int glow(int c, int right, int below, int shift) {
        int v = (c >> shift) & 0xFF;
        int dx = v - ((right >> shift) & 0xFF);
        int dy = v - ((below >> shift) & 0xFF);
        return (int) (2 * Math.sqrt(dx * dx + dy * dy));
    }
}
