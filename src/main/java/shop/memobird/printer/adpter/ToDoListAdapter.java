/*
 * Extends MultiTypeAdapter for a to-do list whose rows are wrapped in a swipe menu. It keeps the
 * model list ordered as an optional header first, core items in the middle and an optional footer
 * last. addHeader, addFooter and addCoreItem each create the list if it is absent, insert at the
 * matching place and refresh the whole list. itemMove swaps two models when rows are dragged to
 * reorder them.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shop.memobird.printer.ui.print.template.todolist.Visitable;
import shop.memobird.printer.widget.swipe.SwapWrapperUtils;
import shop.memobird.printer.widget.swipe.SwipeMenuBuilder;

/**
 * 待办列表适配器
 */
public class ToDoListAdapter extends MultiTypeAdapter implements ItemMoveAdapter {

    private final SwipeMenuBuilder swipeMenuBuilder;
    private OnItemAddLitener onItemAddLitener;
    /**
     * Both flags are only ever set to true in this class; addCoreItem relies on isHasFooter to
     * keep the footer last.
     */
    private boolean isHasFooter = false;
    private boolean isHasHeader = false;

    public ToDoListAdapter(List<Visitable> models, Context context, SwipeMenuBuilder swipeMenuBuilder) {
        super(models, context);
        this.swipeMenuBuilder = swipeMenuBuilder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return SwapWrapperUtils.wrap(parent,viewType,swipeMenuBuilder.create(),
                new LinearInterpolator(),
                new LinearInterpolator());
    }

    public void addHeader(Visitable visitable){
        if(null == getModels()){
            setModels(new ArrayList<>());
        }
        // Index 0 puts the header before everything; if called twice, the newer header ends up
        // above the older one.
        getModels().add(0,visitable);
        isHasHeader = true;
        notifyDataSetChanged();
    }

    public void addFooter(Visitable visitable){
        if(null == getModels()){
            setModels(new ArrayList<>());
        }
        getModels().add(getModels().size(),visitable);
        isHasFooter = true;
        notifyDataSetChanged();
    }

    public void addCoreItem(Visitable visitable){
        if(null == getModels()){
            setModels(new ArrayList<>());
        }
        if(isHasFooter){
            // Inserting at size - 1 puts the item just before the footer; for example, [header, a,
            // footer] becomes [header, a, new, footer].
            getModels().add(getModels().size() - 1,visitable);
        }else{
            getModels().add(getModels().size(),visitable);
        }
        notifyDataSetChanged();
    }

    @Override
    public void itemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The two models trade places in the list; notifyItemMoved then animates the row from
        // fromPosition to toPosition.
        Collections.swap(getModels(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public boolean isHasFooter() {
        return isHasFooter;
    }

    public boolean isHasHeader() {
        return isHasHeader;
    }

    public void setOnItemAddLitener(OnItemAddLitener onItemAddLitener) {
        this.onItemAddLitener = onItemAddLitener;
    }

    /**
     * The add listener is only stored and returned here; this class never calls onAddItem itself.
     */
    public OnItemAddLitener getOnItemAddLitener() {
        return onItemAddLitener;
    }

    public interface OnItemAddLitener {
        void onAddItem();
    }
}
