/*
 * Draws expanding, fading circles from the view's centre. start() runs createCircle, which records
 * a start time through newCircle and reposts itself every speed ms until stop() clears running and
 * removes the pending post. onDraw turns each recorded time into a fraction of duration and draws
 * that circle. It drops the circle once the fraction reaches 1 and schedules the next frame only
 * while any circle remains, so after stop() the drawing ends by itself.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple animation of the Bluetooth connect screen: after start(), a new circle leaves the centre
 * every "speed" ms and grows from the initial radius to the edge of the view over "duration" ms,
 * fading out as it goes. stop() lets the circles already out finish and starts no more.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circleStarts = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when stop() was called sees running false and neither
            // adds a circle nor reposts.
            if (running) {
                newCircle();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createCircle);
    }

    private void newCircle() {
        long now = SystemClock.uptimeMillis();
        // This keeps at most one circle per speed ms, even when stop() and start() follow each
        // other quickly and start() runs createCircle at once.
        if (now - lastCreateTime >= speed) {
            circleStarts.add(now);
            lastCreateTime = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        Iterator<Long> iterator = circleStarts.iterator();
        while (iterator.hasNext()) {
            // Example with duration 2000, a 200x300 view, initialRadius 20 and the linear
            // interpolator: a circle 500 ms old has fraction 0.25, alpha 255*0.75=191 and radius
            // 20+(100-20)*0.25=40.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (alpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        paint.setAlpha(alpha);
        if (!circleStarts.isEmpty()) {
            // This asks for about 60 frames a second while circles are out. Once the list empties,
            // drawing stops until newCircle invalidates again.
            postInvalidateDelayed(16);
        }
    }
}
