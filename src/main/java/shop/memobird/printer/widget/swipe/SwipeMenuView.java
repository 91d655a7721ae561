package shop.memobird.printer.widget.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shop.memobird.printer.widget.view.SwipeItemLayout;

/**
 * The menu revealed when a row is swiped: one ImageView per SwipeMenuItem. A tap closes the row
 * and tells the listener the row's adapter position and the item's index.
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(item.getIcon());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final int index = i;
            imageView.setOnClickListener(v -> onItemClick(index));
            addView(imageView, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private void onItemClick(int index) {
        // The row is the child of the RecyclerView that holds this menu.
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (row instanceof SwipeItemLayout) {
            // Closed at once: the row is rebound in place when the list changes.
            row.scrollTo(0, 0);
        }
        if (parent instanceof RecyclerView && onMenuItemClickListener != null) {
            int position = ((RecyclerView) parent).getChildAdapterPosition(row);
            if (position != RecyclerView.NO_POSITION) {
                onMenuItemClickListener.onMenuItemClick(position, menu, index);
            }
        }
    }
}
