/*
 * Shows a small dropdown menu with two rows below the anchor's parent view and reports which row
 * was tapped. Each row first dismisses the popup, then passes ADD_DEVICE or ADD_FRIEND to the
 * listener when one is given. Tapping outside closes it with no callback.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;

public class AddDialog {

    public final static int ADD_FRIEND = 1;  //添加朋友
    public final static int ADD_DEVICE = 0; //点击添加设备

    public interface SelectListener {

        void OnselectListener(int type);
    }

    public static void showAddPopView(View view, Activity context, SelectListener selectListener) {
        View contentView = View.inflate(context, R.layout.pop_add_menu, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is needed for outside touches to dismiss a PopupWindow on older
        // platform versions; the null bitmap draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        LinearLayout addDevice = contentView.findViewById(R.id.ll_add_device);
        LinearLayout addFriend = contentView.findViewById(R.id.ll_add_friend);

        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (selectListener != null) {
                    selectListener.OnselectListener(ADD_DEVICE);
                }
            }
        });
        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (selectListener != null) {
                    selectListener.OnselectListener(ADD_FRIEND);
                }
            }
        });

        // Horizontal offset from the parent's left edge: for example a 1080 px parent, a 100 px
        // view and a dip2px result of 360 give 620.
        int xOffset = ((View) view.getParent()).getWidth() - (view.getWidth()) - CommonAPI.dip2px(context, 120);
        CommonAPI.PrintLog("popupWindow xPos=" + xOffset);
        // Anchored to the parent rather than to the view itself; -20 lifts the popup 20 px so it
        // overlaps the parent's bottom edge.
        popupWindow.showAsDropDown(((View) view.getParent()), xOffset, -20);

    }

}
