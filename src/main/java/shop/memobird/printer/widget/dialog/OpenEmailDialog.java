/*
 * Shows a centred confirmation popup about opening email, and calls the listener only when the
 * user confirms. showDialog inflates the two-button layout and gives both buttons checked and
 * unchecked backgrounds. It sets the confirm label and the message, then gives each control a
 * click handler. The close icon and the second button only dismiss. The first button dismisses and
 * then reports BTN_OK.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * - 打开邮箱
 */

public class OpenEmailDialog {

    /**
     * The listener hears only confirmations: closing through the icon or the second button makes
     * no callback.
     */
    public static final int BTN_OK = 0;
    public static final int BTN_CANCEL = 1;

    public static void showDialog(Activity activity, final SelectListener selectListener) {
        ClearCachePopupWindow tipdialog = new ClearCachePopupWindow(activity);
        TextView content = tipdialog.findViewById(R.id.tv_message);
        StrokeTextView bt1 = tipdialog.findViewById(R.id.dialog_btn_1);
        StrokeTextView bt2 = tipdialog.findViewById(R.id.dialog_btn_2);
        ImageView btCancle = tipdialog.findViewById(R.id.iv_close);
        bt2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        bt1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        bt1.setText(StringUtils.getString(R.string.confirm));
        content.setText(StringUtils.getString(R.string.open_email));

        btCancle.setOnClickListener(v -> {
            tipdialog.dismiss();
        });

        bt1.setOnClickListener(v -> {
            tipdialog.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(BTN_OK);
            }
        });

        bt2.setOnClickListener(v -> {
            tipdialog.dismiss();
        });
        // The width is the display width less 60 raw pixels, with no dp conversion; on a display
        // 1080 pixels wide the popup is 1020 pixels wide.
        tipdialog.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        tipdialog.setPopupGravity(Gravity.CENTER);
        tipdialog.showPopupWindow();
    }


    /**
     * Inflates dialog_two_button, the layout whose ids tv_message, dialog_btn_1, dialog_btn_2 and
     * iv_close showDialog looks up.
     */
    public static class ClearCachePopupWindow extends BasePopupWindow {
        public ClearCachePopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_two_button);
        }
    }

    public interface SelectListener {
        /**
         * Receives BTN_OK when the first button is pressed.
         */
        void OnselectListener(int Select);
    }
}
