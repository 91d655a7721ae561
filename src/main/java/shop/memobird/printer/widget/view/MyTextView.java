/*
 * A TextView subclass whose constructors only add a plain Paint, so drawing and measuring are
 * inherited from TextView.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    private final Paint paint1;
    private float textSize;
    private int textColor;

    private float marginLeft;
    private float marginRight;
    private float paddingLeft;
    private float paddingRight;
    private String text;

    private float textShowWidth;

    public MyTextView(Context context) {
        // Passes null attributes to the two-argument constructor, so both paths create paint1.
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint1 = new Paint();
    }

}
