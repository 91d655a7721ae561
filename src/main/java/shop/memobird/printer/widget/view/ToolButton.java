/*
 * Compound button with an icon above a MyTextView label, inflated from layout_tool_button. Its
 * selected state shows only in the label's text color; the icon never changes with it. When
 * touchAutoTab is true, which is the default, pressing or dragging selects the button and
 * releasing or any other action deselects it. Callers can also drive the state with setSelect,
 * setUnselect, toggle or setSelect(boolean). init sets the icon, the label and the flag, and
 * starts the label in the unselect color.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import shop.memobird.printer.R;

public class ToolButton extends LinearLayout {

    private final Context mContext;
    /**
     * Initializers run after the superclass constructor, so resources are available here.
     */
    private final int unselectColor = getResources().getColor(R.color.tool_button_unselect);
    private final int selectColor = getResources().getColor(R.color.bg_me_page2);

    private ImageView ivIcon;
    private MyTextView tv;
    private boolean touchAutoTab = true;
    private boolean isSelect = false;

    public ToolButton(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tool_button, this);
        ivIcon = (ImageView) findViewById(R.id.iv_top);
        tv = (MyTextView) findViewById(R.id.tv_button);
    }

    /**
     * Same setup as the one-argument constructor; the two differ only in how the inflater is
     * obtained.
     */
    public ToolButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_tool_button, this);
        ivIcon = (ImageView) findViewById(R.id.iv_top);
        tv = (MyTextView) findViewById(R.id.tv_button);
    }

    /**
     * The label text comes from a string resource id. isSelect is not reset here, so the flag
     * keeps any earlier value while the color shows unselected.
     */
    public void init(int imgId, int stringId, boolean touchAutoTab) {
        tv.setText(getResources().getString(stringId));
        tv.setTextColor(unselectColor);
        ivIcon.setImageResource(imgId);
        this.touchAutoTab = touchAutoTab;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN and ACTION_MOVE select; ACTION_UP and any other action, such as
        // ACTION_CANCEL, unselect. The superclass result is returned, so click listeners still
        // run.
        if (touchAutoTab) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下TextView要显示的内容  
                setSelect();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//放开的Item要显示的内容  
                setUnselect();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setSelect();
            } else {
                setUnselect();
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isTouchAutoTab() {
        return touchAutoTab;
    }

    public void setTouchAutoTab(boolean touchAutoTab) {
        this.touchAutoTab = touchAutoTab;
    }

    public void setSelect() {
        tv.setTextColor(selectColor);
        isSelect = true;
    }

    public void setUnselect() {
        tv.setTextColor(unselectColor);
        isSelect = false;
    }

    /**
     * Reads isSelect, so state set by touch, by either setter or by an earlier toggle all count.
     */
    public void toggle() {
        if (isSelect) {
            setUnselect();
        } else {
            setSelect();
        }
    }

    /**
     * @return the isSelect
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * @param isSelect the isSelect to set
     */
    public void setSelect(boolean isSelect) {
        // setSelect() and setUnselect() also write the flag, so it ends equal to the argument.
        this.isSelect = isSelect;
        if (isSelect) {
            setSelect();
        } else {
            setUnselect();
        }
    }

    public void setImageResource(int imgId) {
        ivIcon.setImageResource(imgId);
    }

}
