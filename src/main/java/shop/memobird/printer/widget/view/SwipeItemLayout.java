/*
 * The row slides by its own scrollX: 0 is closed and the menu width is fully open. dragTo sets
 * that value at once within those bounds, while open and close animate to it through slideTo. The
 * touch listener keeps touchedItem for one gesture and openItem across gestures. It takes a
 * gesture from the RecyclerView only to close an open row or once a sideways drag begins, and its
 * onTouchEvent then moves the row.
 */
package shop.memobird.printer.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal a menu. The first child is the row itself and fills the
 * width; the other children are the menu, laid out to its right at the row's height. The sliding
 * is done by the RecyclerView's OnSwipeItemTouchListener: a sideways drag moves the row, and on
 * release it opens when more than half the menu shows, else it closes. A touch on another row or
 * on the open row's body closes it; a tap on the menu works and then closes it.
 */
public class SwipeItemLayout extends ViewGroup {

    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    /**
     * The one running slide. Any drag or new slide cancels it first, so two never set scrollX at
     * once.
     */
    private ValueAnimator animator;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Interpolators of the open and close slides; null keeps the default one.
     */
    public void setInterpolators(Interpolator openInterpolator, Interpolator closeInterpolator) {
        this.openInterpolator = openInterpolator;
        this.closeInterpolator = closeInterpolator;
    }

    /**
     * The sum of the measured widths of every child after the first, so it holds only after
     * measuring.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // True for any slide past 0, including a partial drag or a close still animating.
        return getScrollX() > 0;
    }

    public void open() {
        slideTo(getMenuWidth(), openInterpolator);
    }

    public void close() {
        slideTo(0, closeInterpolator);
    }

    private void dragTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // With a 200 px menu, a request of 260 becomes 200 and -40 becomes 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    private void slideTo(int x, Interpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scrollX, so a slide continues from wherever a drag left the row;
        // it always lasts 200 ms.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        // With an unspecified width, the main child is measured freely and its own width becomes
        // the row's width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            measureChild(main, widthMeasureSpec, heightMeasureSpec);
            width = main.getMeasuredWidth();
        }
        LayoutParams mainParams = main.getLayoutParams();
        // The row gets exactly that width; its height comes from its own layout params.
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, mainParams.height));
        int height = main.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child is at most the row's width and exactly the row's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The view is only as wide as the row, so the menu lies outside its bounds until scrolling
        // reveals it.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // If the menu has become narrower, the scroll is pulled back so no gap shows beyond the
        // menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Added to a RecyclerView whose rows are SwipeItemLayouts; it does their sliding.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * The row under the finger for the current gesture, or null.
         */
        private SwipeItemLayout touchedItem;
        /**
         * The row left open by the last release, which the next touch closes unless it lands on
         * that row's menu.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        /**
         * The scroll at the down event, so a drag continues from where the row already was.
         */
        private int downScrollX;
        private boolean dragging;
        private boolean onOpenMenu;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    onOpenMenu = false;
                    // This may find no child or a child that is not a SwipeItemLayout; either way
                    // touchedItem is null and the row cannot be dragged.
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    touchedItem = row instanceof SwipeItemLayout ? (SwipeItemLayout) row : null;
                    if (openItem != null && openItem.isOpen()) {
                        // The visible menu is the rightmost scrollX pixels of the row. Example:
                        // row right edge at 1080 and scrollX 200 means a touch at x ≥ 880 is on
                        // the menu.
                        if (openItem == touchedItem && e.getX() >= row.getRight() - openItem.getScrollX()) {
                            // A tap on the visible menu goes through; the row closes on release.
                            onOpenMenu = true;
                        } else {
                            // Returning true takes the whole gesture from the rows. With
                            // touchedItem null, onTouchEvent ignores the rest, so this touch only
                            // closes the open row.
                            openItem.close();
                            openItem = null;
                            touchedItem = null;
                            return true;
                        }
                    }
                    if (touchedItem != null) {
                        downScrollX = touchedItem.getScrollX();
                    }
                    // Not intercepting yet, so the row under the finger still receives the down
                    // event.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only when the sideways movement passes the touch slop and is
                    // larger than the vertical movement, so vertical scrolling of the list stays
                    // with the RecyclerView.
                    if (touchedItem != null && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        onOpenMenu = false;
                        // Stops the RecyclerView's parent from taking the gesture. Returning true
                        // sends the rest of the gesture to onTouchEvent.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return dragging;
                }
                case MotionEvent.ACTION_UP:
                    // This up is seen only while not intercepting, so the menu child has already
                    // received its tap when the row closes.
                    if (onOpenMenu && openItem != null) {
                        openItem.close();
                        openItem = null;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging || touchedItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moved 120 px left from a closed row gives dx = -120, so the row
                    // scrolls to 120, within the menu's bounds.
                    touchedItem.dragTo(downScrollX - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With a 200 px menu, a release at 101 opens the row and a release at 100
                    // closes it.
                    if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        touchedItem.open();
                        openItem = touchedItem;
                    } else {
                        touchedItem.close();
                    }
                    dragging = false;
                    touchedItem = null;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
