/*
 * A RelativeLayout that holds Subview children and mirrors them in the views list, with each
 * Subview's data carrying a priority number. Each add helper gives the new view the next priority,
 * registers a delete callback, appends it to views and adds it to the layout. A delete removes the
 * view at the given list position from both the list and the layout, then sortViewsByPri sorts and
 * renumbers the rest as 0 to n-1. setData must supply the list before any add helper runs.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import shop.memobird.printer.ui.print.notebook.entity.ComparatorPriority;
import shop.memobird.printer.ui.print.notebook.entity.SubviewData;

public class NotebookEditContainerView extends RelativeLayout {
    private Context context;
    /**
     * Kept in step with the Subview children, because delete callbacks index this list by
     * position.
     */
    private ArrayList<Subview> views;

    private Subview currView;
    /**
     * Holds the highest priority handed out so far; -1 means none, so the next view gets 0.
     */
    private int currMaxPriority = -1; // 0,1,2......

    // region 初始
    public NotebookEditContainerView(Context context) {
        super(context);
        this.context = context;
    }

    public NotebookEditContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // endregion

    // region 对外接口
    public void setData(ArrayList<Subview> views) {
        // Stores the caller's list reference as-is; currMaxPriority is not recalculated from it.
        this.views = views;
    }

    // endregion

    // region 子视图

    /**
     * 添加子视图到尾部
     */
    private void addSubview(Subview view) {
        // Pre-increment: with the counter at 2, this view gets 3 and the counter becomes 3.
        view.getData().setPriority(++currMaxPriority);
        // The callback's position indexes views. The view is removed from views and this layout
        // and then priorities are renumbered.
        view.setOnDeleteListener(position -> {
            this.removeView(views.remove(position));
            sortViewsByPri();
        });
        views.add(view);
        this.addView(view);
    }

    /**
     * 新增并添加图片框
     */
    private void addNewImageSubview() {
        Subview subview = new Subview(context
                , 0
                , "");
        subview.getData().setPriority(++currMaxPriority);
        subview.setOnDeleteListener(position -> {
            this.removeView(views.remove(position));
            sortViewsByPri();
        });
        views.add(subview);
        this.addView(subview);
    }

    /**
     * 添加二维码
     */
    private void addNewQrSubview(String url) {
        Subview subview = new Subview(context
                , 3
                , url);
        subview.getData().setPriority(++currMaxPriority);
        subview.setOnDeleteListener(position -> {
            this.removeView(views.remove(position));
            sortViewsByPri();
        });
        views.add(subview);
        this.addView(subview);
    }

    /**
     * 添加语音
     */
    private void addNewVoiceSubview(String code, String voiceUrl) {
        // The voice URL is stored as the remark before the Subview is built from this data.
        SubviewData data = new SubviewData(8
                , code);
        data.setRemark(voiceUrl);
        Subview subview = new Subview(context
                , false
                , data);
        subview.getData().setPriority(++currMaxPriority);
        subview.setOnDeleteListener(position -> {
            this.removeView(views.remove(position));
            sortViewsByPri();
        });
        views.add(subview);
        this.addView(subview);
    }

    /**
     * 将views升序排列并重新给出优先级
     * 以防止删除导致优先级不连贯
     */
    private void sortViewsByPri() {
        ComparatorPriority comparatorPriority = new ComparatorPriority();
        // Example: deleting the middle of priorities 0, 1, 2 leaves 0 and 2, which the loop
        // renumbers to 0 and 1, leaving the counter at 1 so the next add gets 2.
        Collections.sort(views, comparatorPriority);

        // currView is cleared on every renumbering, including after each delete.
        currView = null;
        currMaxPriority = -1;
        for (Subview view : views) {
            view.getData().setPriority(++currMaxPriority);
        }
    }

    // endregion
}
