/*
 * Plain holder of int values for a to-do list item's header, footer, frames and icons, plus two
 * layout flags. The constructors fill progressively more fields. Any int a constructor does not
 * take stays 0, and either flag it does not take stays false.
 */
package shop.memobird.printer.bean.data;

public class ToDoListItemData {

    private int viewHeader;
    private int viewFooter;
    private int itemLeftFrame;
    private int itemRightFrame;
    private int itemLeftIcon;
    private int itemBottomIcon;
    /**
     * False unless the eight- or nine-argument constructor or setLineFill sets it.
     */
    private boolean isLineFill = false;//是否填充
    private int classSecond;
    /**
     * Only the nine-argument constructor or setAdjustItemHeight can make this true.
     */
    private boolean adjustItemHeight = false;//让to do list 相邻可自动调节高度

    /**
     * Every field starts at 0 or false; values come only through the setters.
     */
    public ToDoListItemData() {
    }

    /**
     * viewHeader, viewFooter and itemLeftIcon stay 0, and both flags stay false.
     */
    public ToDoListItemData(int classSecond, int itemLeftFrame, int itemRightFrame, int itemBottomIcon) {
        this.classSecond = classSecond;
        this.itemLeftFrame = itemLeftFrame;
        this.itemRightFrame = itemRightFrame;
        this.itemBottomIcon = itemBottomIcon;
    }

    /**
     * Sets everything except adjustItemHeight, which keeps its false default.
     */
    public ToDoListItemData(int classSecond, int viewHeader, int viewFooter, int itemLeftFrame, int itemRightFrame, int itemLeftIcon, int itemBottomIcon, boolean isLineFill) {
        this.classSecond = classSecond;
        this.viewHeader = viewHeader;
        this.viewFooter = viewFooter;
        this.itemLeftFrame = itemLeftFrame;
        this.itemRightFrame = itemRightFrame;
        this.itemLeftIcon = itemLeftIcon;
        this.itemBottomIcon = itemBottomIcon;
        this.isLineFill = isLineFill;
    }

    /**
     * The only constructor that sets all nine fields.
     */
    public ToDoListItemData(int classSecond, int viewHeader, int viewFooter, int itemLeftFrame, int itemRightFrame, int itemLeftIcon, int itemBottomIcon, boolean isLineFill,boolean adjustItemHeight) {
        this.classSecond = classSecond;
        this.viewHeader = viewHeader;
        this.viewFooter = viewFooter;
        this.itemLeftFrame = itemLeftFrame;
        this.itemRightFrame = itemRightFrame;
        this.itemLeftIcon = itemLeftIcon;
        this.itemBottomIcon = itemBottomIcon;
        this.isLineFill = isLineFill;
        this.adjustItemHeight = adjustItemHeight;
    }

    public int getViewHeader() {
        return viewHeader;
    }

    public void setViewHeader(int viewHeader) {
        this.viewHeader = viewHeader;
    }

    public int getViewFooter() {
        return viewFooter;
    }

    public void setViewFooter(int viewFooter) {
        this.viewFooter = viewFooter;
    }

    public int getItemLeftFrame() {
        return itemLeftFrame;
    }

    public void setItemLeftFrame(int itemLeftFrame) {
        this.itemLeftFrame = itemLeftFrame;
    }

    public int getItemRightFrame() {
        return itemRightFrame;
    }

    public void setItemRightFrame(int itemRightFrame) {
        this.itemRightFrame = itemRightFrame;
    }

    public int getItemLeftIcon() {
        return itemLeftIcon;
    }

    public void setItemLeftIcon(int itemLeftIcon) {
        this.itemLeftIcon = itemLeftIcon;
    }

    public int getItemBottomIcon() {
        return itemBottomIcon;
    }

    public void setItemBottomIcon(int itemBottomIcon) {
        this.itemBottomIcon = itemBottomIcon;
    }

    public boolean isLineFill() {
        return isLineFill;
    }

    /**
     * The isLineFill/setLineFill pair follows the boolean getter convention, so bean-style tools
     * see the property as lineFill rather than isLineFill.
     */
    public void setLineFill(boolean lineFill) {
        isLineFill = lineFill;
    }

    public int getClassSecond() {
        return classSecond;
    }

    public void setClassSecond(int classSecond) {
        this.classSecond = classSecond;
    }

    public boolean isAdjustItemHeight() {
        return adjustItemHeight;
    }

    public void setAdjustItemHeight(boolean adjustItemHeight) {
        this.adjustItemHeight = adjustItemHeight;
    }
}
