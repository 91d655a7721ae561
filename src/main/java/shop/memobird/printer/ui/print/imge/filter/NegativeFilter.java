/*
 * Reads the source pixels, inverts each one in place, and writes them back as the destination
 * bitmap.
 */
package shop.memobird.printer.ui.print.imge.filter;

/**
 * Inverts every colour channel; alpha is kept.
 */
public class NegativeFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int[] pixels = imageIn.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            // The mask puts the original alpha back: 0xFF336699 gives 0xFFCC9966.
            pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
        }
        imageIn.setPixels(pixels);
        return imageIn;
    }
}
