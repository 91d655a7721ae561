package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The note editor's ScrollView. It publishes its vertical scroll position in offsetY, which the
 * editor and its stickers (Subview) add to touch positions to get page coordinates.
 */
public class NoteScrollView extends ScrollView {

    /**
     * The current scrollY of the note page; NotebookActivity resets it to 0 when a page opens.
     */
    public static int offsetY = 0;

    public NoteScrollView(Context context) {
        super(context);
    }

    public NoteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ScrollView measures its child with an unbounded height; the page (rl_container) has the
     * height that NotebookActivity sets, and its stickers fill it (MATCH_PARENT), so it is measured
     * at that height.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        if (lp.height < 0) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            return;
        }
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        offsetY = t;
    }
}
