package shop.memobird.printer.ui.print.template.todolist;

import shop.memobird.printer.bean.data.ToDoListItemData;

public class ItemModel implements Visitable {
    /**
     * Marks an absent drawable; the holder hides any view whose id equals -1.
     */
    public static final int NULL_RES = -1;

    /**
     * Written by the row's text watcher; emptied text is stored as null, not as an empty string.
     */
    private String taskContent;

    private int itemLeftFrame = NULL_RES;
    private int itemRightFrame = NULL_RES;
    private int itemLeftIcon = NULL_RES;
    private int itemBottomIcon = NULL_RES;
    private boolean isLineFill = false;
    /**
     * When true, the holder gives the row a fixed 40 dp height instead of its layout height.
     */
    private boolean adjustItemHeight = false;
    /**
     * One-shot request: the holder clears it as soon as it asks the field for focus.
     */
    private boolean enableReqFocus;
    /**
     * When true, the holder focuses the field and puts the cursor after the last character; when
     * false, it clears focus.
     */
    private boolean isFocus;


    public ItemModel() {
    }

    public ItemModel(ToDoListItemData data) {
        itemLeftFrame = data.getItemLeftFrame();
        itemRightFrame = data.getItemRightFrame();
        itemLeftIcon = data.getItemLeftIcon();
        itemBottomIcon = data.getItemBottomIcon();
        isLineFill = data.isLineFill();
        adjustItemHeight = data.isAdjustItemHeight();
    }

    public void resetItemModel(ToDoListItemData data) {
        itemLeftFrame = data.getItemLeftFrame();
        itemRightFrame = data.getItemRightFrame();
        itemLeftIcon = data.getItemLeftIcon();
        itemBottomIcon = data.getItemBottomIcon();
        isLineFill = data.isLineFill();
        adjustItemHeight = data.isAdjustItemHeight();
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String task_content) {
        this.taskContent = task_content;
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

    public void setLineFill(boolean lineFill) {
        isLineFill = lineFill;
    }

    public boolean isEnableReqFocus() {
        return enableReqFocus;
    }

    public void setEnableReqFocus(boolean enableReqFocus) {
        this.enableReqFocus = enableReqFocus;
    }

    public boolean isAdjustItemHeight() {
        return adjustItemHeight;
    }

    public void setAdjustItemHeight(boolean adjustItemHeight) {
        this.adjustItemHeight = adjustItemHeight;
    }

    @Override
    public int type(ViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }
}
