package shop.memobird.printer.widget.swipe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.widget.view.SwipeItemLayout;

/**
 * Builds swipeable rows for a SwapRecyclerView.
 */
public class SwapWrapperUtils {

    /**
     * Inflates the row layout viewType and puts it with the menu into a SwipeItemLayout, whose open
     * and close slides use the given interpolators.
     */
    public static View wrap(ViewGroup parent, int viewType, SwipeMenuView menuView,
                            Interpolator openInterpolator, Interpolator closeInterpolator) {
        View content = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        SwipeItemLayout row = new SwipeItemLayout(parent.getContext());
        row.setInterpolators(openInterpolator, closeInterpolator);
        row.addView(content);
        row.addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
