/*
 * A message-list tab that inflates layout_msg_tab into itself and shows a title, a selection tag
 * and a red new-message dot. init sets the title from a string resource and then applies the
 * selection state. Selected means white text with the tag visible, and unselected means gray text
 * with the tag gone. Only the attribute constructor inflates the layout and binds the three child
 * views, and the other methods depend on them.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.R;

public class MsgListTab extends LinearLayout {

    private final Context mContext;
    private TextView tvTitle;
    private ImageView ivTag;
    private ImageView ivDot;

    public MsgListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Using this as the root attaches the inflated views as children, which is why
        // findViewById below can find them.
        inflater.inflate(R.layout.layout_msg_tab, this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTag = (ImageView) findViewById(R.id.iv_tag);
        ivDot = (ImageView) findViewById(R.id.iv_dot_red);
    }

    public MsgListTab(Context context) {
        super(context);
        // This path inflates nothing, so tvTitle, ivTag and ivDot stay null here.
        this.mContext = context;
    }

    public void init(int titleId, boolean isSelect) {
        tvTitle.setText(mContext.getString(titleId));
        setTabSelect(isSelect);
    }

    public void setTabSelect(boolean isSelect) {
        if (isSelect) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.secretary_gary_tv));
            // GONE also frees the tag's layout space rather than only hiding it.
            ivTag.setVisibility(View.GONE);
        }
    }

    public void setHasNewDot(boolean hasNewDot) {
        if (hasNewDot) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

}
