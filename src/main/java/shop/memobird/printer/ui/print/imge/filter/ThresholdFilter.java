package shop.memobird.printer.ui.print.imge.filter;

/**
 * Black and white split at the image's own mean gray level, so a dark or a light picture still
 * keeps both tones.
 */
public class ThresholdFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int[] pixels = imageIn.getPixels();
        int[] gray = Image.grays(pixels);
        long sum = 0;
        for (int g : gray) {
            sum += g;
        }
        long threshold = gray.length > 0 ? sum / gray.length : 128;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = gray[i] < threshold ? 0xFF000000 : 0xFFFFFFFF;
        }
        imageIn.setPixels(pixels);
        return imageIn;
    }
}
