package shop.memobird.printer.ui.print.imge.filter;

import shop.memobird.printer.utils.ImageUtil;

/**
 * Photo enhancement: adaptive contrast on the gray levels, with the window radius and the largest
 * gain taken from the radius and depth sliders (ImageUtil.radius, ImageUtil.maxCG).
 */
public class ImageEnhanceFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] level = Image.enhanceContrast(Image.grays(imageIn.getPixels()), w, h, ImageUtil.radius, ImageUtil.maxCG);
        int[] out = new int[level.length];
        for (int i = 0; i < level.length; i++) {
            out[i] = Image.grayPixel(level[i]);
        }
        imageIn.setPixels(out);
        return imageIn;
    }
}
