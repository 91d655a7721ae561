package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that draws a fixed label before the text, such as "Phone" before the number field, in
 * the hint's colour. The left padding grows by the label's width and two spaces, so the typed text
 * starts after it and getText() never holds it. Without a prefix it is a plain EditText.
 */
public class PrefixedEditText extends EditText {

    private String prefix = "";
    private int originalLeftPadding;

    public PrefixedEditText(Context context) {
        super(context);
        originalLeftPadding = getPaddingLeft();
    }

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalLeftPadding = getPaddingLeft();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        int prefixWidth = (int) Math.ceil(getPaint().measureText(this.prefix.isEmpty() ? "" : this.prefix + "  "));
        setPadding(originalLeftPadding + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prefix.isEmpty()) {
            // On the first line's baseline, in the space the wider padding left free.
            getPaint().setColor(getCurrentHintTextColor());
            canvas.drawText(prefix, originalLeftPadding + getScrollX(), getLineBounds(0, null), getPaint());
        }
    }
}
