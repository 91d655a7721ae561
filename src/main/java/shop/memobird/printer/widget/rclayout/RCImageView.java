package shop.memobird.printer.widget.rclayout;

import android.content.Context;
import android.util.AttributeSet;

import shop.memobird.printer.widget.view.CircleImageView;

/**
 * Round-clipped ImageView of the "me" page's user picture; the clipping is CircleImageView's.
 */
public class RCImageView extends CircleImageView {

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
