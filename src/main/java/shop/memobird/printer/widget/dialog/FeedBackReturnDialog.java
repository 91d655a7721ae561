/*
 * Warns that unsubmitted feedback will be lost on leaving, and offers quit or cancel in a centred
 * two-button popup. The close icon is hidden. Quit finishes the given activity, and cancel only
 * closes the popup. No result is reported back to the caller.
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
 * 意见反馈未提交退出提示
 */

public class FeedBackReturnDialog {

    public static void showDialog(Activity activity) {

        FeedBackReturnPopupWindow feedBackReturnPopupWindow = new FeedBackReturnPopupWindow(activity);
        final TextView tv_message = feedBackReturnPopupWindow.findViewById(R.id.tv_message);
        StrokeTextView dialog_btn_1 = feedBackReturnPopupWindow.findViewById(R.id.dialog_btn_1);
        StrokeTextView dialog_btn_2 = feedBackReturnPopupWindow.findViewById(R.id.dialog_btn_2);
        ImageView iv_close = feedBackReturnPopupWindow.findViewById(R.id.iv_close);
        // Hidden so that the choice is made with one of the two buttons.
        iv_close.setVisibility(View.GONE);
        dialog_btn_2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialog_btn_1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        tv_message.setText(StringUtils.getString(R.string.not_submit_feedback));
        dialog_btn_1.resetText(StringUtils.getString(R.string.quit));
        dialog_btn_2.resetText(StringUtils.getString(R.string.cancel));
        // finish only requests that the activity end, so the popup is still dismissed on the next
        // line before the window goes away.
        dialog_btn_1.setOnClickListener(view -> {
            activity.finish();
            feedBackReturnPopupWindow.dismiss();
        });
        dialog_btn_2.setOnClickListener(view -> {
            feedBackReturnPopupWindow.dismiss();
        });
        // Display width less 60 px, matching the other centred dialogs.
        feedBackReturnPopupWindow.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        feedBackReturnPopupWindow.setPopupGravity(Gravity.CENTER);
        feedBackReturnPopupWindow.showPopupWindow();
    }

    /**
     * Inflates the shared two-button layout used by the other confirm dialogs.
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
