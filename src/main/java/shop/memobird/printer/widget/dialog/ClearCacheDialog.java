/*
 * Asks the user to confirm clearing the cache in a centred popup built from the shared two-button
 * layout. Only the first button is visible, relabelled OK; tapping it dismisses the popup and then
 * reports BTN_OK, while the close icon just dismisses it. The popup spans the display width less
 * 60 px.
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
 * 清理缓存
 */

public class ClearCacheDialog {

    /**
     * The only code this dialog passes to its listener.
     */
    public static final int BTN_OK = 0;

    public static final int BTN_CANCEL = 1;

    public interface SelectListener {
        void OnselectListener(int type);
    }

    public static void showDialog(Activity activity, SelectListener selectListener) {

        ClearCachePopupWindow clearCachePopupWindow = new ClearCachePopupWindow(activity);
        TextView tv_message = clearCachePopupWindow.findViewById(R.id.tv_message);
        StrokeTextView dialog_btn_1 = clearCachePopupWindow.findViewById(R.id.dialog_btn_1);
        StrokeTextView dialog_btn_2 = clearCachePopupWindow.findViewById(R.id.dialog_btn_2);
        ImageView iv_close = clearCachePopupWindow.findViewById(R.id.iv_close);

        dialog_btn_2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialog_btn_1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        // Hides the second button so the dialog offers a single confirm action.
        dialog_btn_2.setVisibility(View.GONE);

        tv_message.setText(StringUtils.getString(R.string.clear_up));
        dialog_btn_1.resetText(StringUtils.getString(R.string.ok));
        dialog_btn_2.resetText(StringUtils.getString(R.string.cancel));

        iv_close.setOnClickListener(view -> {
            clearCachePopupWindow.dismiss();
        });
        //确定
        dialog_btn_1.setOnClickListener(view -> {
            clearCachePopupWindow.dismiss();
            // A null listener is allowed; the popup still closes.
            if (selectListener != null)
                selectListener.OnselectListener(BTN_OK);
        });

        //取消
        dialog_btn_2.setOnClickListener(view -> {
            clearCachePopupWindow.dismiss();
        });
        // Display width minus 60 px, e.g. 1080 gives 1020, which with centre gravity leaves about
        // 30 px on each side.
        clearCachePopupWindow.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - 60);
        clearCachePopupWindow.setPopupGravity(Gravity.CENTER);
        clearCachePopupWindow.showPopupWindow();
    }

    /**
     * Supplies the two-button layout as the popup's content; the findViewById calls above read
     * from that inflated layout.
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
}
