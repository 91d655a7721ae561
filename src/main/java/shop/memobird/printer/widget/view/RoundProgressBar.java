/*
 * The setters only store a value and invalidate. onDraw derives the percentage afresh each time
 * from progress and max. The ring and the arc share one paint, recoloured between the two draws.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring of a font download: a grey ring with a blue arc of progress/max drawn clockwise
 * from the top, and, while setProgressShow(true), the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private boolean progressShow = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#00BAFF"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressShow(boolean progressShow) {
        this.progressShow = progressShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the whole stroke stays inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, ringPaint);
        // An integer percent clamped to 0..100, and 0 when max is 0 or less. Example: progress 37
        // of max 80 gives 3700 / 80 = 46, which draws an arc of 165.6°.
        int percent = max > 0 ? Math.max(0, Math.min(100, progress * 100 / max)) : 0;
        ringPaint.setColor(Color.parseColor("#00BAFF"));
        // -90° is the top; a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, ringPaint);
        if (progressShow) {
            // ascent is negative, so subtracting half of (descent + ascent) puts the text's
            // vertical centre at the view's centre.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
