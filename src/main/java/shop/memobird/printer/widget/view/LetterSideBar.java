/*
 * A vertical index bar that draws "#" followed by A–Z in 27 equal slots down its height,
 * highlights the touched slot in red and reports touches to a listener. onTouchEvent turns the
 * touch Y into a slot number stored in index and sets isPressed, then calls invalidate. onDraw
 * reads those two fields to paint the pressed background and the red letter. The listener hears
 * the raw action of every event, and the chosen letter only on down and move.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import shop.memobird.printer.R;

public class LetterSideBar extends View {

    /**
     * onTouchAction gets every event's action code before it is handled; onLetterChanged gets "#"
     * or a capital letter, only on down and move.
     */
    public interface OnLetterChangedListener {
        public void onLetterChanged(String letter);

        public void onTouchAction(int action);
    }

    /**
     * A-Z26个字母+#
     */
    private static final int LETTER_LENGTH = 27;
    /**
     * 字母索引
     */
    private int index = -1;
    /**
     * One Paint serves every letter, so onDraw resets its color on each pass of the loop.
     */
    private final Paint paint;
    private OnLetterChangedListener listener;
    /**
     * 是否触摸
     */
    private boolean isPressed;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
        // Reads the first attribute of the LetterSideBar styleable, falling back to 32 pixels when
        // it is unset.
        float textSize = typedArray.getDimension(0, 32.0F);
        typedArray.recycle();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(textSize);
        this.paint.setColor(getResources().getColor(R.color.black_comomon));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Draw the bar background and the letters
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) { // draw the background
        // The background is painted only while a finger is down; ACTION_UP and ACTION_CANCEL clear the flag.
        if (isPressed) {
            canvas.drawColor(getResources().getColor(
                    R.color.letter_bar_bg));
        }

        int length = getHeight();

        int width = getWidth();
        // This is the slot height, found by integer division: a 540-pixel bar gives 20-pixel
        // slots, and any remainder stays blank at the bottom.
        int itemWidth = length / LETTER_LENGTH;
        for (int i = 0; i < LETTER_LENGTH; i++) {
            if (index == i) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(getResources().getColor(
                        R.color.black_comomon));
            }
            String text = "";
            // Slot 0 holds "#", and slots 1 to 26 map to 'A' + i - 1, so i = 3 gives 'C'.
            if (i >= 1) {
                text += (char) ('A' + i - 1);
            } else {
                text += (char) ('#');
            }
            float textWidth = paint.measureText(text);
            float textX = (int) (width / 2 - textWidth / 2);
            // The baseline sits at the bottom of slot i, so with 20-pixel slots 'A' (i = 1) is
            // drawn at y = 40.
            float textY = (int) ((i + 1) * itemWidth); // 根据数量得到每个字母的Y

            canvas.drawText(text, textX, textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String selectedLetter = "";
        // With a 540-pixel height, y = 105 gives 105 * 27 / 540 = 5.25, which becomes 5 ('E'); min
        // caps a touch at or below the bottom edge at 26 ('Z').
        this.index = Math.min((int) (event.getY() * LETTER_LENGTH / getHeight()), LETTER_LENGTH - 1); // 根据触摸的Y坐标计算index。
        // An index of 0 or below reports "#"; a negative index matches no slot in onDraw, so
        // nothing turns red.
        if (index >= 1) {
            // 第0格为#，因此字母需要-1
            selectedLetter = "" + (char) ('A' + index - 1);
        } else {
            selectedLetter = "#";
        }
        int action = event.getAction();
        if (listener != null) {
            listener.onTouchAction(action);
        }
        switch (action) {
            // DOWN falls through to MOVE, so pressing and dragging both report the letter and show
            // the background.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onLetterChanged(selectedLetter);
                }
                isPressed = true;
                invalidate();
                return true;
            // CANCEL clears isPressed and index like UP does.
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                this.index = -1;
                break;
            case MotionEvent.ACTION_UP: // 释放Touch事件的时候设置属性。
                isPressed = false;
                this.index = -1;
                invalidate();
                return true;

            default:
                break;
        }
        // Reached by CANCEL and by any other action; for the others, index has already been
        // recomputed from Y and isPressed is unchanged.
        invalidate(); // Simple statement to refresh

        // Consuming every event, DOWN included, keeps the later MOVE and UP events coming to this
        // view.
        return true;
    }
}
