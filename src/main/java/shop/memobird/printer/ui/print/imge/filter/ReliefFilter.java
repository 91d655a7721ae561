package shop.memobird.printer.ui.print.imge.filter;

/**
 * Embossing: each pixel becomes mid gray plus its difference from the upper-left neighbour, so
 * edges stand out as light or dark ridges. The top row and left column compare with themselves.
 */
public class ReliefFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] gray = Image.grays(imageIn.getPixels());
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int prev = gray[Math.max(0, y - 1) * w + Math.max(0, x - 1)];
                out[y * w + x] = Image.grayPixel(gray[y * w + x] - prev + 128);
            }
        }
        imageIn.setPixels(out);
        return imageIn;
    }
}
