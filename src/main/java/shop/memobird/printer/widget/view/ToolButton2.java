/*
 * Compound button like ToolButton, but selection swaps the icon between two stored image resources
 * as well as the label color. init stores both icon ids and starts the button in its unselected
 * look. With touchAutoTab true, press and drag select and release or any other action unselect.
 * Both colors can be replaced by color resource id, and the new value shows at the next select or
 * unselect.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import shop.memobird.printer.R;

public class ToolButton2 extends LinearLayout {

    /**
     * Color values, resolved from resources when the view is created; the setters below resolve
     * new resource ids the same way.
     */
    private int unselectColor = getResources().getColor(R.color.tool_button_unselect);
    private int selectColor = getResources().getColor(R.color.bg_me_page2);

    private ImageView ivIcon;
    private MyTextView tv;
    private boolean touchAutoTab = true;
    private boolean isSelect = false;
    /**
     * Both ids are 0 until init stores them, so selecting earlier passes 0 to setImageResource.
     */
    private int imgSelect;
    private int imgUnselect;

    /**
     * Delegates so that inflation and view lookup happen only in the two-argument constructor.
     */
    public ToolButton2(Context context) {
        this(context, null);
    }

    public ToolButton2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_tool_button, this);
        ivIcon = (ImageView) findViewById(R.id.iv_top);
        tv = (MyTextView) findViewById(R.id.tv_button);
    }

    /**
     * imgSId is the selected icon and imgUId the unselected one; only the unselected icon is shown
     * now. isSelect is left unchanged.
     */
    public void init(int imgSId, int imgUId, int stringId, boolean touchAutoTab) {
        tv.setText(getResources().getString(stringId));
        tv.setTextColor(unselectColor);
        ivIcon.setImageResource(imgUId);
        this.touchAutoTab = touchAutoTab;
        this.imgSelect = imgSId;
        this.imgUnselect = imgUId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN and ACTION_MOVE select; ACTION_UP and any other action unselect. Each call
        // also swaps the icon, and the superclass result is returned so clicks still fire.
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
        // Shows the selected icon stored by init.
        ivIcon.setImageResource(imgSelect);
        isSelect = true;
    }

    public void setUnselect() {
        tv.setTextColor(unselectColor);
        ivIcon.setImageResource(imgUnselect);
        isSelect = false;
    }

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
        this.isSelect = isSelect;
        // The called method also writes the flag, so it ends equal to the argument.
        if (isSelect) {
            setSelect();
        } else {
            setUnselect();
        }
    }

    /**
     * Replaces the icon now, but the next select or unselect swaps back to an id stored by init.
     */
    public void setImageResource(int imgId) {
        ivIcon.setImageResource(imgId);
    }

    /**
     * Takes a color resource id, not a color value. The label keeps its current color until the
     * next setUnselect applies the new one.
     */
    public void setUnselectColor(int unselectColor) {
        this.unselectColor = getResources().getColor(unselectColor);
    }

    /**
     * Same as setUnselectColor, but for the color used by setSelect.
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = getResources().getColor(selectColor);
    }

}
