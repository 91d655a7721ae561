package shop.memobird.printer.ui.print.imge.filter;

/**
 * Pencil sketch: the gray image is colour-dodged with its blurred negative, which leaves flat areas
 * white and keeps the outlines as gray strokes.
 */
public class SketchFilter implements IImageFilter {

    private static final int BLUR_RADIUS = 3;

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] gray = Image.grays(imageIn.getPixels());
        double[] negative = new double[gray.length];
        for (int i = 0; i < gray.length; i++) {
            negative[i] = 255 - gray[i];
        }
        double[] blur = Image.localMean(negative, w, h, BLUR_RADIUS);
        int[] out = new int[gray.length];
        for (int i = 0; i < gray.length; i++) {
            int b = (int) Math.round(blur[i]);
            out[i] = Image.grayPixel(b >= 255 ? 255 : gray[i] * 255 / (255 - b));
        }
        imageIn.setPixels(out);
        return imageIn;
    }
}
