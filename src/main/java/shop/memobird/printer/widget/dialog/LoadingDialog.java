/*
 * Keeps at most one blocking loading spinner on screen through a static field shared by all
 * callers. showDialog creates and shows the spinner only when none is held. dismissDialog closes
 * it and clears the field. Calls are not counted, so one dismiss closes the spinner for everyone
 * who asked for it.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;

/*
* 加载等待 dialog
* */
public class LoadingDialog {

    /**
     * Null means no spinner is showing; this null state is the only guard against a second spinner
     * being shown.
     */
    private static LoadingPopupWindow loadingPopupWindow;

    public static void showDialog(Activity activity) {
        if (loadingPopupWindow == null) {
            loadingPopupWindow = new LoadingPopupWindow(activity);
            loadingPopupWindow.setPopupGravity(Gravity.CENTER);
            // Outside taps neither dismiss the spinner nor reach views beneath it, so only
            // dismissDialog can close it.
            loadingPopupWindow.setOutSideDismiss(false);
            loadingPopupWindow.setOutSideTouchable(false);
            loadingPopupWindow.showPopupWindow();
        }
    }


    public static void dismissDialog(){
        if(loadingPopupWindow != null){
            loadingPopupWindow.dismiss();
            loadingPopupWindow = null;
        }
    }

    public static class LoadingPopupWindow extends BasePopupWindow {
        public LoadingPopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_circle_loading);
        }
    }
}
