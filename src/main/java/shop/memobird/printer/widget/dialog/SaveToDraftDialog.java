/*
 * Asks in a centred two-button popup whether to save as a draft, and reports OK or cancel to an
 * optional listener. showDialog inflates the two-button layout, sets the message and the OK and
 * cancel labels, and wires each control. Both buttons dismiss and then report BTN_OK or
 * BTN_CANCEL. The close icon dismisses without calling back, so closing that way gives no result
 * at all.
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
 * - 是否存为草稿
 */

public class SaveToDraftDialog {

    /**
     * BTN_OK comes from dialog_btn_1 and BTN_CANCEL from dialog_btn_2.
     */
    public static final int BTN_OK = 0;
    public static final int BTN_CANCEL = 1;

    public static void showDialog(Activity activity, final SelectListener selectListener) {
        SaveToDraftPopupWindow tipdialog = new SaveToDraftPopupWindow(activity);
        TextView content = tipdialog.findViewById(R.id.tv_message);
        StrokeTextView bt1 = tipdialog.findViewById(R.id.dialog_btn_1);
        StrokeTextView bt2 = tipdialog.findViewById(R.id.dialog_btn_2);
        ImageView btCancle = tipdialog.findViewById(R.id.iv_close);
        bt2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        bt1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        content.setText(StringUtils.getString(R.string.save_draft));
        bt1.resetText(StringUtils.getString(R.string.ok));
        bt2.resetText(StringUtils.getString(R.string.cancel));
        // Unlike the cancel button, the close icon makes no callback, so a caller that acts only
        // on BTN_CANCEL sees nothing when the user closes with the icon.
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
            if (selectListener != null) {
                selectListener.OnselectListener(BTN_CANCEL);
            }
        });
        // The width is the display width less 60 raw pixels, with no dp conversion; 1080 pixels
        // gives 1020.
        tipdialog.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        tipdialog.setPopupGravity(Gravity.CENTER);
        tipdialog.showPopupWindow();
    }


    /**
     * Inflates dialog_two_button, whose ids tv_message, dialog_btn_1, dialog_btn_2 and iv_close
     * showDialog looks up.
     */
    public static class SaveToDraftPopupWindow extends BasePopupWindow {
        public SaveToDraftPopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_two_button);
        }
    }

    public interface SelectListener {
        void OnselectListener(int Select);
    }
}
