/*
 * Maps list item models to layout resource IDs, and those IDs back to view holders, so each layout
 * ID doubles as a view type. The type overloads are picked by argument type, which lets a model
 * passing itself get its layout ID. createViewHolder turns that ID into the task, header or footer
 * holder and returns null for any other ID.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.view.View;

import shop.memobird.printer.R;

public class ViewHolderFactory {
    private final int TYPE_RESOURCE_TASK = R.layout.item_todolist_view;
    private final int TYPE_RESOURCE_HEADER = R.layout.item_todolist_header;
    private final int TYPE_RESOURCE_FOOTER = R.layout.item_todolist_footer;

    public BaseViewHolder createViewHolder(int type, View view) {
        // 有更多的布局就实现更多的ViewHolder
        if (TYPE_RESOURCE_TASK == type) {
            return new ToDoListCoreHolder(view);
        } else if (TYPE_RESOURCE_HEADER == type) {
            return new HeaderHolder(view);
        } else if (TYPE_RESOURCE_FOOTER == type) {
            return new FooterHolder(view);
        }
        return null;
    }

    public int type(ItemModel itemModel) {
        return TYPE_RESOURCE_TASK;
    }

    public int type(HeaderModel headerModel) {
        return TYPE_RESOURCE_HEADER;
    }

    public int type(FooterModel footerModel) {
        return TYPE_RESOURCE_FOOTER;
    }

    /**
     * The getters read R directly, yet they return the same IDs as the fields above.
     */
    public int getTYPE_RESOURCE_TASK() {
        return R.layout.item_todolist_view;
    }

    public int getTYPE_RESOURCE_HEADER() {
        return R.layout.item_todolist_header;
    }

    public int getTYPE_RESOURCE_FOOTER() {
        return R.layout.item_todolist_footer;
    }
}
