/*
 * Shows a centred one-button popup confirming that the feedback history will be cleared. The OK
 * button dismisses it and then calls the no-argument listener if one is set, while the close icon
 * only dismisses. No text is set here, so the shown text is whatever the layout holds.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 意见箱历史记录清理提示
 */

public class ClearFeedbackHistoryDialog {

    public interface SelectListener {
        void OnselectListener();
    }

    public static void showDialog(Activity activity, SelectListener selectListener) {

        final ClearCachePopupWindow clearCachePopupWindow = new ClearCachePopupWindow(activity);
        TextView titleTv = clearCachePopupWindow.findViewById(R.id.titleTv);
        TextView messageTv = clearCachePopupWindow.findViewById(R.id.messageTv);
        StrokeTextView okBtn = clearCachePopupWindow.findViewById(R.id.okBtn);
        ImageView iv_close = clearCachePopupWindow.findViewById(R.id.iv_close);

        // Gives the OK button the same checked and unchecked backgrounds the other dialogs use.
        okBtn.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        iv_close.setOnClickListener(view -> {
            clearCachePopupWindow.dismiss();
        });
        //确定
        okBtn.setOnClickListener(view -> {
            clearCachePopupWindow.dismiss();
            if (selectListener != null)
                selectListener.OnselectListener();
        });

        // Width is the display width less 60 px, e.g. 720 px gives 660.
        clearCachePopupWindow.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        clearCachePopupWindow.setPopupGravity(Gravity.CENTER);
        clearCachePopupWindow.showPopupWindow();
    }

    /**
     * Inflates the one-button layout; although it shares its name with the class in
     * ClearCacheDialog, it is a separate nested type.
     */
    public static class ClearCachePopupWindow extends BasePopupWindow {
        public ClearCachePopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {

            return createPopupById(R.layout.dialog_one_button);
        }
    }
}
