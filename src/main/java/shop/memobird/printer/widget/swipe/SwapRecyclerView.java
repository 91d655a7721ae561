package shop.memobird.printer.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.widget.view.SwipeItemLayout;

/**
 * RecyclerView of the to-do list whose rows (made by SwapWrapperUtils) slide open to their swipe
 * menu.
 */
public class SwapRecyclerView extends RecyclerView {

    public SwapRecyclerView(Context context) {
        super(context);
        addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
    }

    public SwapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
    }
}
