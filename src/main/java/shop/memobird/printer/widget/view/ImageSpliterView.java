package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the "big picture" tool on the image screen: it splits its width into setParts(n)
 * equal vertical strips with dashed lines, the strips that ImageUtil.split cuts the picture into
 * for printing one after another.
 */
public class ImageSpliterView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int parts = 1;

    public ImageSpliterView(Context context) {
        this(context, null);
    }

    public ImageSpliterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    public void setParts(int parts) {
        this.parts = Math.max(1, parts);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer strip width, as in ImageUtil.split: n parts need n - 1 lines.
        int stripWidth = getWidth() / parts;
        for (int i = 1; i < parts; i++) {
            canvas.drawLine(i * stripWidth, 0, i * stripWidth, getHeight(), linePaint);
        }
    }
}
