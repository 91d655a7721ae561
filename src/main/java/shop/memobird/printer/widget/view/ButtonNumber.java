/*
 * Turns a press and hold on an image into repeated OnButtonListener callbacks. onTouchEvent sets
 * isActionDown and starts one background thread per press. That thread sends empty messages to
 * handler, which calls the listener on the thread that created the view. pressId tags each press,
 * so a thread left over from an earlier press stops once a newer press begins.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import shop.memobird.printer.listener.OnButtonListener;

public class ButtonNumber extends ImageView {
    boolean isActionDown = false;
    /**
     * Incremented on each press. A worker keeps repeating only while its captured id still equals
     * this value, so a quick release and re-press ends the older thread.
     */
    volatile int pressId = 0;
    OnButtonListener onButtonListener;

    public ButtonNumber(Context context) {
        super(context);
    }

    public ButtonNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isActionDown = true;
                triggerThread();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActionDown = false;
                break;
        }
        // Returning true for every action keeps the later UP and CANCEL events of the gesture
        // coming to this view.
        return true;
    }

    // Fires once, then after 600 ms keeps firing every 150 ms while the button is held.
    private void triggerThread() {
        final int id = ++pressId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sending through handler moves the listener call off this worker thread.
                    handler.sendEmptyMessage(-1);
                    Thread.sleep(600);
                    while (isActionDown && id == pressId) {
                        handler.sendEmptyMessage(-1);
                        Thread.sleep(150);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            triggerListener();
        }
    };


    private void triggerListener() {
        if (onButtonListener != null) {
            onButtonListener.onClickListener();
        }
    }

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }
}
