/*
 * Shows short toasts with a custom layout, either centered or 50 dp above the bottom edge, from a
 * string or a string resource. One static Toast is shared: each show method cancels and clears it
 * first, so a new message replaces any toast still visible instead of queuing behind it.
 */
package shop.memobird.printer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import shop.memobird.printer.R;

/**
 * Toast统一管理类
 */
public final class ToastUtils {

    /**
     * The only toast the class tracks; it is null once cancelToast has run.
     */
    private static Toast mToast;

    public static void showCenter(Context mContext, String text) {
        cancelToast();
        // Always true right after cancelToast on the same thread, so the toast is rebuilt on every
        // call.
        if (mToast == null) {
            // The text given to makeText is covered by the custom view set below; what appears on
            // screen comes from the layout's message TextView.
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(text);
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public static void showCenter(Context mContext, int resId) {
        cancelToast();

        if (mToast == null) {
            // The resource is resolved to a string only for makeText; the layout's TextView takes
            // the id directly.
            mToast = Toast.makeText(mContext,  mContext.getResources().getString(resId), Toast.LENGTH_SHORT);

            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(resId);
            mToast.setView(view);

            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public static void showBottom(Context mContext, String text) {
        cancelToast();

        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(text);
            mToast.setView(view);

            // PixelUtil.dp2px converts the 50 dp offset to pixels, so the gap above the bottom
            // edge matches across screen densities.
            mToast.setGravity(Gravity.BOTTOM, 0, PixelUtil.dp2px(50));
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public static void showBottom(Context mContext, int resId) {
        cancelToast();
        if (mToast == null) {
            mToast = Toast.makeText(mContext,  mContext.getResources().getString(resId), Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(resId);
            mToast.setView(view);

            mToast.setGravity(Gravity.BOTTOM, 0, PixelUtil.dp2px(50));
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Does nothing when no toast is held; otherwise it hides the toast and drops the reference so
     * that the next show builds a fresh one.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
