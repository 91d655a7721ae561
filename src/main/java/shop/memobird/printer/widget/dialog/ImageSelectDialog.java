/*
 * Shows a popup anchored to the bottom of the screen that offers two image sources and a cancel
 * row. showDialog builds the three-button layout through ImageSelectPopupWindow and relabels the
 * first two rows. Each of those rows dismisses the popup and then reports TACK_PHONE or ALBUM to
 * the caller's SelectListener. Cancel only dismisses, so the listener hears nothing in that case.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;

public class ImageSelectDialog {

    /**
     * Index values handed to SelectListener: 0 for the first row (take picture), 1 for the second
     * (album).
     */
    public static final int TACK_PHONE = 0;
    public static final int ALBUM = 1;

    public interface SelectListener{
        void OnselectListener(int index);
    }

    /**
     * Each call builds a fresh popup, and nothing is kept between calls; selectListener may be
     * null, in which case the two rows only close the popup.
     */
    public static void showDialog(Activity activity, SelectListener selectListener) {
        ImageSelectPopupWindow imageSelectPopupWindow = new ImageSelectPopupWindow(activity);
        LinearLayout cancel = imageSelectPopupWindow.findViewById(R.id.dialog_cancel);
        LinearLayout one = imageSelectPopupWindow.findViewById(R.id.dialog_one);
        LinearLayout two = imageSelectPopupWindow.findViewById(R.id.dialog_two);
        TextView oneText = imageSelectPopupWindow.findViewById(R.id.dialog_one_text);
        TextView twoText = imageSelectPopupWindow.findViewById(R.id.dialog_two_text);
        oneText.setText(StringUtils.getString(R.string.take_picture));
        twoText.setText(StringUtils.getString(R.string.album));
        cancel.setOnClickListener(v -> imageSelectPopupWindow.dismiss());
        // Dismiss runs before the callback, so the listener is invoked while the popup is already
        // closing.
        one.setOnClickListener(view -> {
            imageSelectPopupWindow.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(TACK_PHONE);
            }
        });
        two.setOnClickListener(view -> {
            imageSelectPopupWindow.dismiss();
            if (selectListener != null) {
                selectListener.OnselectListener(ALBUM);
            }
        });
        imageSelectPopupWindow.setPopupGravity(Gravity.BOTTOM);
        imageSelectPopupWindow.showPopupWindow();
    }

    /**
     * Its content is the generic three-button layout, which must contain every row and text id
     * looked up in showDialog.
     */
    public static class ImageSelectPopupWindow extends BasePopupWindow {
        public ImageSelectPopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_three_button);
        }
    }

}
