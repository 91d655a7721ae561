/*
 * ImageView that holds an on/off flag and shows one of two image resources for it. initResource
 * must run first to store both resource ids. After that, setState, setChecked and toggle each
 * store the new flag, swap the image and request a redraw. getState and isChecked return the same
 * flag.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StateButton extends ImageView {
    private boolean state = false;
    /**
     * Both resource ids are 0 until initResource stores them, so a setter called earlier passes 0
     * to setImageResource.
     */
    private int resIdForOn;
    private int resIdForOff;
    
    public StateButton(Context context, AttributeSet atts) {
        super(context, atts);
    }
    
    /**
     * Stores the initial flag only; no image is set until initResource or a setter runs.
     */
    public StateButton(Context context, AttributeSet atts, boolean state) {
        super(context, atts);
        this.state = state;
    }
    
    public boolean getState() {
        return state;
    }
    
    public boolean isChecked() {
        return state;
    }
    
    public void setState(boolean state) {
        this.state = state;
        if (state) {
            setImageResource(resIdForOn);
        } else {
            setImageResource(resIdForOff);
        }
        invalidate();
    }
    
    public void setChecked(boolean checked) {
        this.state = checked;
        if (checked) {
            setImageResource(resIdForOn);
        } else {
            setImageResource(resIdForOff);
        }
        invalidate();
    }
    public void toggle() {
        state = !state;
        if (state) {
            setImageResource(resIdForOn);
        } else {
            setImageResource(resIdForOff);
        }
        invalidate();
    }
    
    /**
     * The ids are stored before setState so the image it picks uses them.
     */
    public void initResource(int resID_On, int resID_Off, boolean state) {
        this.resIdForOff = resID_Off;
        this.resIdForOn = resID_On;
        setState(state);
    }
    
}
