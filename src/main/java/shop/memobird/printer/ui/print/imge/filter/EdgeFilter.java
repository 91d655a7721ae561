package shop.memobird.printer.ui.print.imge.filter;

/**
 * Edge detection with the Sobel operator on the gray levels, drawn as dark lines on white for the
 * paper. Pixels outside the image repeat the border.
 */
public class EdgeFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] g = Image.grays(imageIn.getPixels());
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int ym = Math.max(0, y - 1) * w;
            int y0 = y * w;
            int yp = Math.min(h - 1, y + 1) * w;
            for (int x = 0; x < w; x++) {
                int xm = Math.max(0, x - 1);
                int xp = Math.min(w - 1, x + 1);
                int gx = (g[ym + xp] + 2 * g[y0 + xp] + g[yp + xp]) - (g[ym + xm] + 2 * g[y0 + xm] + g[yp + xm]);
                int gy = (g[yp + xm] + 2 * g[yp + x] + g[yp + xp]) - (g[ym + xm] + 2 * g[ym + x] + g[ym + xp]);
                out[y0 + x] = Image.grayPixel(255 - Math.min(255, Math.abs(gx) + Math.abs(gy)));
            }
        }
        imageIn.setPixels(out);
        return imageIn;
    }
}
