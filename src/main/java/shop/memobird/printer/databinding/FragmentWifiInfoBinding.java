/*
 * Binds the fragment_wifi_info layout to typed fields: a next button, a password field, a state
 * image and two text views under a LinearLayout root. inflate creates the layout, optionally adds
 * it to a parent, and hands the root to bind. bind resolves each id in order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * Holds immutable view references that only the private constructor assigns, after bind has
 * checked each one for null.
 */
public final class FragmentWifiInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnNext;

    /**
     * Typed as PrefixedEditText, so the layout must use that class for edt_passwds or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final PrefixedEditText edtPasswds;

    @NonNull
    public final ImageView ivCurrentState;

    /**
     * tvCurrentWifi and tvHint are plain TextView fields, so any TextView subclass in the layout
     * is accepted for those ids.
     */
    @NonNull
    public final TextView tvCurrentWifi;

    @NonNull
    public final TextView tvHint;

    private FragmentWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnNext,
            @NonNull PrefixedEditText edtPasswds, @NonNull ImageView ivCurrentState,
            @NonNull TextView tvCurrentWifi, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.edtPasswds = edtPasswds;
        this.ivCurrentState = ivCurrentState;
        this.tvCurrentWifi = tvCurrentWifi;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; parent supplies only layout parameters until the
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_wifi_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Every null result breaks out of this block, skipping the constructor and leading to the
        // throw that follows it.
        missingId: {
            id = R.id.btn_next;
            StrokeTextView btnNext = (StrokeTextView) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            // The order of lookups fixes which id is reported: with btn_next present and
            // edt_passwds missing, the message names edt_passwds, and the remaining ids are not
            // checked.
            id = R.id.edt_passwds;
            PrefixedEditText edtPasswds = (PrefixedEditText) rootView.findViewById(id);
            if (edtPasswds == null) {
                break missingId;
            }

            id = R.id.iv_current_state;
            ImageView ivCurrentState = (ImageView) rootView.findViewById(id);
            if (ivCurrentState == null) {
                break missingId;
            }

            id = R.id.tv_current_wifi;
            TextView tvCurrentWifi = (TextView) rootView.findViewById(id);
            if (tvCurrentWifi == null) {
                break missingId;
            }

            // The same tv_hint id is bound as MyTextView in FragmentVerifyFriendBinding; here the
            // plain TextView cast applies.
            id = R.id.tv_hint;
            TextView tvHint = (TextView) rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so a layout rooted in another class fails here
            // with ClassCastException.
            return new FragmentWifiInfoBinding((LinearLayout) rootView, btnNext, edtPasswds, ivCurrentState,
                    tvCurrentWifi, tvHint);
        }
        // id holds the identifier that failed, and getResourceName gives its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
