/*
 * Callback contract for moving a RecyclerView item from the source holder's slot to the target
 * holder's slot.
 */
package shop.memobird.printer.adpter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveAdapter {
    void itemMove(RecyclerView.ViewHolder source,RecyclerView.ViewHolder target);
}
