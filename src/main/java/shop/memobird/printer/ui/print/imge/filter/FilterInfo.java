package shop.memobird.printer.ui.print.imge.filter;

/**
 * One entry of the filter strip: its icon (a drawable id), the filter (null for the untouched
 * image), its title, and whether it is an enhance filter, which works on the unadjusted source and
 * shows the radius and depth sliders instead of brightness and contrast.
 */
public class FilterInfo {
    public int filterID;
    public IImageFilter filter;
    public String title;
    public boolean isEnhance;
    public boolean isSelected = false;

    public FilterInfo(int filterID, IImageFilter filter, String title, boolean isEnhance) {
        this.filterID = filterID;
        this.filter = filter;
        this.title = title;
        this.isEnhance = isEnhance;
    }

    public String getTitle() {
        return title;
    }
}
