/*
 * Shows a bottom-anchored popup with four buttons for acting on a draft, and reports the choice to
 * the caller as one of the int codes declared here. showDialog builds the popup and finds the four
 * buttons in its inflated layout. It labels them and wires each click to dismiss the popup first
 * and then pass its code to the optional SelectListener. The caller's dismiss listener is passed
 * straight to the popup, after showPopupWindow has been called.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;

/**
 * -草稿
 */

public class NoteDraftDialog {


    /**
     * Each code is sent by one button: dialog_one sends PRINT, dialog_two FORWARD, dialog_three
     * RE_EDIT and dialog_cancel DELETE.
     */
    public static final int RE_EDIT = 0;
    public static final int FORWARD = 1;
    public static final int DELETE = 2;
    public static final int PRINT = 3;

    public static void showDialog(Activity activity, final SelectListener selectListener, BasePopupWindow.OnDismissListener onDismissListener) {

        DraftSelectPopupWindow tipdialog = new DraftSelectPopupWindow(activity);
        Button one = tipdialog.findViewById(R.id.dialog_one);
        Button two = tipdialog.findViewById(R.id.dialog_two);
        Button three = tipdialog.findViewById(R.id.dialog_three);
        Button four = tipdialog.findViewById(R.id.dialog_cancel);
        three.setText(StringUtils.getString(R.string.re_edit));
        // The button with the cancel id is labelled as delete, so it does not just cancel; it
        // reports DELETE like any other choice.
        four.setText(StringUtils.getString(R.string.del));

        one.setText(StringUtils.getString(R.string.print));
        two.setText(StringUtils.getString(R.string.forward));

        three.setOnClickListener(view -> {
            // Every handler dismisses first and then calls back; with a null selectListener a tap
            // only closes the popup.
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
                selectListener.OnselectListener(PRINT);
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


    public static class DraftSelectPopupWindow extends BasePopupWindow {

        public DraftSelectPopupWindow(Activity context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            // Inflates the four-button layout whose ids showDialog looks up; if one of those ids
            // is missing, its findViewById returns null and the setText call on it fails.
            return createPopupById(R.layout.dialog_4_button2);
        }
    }


    public interface SelectListener {
        /**
         * Receives RE_EDIT, FORWARD, DELETE or PRINT.
         */
        void OnselectListener(int select);
    }

}
