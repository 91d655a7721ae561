/*
 * Builds and shows a confirm dialog from the two-button layout, showing the given message. The
 * close icon is always hidden, and the second button is hidden when needCancel is false. The first
 * button closes the dialog and then calls btnOk, while the second only closes it.
 */
package shop.memobird.printer.ui.print.notebook.voice.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class VoiceDialogUtil {

    public static void showVoiceAlertDialog(final Activity activity, String text, boolean needCancel, final DialogListener dialogListener,boolean flag) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.dialog_two_button, null);

        TextView tv_msg = layout.findViewById(R.id.tv_message);
        tv_msg.setText(text);

        StrokeTextView btnOk = layout.findViewById(R.id.dialog_btn_1);
        StrokeTextView btnCancel = layout.findViewById(R.id.dialog_btn_2);
        ImageView closeBtn = layout.findViewById(R.id.iv_close);
        closeBtn.setVisibility(View.GONE);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        if(!needCancel)
            btnCancel.setVisibility(View.GONE);
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, layout, false);
        // flag controls dismissal both by touching outside and by the back key. When it is false,
        // only the buttons close the dialog.
        mDialog.setCanceledOnTouchOutside(flag);
        mDialog.setCancelable(flag);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before btnOk runs.
                mDialog.cancel();
                dialogListener.btnOk();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener method is called for this button.
                mDialog.cancel();
            }
        });

        mDialog.show();
    }

    public interface DialogListener{
        void btnOk();
    }
}
