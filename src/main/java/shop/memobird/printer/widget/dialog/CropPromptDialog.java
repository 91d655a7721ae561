/*
 * Shows a bottom-anchored prompt with OK and cancel buttons over a cut message. The newest popup
 * is kept in a static field that the close and cancel handlers dismiss, and the popup's dismiss
 * listener clears that field. OK is wired straight to the caller's click listener, so the caller
 * decides what OK does; no dismiss is attached to it here.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class CropPromptDialog {

    //撤销修改
    public final static int RE_EDIT = 0;
    //转发给朋友
    public final static int FORWARD = 1;
    //删除
    public final static int DELETE = 2;
    //打印
    public final static int PRINT = 3;

    /**
     * Holds the popup from the latest showDialog call, or null once that popup has been dismissed.
     */
    private static DraftSelectPopupWindow draftSelectPopupWindow;

    public static void showDialog(Activity context, View.OnClickListener clickListener) {
        final DraftSelectPopupWindow popup = new DraftSelectPopupWindow(context);
        draftSelectPopupWindow = popup;
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field only if it still points at this popup, so dismissing an older
                // popup cannot drop the reference to a newer one.
                if (draftSelectPopupWindow == popup) {
                    draftSelectPopupWindow = null;
                }
            }
        });

        // From here on, views are read through the static field, which at this point equals popup.
        final MyTextView tv_message = draftSelectPopupWindow.findViewById(R.id.tv_message);
        StrokeTextView dialog_ok = draftSelectPopupWindow.findViewById(R.id.dialog_ok);
        StrokeTextView dialog_cancel = draftSelectPopupWindow.findViewById(R.id.dialog_cancel);
        ImageView iv_close = draftSelectPopupWindow.findViewById(R.id.iv_close);

        tv_message.setText(StringUtils.getString(R.string.cut));

        dialog_cancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialog_ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        dialog_ok.resetText(StringUtils.getString(R.string.ok));
        dialog_cancel.resetText(StringUtils.getString(R.string.cancel));
        iv_close.setOnClickListener(view -> {
            draftSelectPopupWindow.dismiss();
        });

        dialog_cancel.setOnClickListener(view -> {
            draftSelectPopupWindow.dismiss();
        });

        // The caller's listener receives the clicked OK view itself.
        dialog_ok.setOnClickListener(clickListener);

        // Places the popup at the bottom of the screen.
        draftSelectPopupWindow.setPopupGravity(Gravity.BOTTOM);
        draftSelectPopupWindow.showPopupWindow();
    }

    public static class DraftSelectPopupWindow extends BasePopupWindow {
        public DraftSelectPopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {

            return createPopupById(R.layout.dialog_warn_prompt1);
        }
    }

    private void dismiss() {
        draftSelectPopupWindow.dismiss();
    }
}
