/*
 * Asks in a centred two-button popup whether to save the material, and reports the choice as
 * BUTTON_ONE or BUTTON_TWO. showDialog inflates the two-button layout, labels the message and
 * buttons, and wires the handlers. The first (no-save) button ends the host activity as well as
 * the popup. The second button only closes the popup and leaves the rest to the listener. The
 * close icon dismisses without any callback.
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
 * - 是否保存素材
 */

public class SaveMaterialDialog {

    /**
     * BUTTON_ONE means the no-save button, which also finishes the activity; BUTTON_TWO means the
     * save button.
     */
    public static final int BUTTON_ONE = 0;
    public static final int BUTTON_TWO = 1;


    public static void showDialog(Activity activity, ButtonListener onClickListener) {

        FeedBackReturnPopupWindow tipdialog = new FeedBackReturnPopupWindow(activity);
        TextView message = tipdialog.findViewById(R.id.tv_message);
        StrokeTextView one = tipdialog.findViewById(R.id.dialog_btn_1);
        StrokeTextView two = tipdialog.findViewById(R.id.dialog_btn_2);
        ImageView imageView = tipdialog.findViewById(R.id.iv_close);
        imageView.setOnClickListener(v -> {
            tipdialog.dismiss();
        });

        two.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        one.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);


        message.setText(StringUtils.getString(R.string.save_material));
        one.resetText(StringUtils.getString(R.string.no_save));
        two.resetText(StringUtils.getString(R.string.save_material_ok));

        one.setOnClickListener(view -> {
            // The order is finish, then dismiss, then callback, so the listener hears of the
            // choice after finish() has already been requested on the activity.
            activity.finish();
            tipdialog.dismiss();


            if (onClickListener != null) {
                onClickListener.onClickListener(BUTTON_ONE);
            }
        });

        two.setOnClickListener(v -> {
            tipdialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClickListener(BUTTON_TWO);
            }
        });

        // The width is the display width less 60 raw pixels; on a display 1080 pixels wide that
        // gives 1020.
        tipdialog.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        tipdialog.setPopupGravity(Gravity.CENTER);
        tipdialog.showPopupWindow();
    }

    public interface ButtonListener {
        void onClickListener(int num);
    }

    /**
     * Inflates dialog_two_button, whose message, button and close-icon ids showDialog looks up.
     */
    public static class FeedBackReturnPopupWindow extends BasePopupWindow {

        public FeedBackReturnPopupWindow(Activity context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_two_button);
        }
    }
}
