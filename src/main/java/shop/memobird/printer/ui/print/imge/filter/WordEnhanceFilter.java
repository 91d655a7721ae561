package shop.memobird.printer.ui.print.imge.filter;

import shop.memobird.printer.utils.ImageUtil;

/**
 * Text enhancement: the same adaptive contrast as ImageEnhanceFilter (radius and depth sliders),
 * then a split at mid gray into black writing on white paper, so shading and uneven light drop out.
 */
public class WordEnhanceFilter implements IImageFilter {

    @Override
    public Image process(Image imageIn) {
        int w = imageIn.getWidth();
        int h = imageIn.getHeight();
        int[] level = Image.enhanceContrast(Image.grays(imageIn.getPixels()), w, h, ImageUtil.radius, ImageUtil.maxCG);
        int[] out = new int[level.length];
        for (int i = 0; i < level.length; i++) {
            out[i] = level[i] < 128 ? 0xFF000000 : 0xFFFFFFFF;
        }
        imageIn.setPixels(out);
        return imageIn;
    }
}
