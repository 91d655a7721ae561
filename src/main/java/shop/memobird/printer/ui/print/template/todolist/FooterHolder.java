/*
 * Binds a FooterModel to the footer row: the ImageView shows the model's drawable resource, or is
 * removed from the layout when the id is -1.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.view.View;
import android.widget.ImageView;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.MultiTypeAdapter;

public class FooterHolder extends BaseViewHolder<FooterModel> {


    public FooterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(FooterModel model, int dataPosition, MultiTypeAdapter adapter) {
        ImageView iv_todolist_footer = (ImageView) getView(R.id.iv_todolist_footer);
        // GONE rather than INVISIBLE, so a footer without an image takes no height.
        if (model.getResFooter() != -1) {
            iv_todolist_footer.setVisibility(View.VISIBLE);
            iv_todolist_footer.setImageResource(model.getResFooter());
        } else {
            iv_todolist_footer.setVisibility(View.GONE);
        }
    }

}
