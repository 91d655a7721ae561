package shop.memobird.printer.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu, shown as its icon. Its width is the icon's own width, or 70 dp for
 * an icon without one.
 */
public class SwipeMenuItem {

    private final int defaultWidth;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        defaultWidth = (int) (70 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getWidth() {
        return icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : defaultWidth;
    }
}
