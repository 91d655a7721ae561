package shop.memobird.printer.ui.print.template.todolist;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.adpter.ToDoListAdapter;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ToDoListAdapter adapter;

    public ItemTouchCallback(ToDoListAdapter toDoListAdapter) {
        adapter = toDoListAdapter;
    }

    /**
     * 当Item被拖拽的时候被回调
     *
     * @param src    拖拽的item
     * @param target 目的地
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was made, so it keeps tracking the row
        // from its new position.
        adapter.itemMove(src, target);
        return true;
    }

    /**
     * 当Item被滑动的时候被回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    //控制拖动或侧滑方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With both a header and a footer and five rows in total, only positions 1 to 3 get the up
        // and down drag flags.
        if ((adapter.isHasHeader() && viewHolder.getAdapterPosition() == 0) ||
                (adapter.isHasFooter() && viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1)
        ) {
            return makeMovementFlags(0, 0);
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);

    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // This blocks dropping a row onto the pinned rows; getMovementFlags only stops them from
        // starting a drag.
        if (adapter.isHasHeader()) {
            if (current.getAdapterPosition() == 0 || target.getAdapterPosition() == 0) return false;
        }
        if (adapter.isHasFooter()) {
            if (current.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1 || target.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1)
                return false;
        }
        return super.canDropOver(recyclerView, current, target);
    }

    /**
     * 长按选中Item的时候开始拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
