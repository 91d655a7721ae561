/*
 * Settings-style row built from view_item_info, showing an icon, a title, a trailing hint, an
 * arrow, a bottom divider and a red dot. The attribute constructor sets content and visibility
 * from XML; setters later change the title, the red dot and the click listener.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import shop.memobird.printer.R;

public class ItemInfoView extends RelativeLayout{

    private TextView titleTv;   // 标题
    private ImageView redDotIv; // 小红点
    private ImageView iconIv;
    private Context context;
    private View view;

    public ItemInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public ItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The indices below are positions within the itemInfo styleable, so they depend on its
        // attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.itemInfo);
        // 标题内容
        String titleText = ta.getString(2);
        // 图标
        int iconId = ta.getResourceId(1, 0);
        // 尾部提示文字
        String valueText = ta.getString(0);

        // 是否显示分割线
        boolean showDivide = ta.getBoolean(4, true);

        // 是否显示箭头
        boolean showArrow = ta.getBoolean(3, true);

        // 图标是否显示
        boolean showIcon = ta.getBoolean(5, true);


        // With this as root and attachToRoot true, inflate returns this view itself, so later
        // listeners attach to the whole row.
        view = LayoutInflater.from(context).inflate(R.layout.view_item_info, this, true);

        iconIv = (ImageView) view.findViewById(R.id.iconIv);
        iconIv.setImageResource(iconId);
        iconIv.setVisibility(showIcon?VISIBLE:GONE);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText(titleText);

        final TextView divide = (TextView) view.findViewById(R.id.bottom_line);
        // The divider and arrow use INVISIBLE so they keep their space, unlike the icon, which
        // uses GONE.
        divide.setVisibility(showDivide?VISIBLE: INVISIBLE);

        final ImageView arrow = (ImageView) view.findViewById(R.id.arrowIv);
        arrow.setVisibility(showArrow?VISIBLE: INVISIBLE);
        redDotIv = (ImageView) view.findViewById(R.id.redDotIv);

        final TextView hint = (TextView) ItemInfoView.this.findViewById(R.id.valueTv);
        hint.setText(valueText);

        // Recycled only after every attribute has been read.
        ta.recycle();
    }

    public void setOnClick(OnClickListener v){
        view.setOnClickListener(v);
    }

    // 设置显示红点
    public void setRedDotVisible(boolean visible) {
        redDotIv.setVisibility(visible ? VISIBLE : GONE);
    }

    // 设置标题内容
    public void setTitle(String text){
        titleTv.setText(text);
    }
}
