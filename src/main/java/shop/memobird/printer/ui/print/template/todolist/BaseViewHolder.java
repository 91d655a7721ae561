package shop.memobird.printer.ui.print.template.todolist;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.adpter.MultiTypeAdapter;

/**
 * Row holder of the to-do list's MultiTypeAdapter: setView binds one model, and getView finds a
 * child view by id once and keeps it.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public abstract void setView(T model, int dataPosition, MultiTypeAdapter adapter);
}
