/*
 * Shows a bottom-anchored popup with four buttons for acting on a history entry, and reports the
 * choice as one of the int codes declared here. showDialog inflates the four-button layout, labels
 * the buttons for resend, forward, re-edit and delete, and wires each one. Each handler dismisses
 * the popup first and then passes its code to the optional listener. The caller's dismiss listener
 * is attached to the popup after showPopupWindow.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;

public class ScripHistoryDialog {



    /**
     * The values 0 to 2 equal NoteDraftDialog's RE_EDIT, FORWARD and DELETE. RE_SEND is 4, so it
     * differs from NoteDraftDialog's PRINT value of 3.
     */
    public static final int RE_EDIT = 0;
    public static final int FORWARD = 1;
    public static final int DELETE = 2;
    public static final int RE_SEND = 4;

    public static void showDialog(Activity activity, final SelectListener selectListener, BasePopupWindow.OnDismissListener onDismissListener) {

        DraftSelectPopupWindow tipdialog = new DraftSelectPopupWindow(activity);
        Button one = tipdialog.findViewById(R.id.dialog_one);
        Button two = tipdialog.findViewById(R.id.dialog_two);
        Button three = tipdialog.findViewById(R.id.dialog_three);
        Button four = tipdialog.findViewById(R.id.dialog_cancel);
        three.setText(StringUtils.getString(R.string.re_edit));
        // The top button is labelled for retransmission and reports RE_SEND; the button with the
        // cancel id is labelled delete and reports DELETE.
        one.setText(StringUtils.getString(R.string.retransmission));
        two.setText(StringUtils.getString(R.string.forward));
        four.setText(StringUtils.getString(R.string.del));

        three.setOnClickListener(view -> {
            tipdialog.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(RE_EDIT);
            }
        });

        four.setOnClickListener(view -> {
            tipdialog.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(DELETE);
            }
        });
        one.setOnClickListener(view -> {
            tipdialog.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(RE_SEND);
            }
        });
        two.setOnClickListener(view -> {
            tipdialog.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(FORWARD);
            }
        });
        tipdialog.setPopupGravity(Gravity.BOTTOM);
        tipdialog.showPopupWindow();
        tipdialog.setOnDismissListener(onDismissListener);
    }


    /**
     * A separate nested class with the same name as the one in NoteDraftDialog, inflating the same
     * dialog_4_button2 layout.
     */
    public static class DraftSelectPopupWindow extends BasePopupWindow {

        public DraftSelectPopupWindow(Activity context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_4_button2);
        }
    }


    public interface SelectListener {
        /**
         * Receives RE_EDIT, FORWARD, DELETE or RE_SEND.
         */
        void OnselectListener(int select);
    }
}
