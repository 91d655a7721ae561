// Stand-in for BasePopup 2.x, which no registry serves (only 3.x, without onCreateContentView):
// a full-screen PopupWindow over the activity, dimmed by a mask, with the content view that
// onCreateContentView gives placed by the popup gravity. A tap on the mask or Back dismisses it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout mask;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean outSideDismiss = true;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        mask.setBackgroundColor(0x8f000000);
        mask.setOnClickListener(v -> {
            if (outSideDismiss) {
                dismiss();
            }
        });
        contentView = onCreateContentView();
        // Taps on the content stay there instead of reaching the mask.
        contentView.setClickable(true);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        mask.addView(contentView, params == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                : new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER));
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public abstract View onCreateContentView();

    /** Inflates the layout with its root's own size. */
    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
    }

    /** Without an anchor (showPopupWindow()), the gravity places the content on the screen in either mode. */
    public void setPopupGravity(GravityMode mode, int gravity) {
        setPopupGravity(gravity);
    }

    public void setWidth(int width) {
        contentView.getLayoutParams().width = width;
    }

    /** The colour of the mask around the content. */
    public void setBackgroundColor(int color) {
        mask.setBackgroundColor(color);
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    /** Taps outside the content never reach the activity here: the mask covers it (the default, false). */
    public void setOutSideTouchable(boolean touchable) {
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public enum GravityMode {
        RELATIVE_TO_ANCHOR
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
