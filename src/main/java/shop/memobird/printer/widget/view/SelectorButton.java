/*
 * Compound view that inflates a layout with one title TextView and shows selection only by
 * switching that title's text color. init stores the two colors that setSelected later picks
 * between. Both colors stay 0 until init runs.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.R;

public class SelectorButton extends LinearLayout {

    Context mContext;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and finds the title.
     */
    public SelectorButton(Context context) {
        this(context, null);
        mContext = context;
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // findViewById on the next line can find menu_title.
        inflater.inflate(R.layout.selector_button_layout, this);
        menuTitle = (TextView) findViewById(R.id.menu_title);
    }

    public void setTitle(String s) {
        menuTitle.setText(s);
    }

    public void init(String title, int normal, int selected) {
        menuTitle.setText(title);
        menuTitle.setTextColor(normal);
        colorNormal = normal;
        colorSelected = selected;
    }

    public void setTitleColor(int color) {
        menuTitle.setTextColor(color);
    }

    /**
     * Only the title color changes here. super.setSelected is not called, so the view's framework
     * selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected)
            menuTitle.setTextColor(colorSelected);
        else
            menuTitle.setTextColor(colorNormal);
    }


    int colorNormal;
    int colorSelected;
    private TextView menuTitle;
}
