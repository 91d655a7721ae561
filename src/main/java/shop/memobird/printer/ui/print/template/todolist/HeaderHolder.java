/*
 * Binds a HeaderModel to the header row: the ImageView shows the model's drawable resource, or is
 * removed from the layout when the id is -1.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.view.View;
import android.widget.ImageView;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.MultiTypeAdapter;

public class HeaderHolder extends BaseViewHolder<HeaderModel> {

    public HeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(HeaderModel model, int dataPosition, MultiTypeAdapter adapter) {
        ImageView iv_todolist_header = (ImageView) getView(R.id.iv_todolist_header);

        // GONE rather than INVISIBLE, so a header without an image takes no height.
        if (model.getResHeader() != -1) {
            iv_todolist_header.setVisibility(View.VISIBLE);
            iv_todolist_header.setImageResource(model.getResHeader());
        } else {
            iv_todolist_header.setVisibility(View.GONE);
        }
    }
}
