package shop.memobird.printer.ui.print.imge.filter;

/**
 * One effect of the image print screen's filter strip. process reads the source pixels of the Image
 * and sets its destination bitmap, of the same size, which getImage() then returns.
 */
public interface IImageFilter {
    Image process(Image imageIn);
}
