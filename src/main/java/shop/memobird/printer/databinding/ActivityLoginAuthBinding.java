/*
 * Wraps the activity_login_auth layout: a title, a confirm button, a close icon, a cancel text and
 * a hint text. Each inflate overload creates the view tree and hands it to bind. bind finds the
 * five ids in a fixed order and builds the binding, or throws with the name of the first id
 * missing. The private constructor stores the views in final fields, and getRoot returns the
 * RelativeLayout root.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * Inflated binding class for <code>activity_login_auth</code> layout.
 */
public final class ActivityLoginAuthBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView authLoginTitle;

    @NonNull
    public final Button btnSureLogin;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCancleLogin;

    @NonNull
    public final TextView tvHintAuthLogin;

    private ActivityLoginAuthBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView authLoginTitle, @NonNull Button btnSureLogin,
            @NonNull ImageView ivClose, @NonNull TextView tvCancleLogin,
            @NonNull TextView tvHintAuthLogin) {
        this.rootView = rootView;
        this.authLoginTitle = authLoginTitle;
        this.btnSureLogin = btnSureLogin;
        this.ivClose = ivClose;
        this.tvCancleLogin = tvCancleLogin;
        this.tvHintAuthLogin = tvHintAuthLogin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false resolves layout params for it without adding the view; the
        // flag below decides the attach.
        View root = inflater.inflate(R.layout.activity_login_auth, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginAuthBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            // Five lookups, each able to end the block; the id variable always names the view
            // currently being looked up.
            id = R.id.auth_login_title;
            TextView authLoginTitle = rootView.findViewById(id);
            if (authLoginTitle == null) {
                break missingId;
            }

            id = R.id.btn_sure_login;
            Button btnSureLogin = rootView.findViewById(id);
            if (btnSureLogin == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // tv_cancle_login is used exactly as spelled; a layout id spelled differently would
            // not match and would end in the exception.
            id = R.id.tv_cancle_login;
            TextView tvCancleLogin = rootView.findViewById(id);
            if (tvCancleLogin == null) {
                break missingId;
            }

            id = R.id.tv_hint_auth_login;
            TextView tvHintAuthLogin = rootView.findViewById(id);
            if (tvHintAuthLogin == null) {
                break missingId;
            }

            // Example: if only iv_close is missing, auth_login_title and btn_sure_login are found
            // first, the break skips this line, and the error names iv_close.
            return new ActivityLoginAuthBinding((RelativeLayout) rootView, authLoginTitle,
                    btnSureLogin, ivClose, tvCancleLogin, tvHintAuthLogin);
        }
        // getResourceName gives the full package:type/entry name for the id that held at the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
