/*
 * Adds a global layout listener to the activity's decor view and, on each layout pass, compares
 * the height of the visible display frame with the last height it accepted. A drop of more than
 * 200 px is reported as keyBoardShow and a rise of more than 200 px as keyBoardHide, each with the
 * difference. The listener can be set after construction; changes seen while it is null still move
 * the stored height.
 */
package shop.memobird.printer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change in the visible height of the
 * activity's window.
 */
public class SoftKeyBoardListener {

    // a smaller change is taken for something other than the keyboard
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /**
     * Baseline height; 0 until the first layout pass records it.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass only records the baseline, so the initial layout is never
                // reported.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: baseline 1800 and visible 1000 give 800 > 200, so keyBoardShow(800) is
                // called and the baseline becomes 1000. Changes of 200 or less leave the baseline
                // where it was.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
