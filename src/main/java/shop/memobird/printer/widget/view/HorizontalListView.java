/*
 * setAdapter registers a DataSetObserver and calls rebuild, which makes exactly one child per
 * adapter position, in position order. onMeasure gives each child its natural width, and both
 * onLayout and a drag go through scrollTo, which sets the children side by side shifted left by
 * scrollOffset. Every touch event reaches the children first and then the GestureDetector. The
 * selection is only a stored index that getSelectedView reads back.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list for the image screen's filter strip: the adapter's items side by side, scrolled by
 * a horizontal drag, and a tap on an item reported to the OnItemClickListener. It holds a view for
 * every item (the strip is short), and rebuilds them when the adapter's data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels of the strip hidden past the left edge. scrollTo keeps it in range, and setAdapter
     * sets it back to 0.
     */
    private int scrollOffset;
    /**
     * setSelection stores any value unchecked, so getSelectedView returns null for
     * INVALID_POSITION or any index outside the children.
     */
    private int selection = INVALID_POSITION;
    /**
     * Reused by every tap test, since getHitRect overwrites it each time.
     */
    private final Rect hitRect = new Rect();

    /**
     * A change and an invalidation both rebuild every child from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes dispatchTouchEvent report the gesture as
                // handled, so this view keeps receiving the moves and the up that onScroll and
                // onSingleTapUp need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so it is positive when the
                // finger moves left. A 30 px drag to the left adds 30 to the offset and moves the
                // items 30 px left.
                scrollTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index i is the adapter position, because rebuild adds one child per
                // position in order. The hit rects and the event are both in this view's
                // coordinates.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
    }

    @Override
    public void setSelection(int position) {
        selection = position;
    }

    private void rebuild() {
        // Old item views go back to the adapter as convert views, so it can reuse them.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        // Children are removed and added "in layout", so no layout is requested per view;
        // requestLayout is called once at the end.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // The old child at the same index is offered as the convert view. With 3 old
                // children and 5 items, positions 3 and 4 get null.
                View child = adapter.getView(i, i < old.length ? old[i] : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Default for views without params: their natural width and the full height of
                    // the strip.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // An unbounded height is passed on as is; otherwise children may be at most this view's
        // height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Widths are unspecified, so the strip can be wider than the view. Scrolling covers
            // the difference.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each layout re-applies the kept offset, which also clamps it again to the new width.
        scrollTo(scrollOffset);
    }

    /**
     * Places the items from x = -offset, the offset kept between 0 and the part that does not fit.
     */
    private void scrollTo(int offset) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: content 500 px wide, view 300 px wide, so the offset range is 0..200 and a
        // request of 250 becomes 200. When the content is narrower than the view, the upper bound
        // is negative and the offset stays 0.
        scrollOffset = Math.max(0, Math.min(offset, contentWidth - getWidth()));
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children hang from the top at their measured height; they are not centred
            // vertically.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event before the detector does, so a drag that starts on an item still
        // scrolls the strip.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
