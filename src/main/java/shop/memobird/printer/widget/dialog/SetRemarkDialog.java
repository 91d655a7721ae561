/*
 * Shows a centred popup with a text field for editing a remark, filled in from the given text, and
 * gives the entered text to the listener on OK. showDialog fills the field and keeps a length
 * counter in step with it through a TextWatcher. It lets the clear icon empty the field and wires
 * the OK and cancel buttons. OK reads the field, passes its text to the listener and then
 * dismisses; cancel dismisses without a callback. Touches outside the popup neither pass through
 * nor dismiss it.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 输入框
 */

public class SetRemarkDialog {


    public static void showDialog(Activity activity, String contont, final SelectListener selectListener) {
        SetRemarkPopupWindow tipdialog = new SetRemarkPopupWindow(activity);
        TextView limitNumTxt = tipdialog.findViewById(R.id.limitNumTxt);
        EditText text = tipdialog.findViewById(R.id.reamarkEt);

        // A null or empty contont both give an empty field and a count of 0; for example "Desk"
        // gives "4/20".
        text.setText(TextUtils.isEmpty(contont) ? "" : contont);
        limitNumTxt.setText((TextUtils.isEmpty(contont) ? 0 : contont.length()) + "/20");
        ImageView clearIv = tipdialog.findViewById(R.id.clearIv);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit and counts Java chars (UTF-16 units), so seven plain
                // letters show "7/20" and one emoji counts as 2.
                int len = editable.toString().length();
                limitNumTxt.setText(len + "/20");
            }
        });

        clearIv.setOnClickListener(v -> {
            // Setting the empty string fires the TextWatcher, so the counter resets to "0/20".
            text.setText("");
        });
        StrokeTextView bt1 = tipdialog.findViewById(R.id.okBtn);
        StrokeTextView bt2 = tipdialog.findViewById(R.id.cancelBtn);

        bt2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        bt1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        bt1.setOnClickListener(v -> {
            String content = text.getText().toString();

            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            // Here the callback comes before dismiss, while the other dialogs in this package
            // dismiss first; the listener gets a non-null string, empty when the field is empty.
            if (selectListener != null) {
                selectListener.OnselectListener(content);
            }
            tipdialog.dismiss();

        });

        bt2.setOnClickListener(v -> {
            tipdialog.dismiss();
        });
        // The margin is 60 dp converted by PixelUtil, unlike the raw 60-pixel margin used by the
        // other dialogs here.
        tipdialog.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dp2px(60.0F));
        tipdialog.setPopupGravity(Gravity.CENTER);
        tipdialog.setOutSideTouchable(false); //true:点击外部区域是否能点击,  false:不能点击
        tipdialog.setOutSideDismiss(false);//设置是否支持点击外部区域取消显示
        tipdialog.showPopupWindow();
    }

    public static class SetRemarkPopupWindow extends BasePopupWindow {

        public SetRemarkPopupWindow(Activity context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            // Inflates dialog_set_remark, which must hold limitNumTxt, reamarkEt, clearIv, okBtn
            // and cancelBtn.
            return createPopupById(R.layout.dialog_set_remark);
        }
    }

    public interface SelectListener {
        /**
         * Receives the field's text when OK is pressed; it is never null but may be empty.
         */
        void OnselectListener(String name);
    }
}
