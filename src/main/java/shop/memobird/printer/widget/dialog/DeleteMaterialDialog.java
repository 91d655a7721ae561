/*
 * Asks the user to confirm a delete in a centred popup built from the two-button layout, with a
 * tip line and a second detail line. Both buttons dismiss the popup first, then report BUTTON_OK
 * or BUTTON_CANCEL to the listener if one is given; the close icon dismisses without any callback.
 * Button labels are left as the layout defines them.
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
 * 删除功能提示
 */

public class DeleteMaterialDialog {

    public static final int BUTTON_OK = 0;

    public static final int BUTTON_CANCEL = 1;

    /**
     * Receives BUTTON_OK for the first button and BUTTON_CANCEL for the second.
     */
    public interface ButtonListener {
        void onClickListener(int type);
    }

    public static void showDialog(Activity activity, ButtonListener listener) {

        FeedBackReturnPopupWindow feedBackReturnPopupWindow = new FeedBackReturnPopupWindow(activity);
        final TextView tv_message = feedBackReturnPopupWindow.findViewById(R.id.tv_message);
        final TextView tv_message1 = feedBackReturnPopupWindow.findViewById(R.id.tv_message1);
        StrokeTextView dialog_btn_1 = feedBackReturnPopupWindow.findViewById(R.id.dialog_btn_1);
        StrokeTextView dialog_btn_2 = feedBackReturnPopupWindow.findViewById(R.id.dialog_btn_2);
        ImageView iv_close = feedBackReturnPopupWindow.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(view -> {
            feedBackReturnPopupWindow.dismiss();
        });
        dialog_btn_2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialog_btn_1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        tv_message.setText(StringUtils.getString(R.string.delete_tips));
        tv_message1.setText(StringUtils.getString(R.string.delete_msg));
        // The detail line is set and made visible here; the other two-button dialogs leave it
        // untouched.
        tv_message1.setVisibility(View.VISIBLE);
        dialog_btn_1.setOnClickListener(view -> {
            // Dismiss runs before the listener in both handlers, so the popup is already closing
            // when the listener runs.
            feedBackReturnPopupWindow.dismiss();
            if (listener != null)
                listener.onClickListener(BUTTON_OK);
        });
        dialog_btn_2.setOnClickListener(view -> {
            feedBackReturnPopupWindow.dismiss();
            if (listener != null)
                listener.onClickListener(BUTTON_CANCEL);
        });
        // Same sizing as the sibling dialogs: display width less 60 px, centred.
        feedBackReturnPopupWindow.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        feedBackReturnPopupWindow.setPopupGravity(Gravity.CENTER);
        feedBackReturnPopupWindow.showPopupWindow();
    }

    /**
     * Inflates the shared two-button layout; its name matches the popup class in
     * FeedBackReturnDialog, but it is its own nested type.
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
