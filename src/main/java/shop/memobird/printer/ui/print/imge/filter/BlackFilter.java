package shop.memobird.printer.ui.print.imge.filter;

/**
 * Pure black and white: gray levels below 128 become black, the rest white. The print tasks
 * recognise this filter and skip dithering for it.
 */
public class BlackFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int[] pixels = imageIn.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Image.gray(pixels[i]) < 128 ? 0xFF000000 : 0xFFFFFFFF;
        }
        imageIn.setPixels(pixels);
        return imageIn;
    }
}
