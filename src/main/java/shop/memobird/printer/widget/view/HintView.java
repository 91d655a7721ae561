package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The small count badge beside a list row (hintview_number in the secretary list); the row shows
 * or hides it.
 */
public class HintView extends TextView {

    public HintView(Context context) {
        super(context);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
