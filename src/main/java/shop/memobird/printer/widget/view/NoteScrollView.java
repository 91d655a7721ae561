package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        offsetY = t;
    }
}
