/*
 * Wraps a view tree from the activity_forget_passwd layout in an object with one final field per
 * required view, so callers reach each view without further lookups. Both inflate overloads end in
 * bind. bind searches the tree for twelve ids in a fixed order and either builds the object or
 * throws, naming the first id not found. The constructor is private, so bind is the only way an
 * instance is made, and the root is exposed only through getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Inflated binding class for <code>activity_forget_passwd</code> layout.
 */
public final class ActivityForgetPasswdBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to it; a root of another type gives a
     * ClassCastException once all ids are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnSubmit;

    @NonNull
    public final PrefixedEditText etPhoneCode;

    @NonNull
    public final PrefixedEditText etPhoneNumber;

    @NonNull
    public final PrefixedEditText etVerifyCode;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RelativeLayout rlCountry;

    @NonNull
    public final ScrollView slCenter;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final MyTextView tvGetCode;

    @NonNull
    public final MyTextView tvHint;

    @NonNull
    public final MyTextView tvPhoneArea;

    private ActivityForgetPasswdBinding(@NonNull LinearLayout rootView,
            @NonNull StrokeTextView btnSubmit, @NonNull PrefixedEditText etPhoneCode,
            @NonNull PrefixedEditText etPhoneNumber, @NonNull PrefixedEditText etVerifyCode,
            @NonNull ImageView imgArrow, @NonNull LinearLayout layoutContent,
            @NonNull RelativeLayout rlCountry, @NonNull ScrollView slCenter,
            @NonNull TitleBarView titleBar, @NonNull MyTextView tvGetCode,
            @NonNull MyTextView tvHint, @NonNull MyTextView tvPhoneArea) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etPhoneCode = etPhoneCode;
        this.etPhoneNumber = etPhoneNumber;
        this.etVerifyCode = etVerifyCode;
        this.imgArrow = imgArrow;
        this.layoutContent = layoutContent;
        this.rlCountry = rlCountry;
        this.slCenter = slCenter;
        this.titleBar = titleBar;
        this.tvGetCode = tvGetCode;
        this.tvHint = tvHint;
        this.tvPhoneArea = tvPhoneArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswdBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns a detached root view whose layout params are not taken
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPasswdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the view is added separately below.
        View root = inflater.inflate(R.layout.activity_forget_passwd, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswdBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            // Each id is searched in the whole tree under rootView, including the root itself; the
            // order only decides which id the error names when several are absent.
            id = R.id.btn_submit;
            StrokeTextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_phone_code;
            PrefixedEditText etPhoneCode = rootView.findViewById(id);
            if (etPhoneCode == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            PrefixedEditText etPhoneNumber = rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.et_verify_code;
            PrefixedEditText etVerifyCode = rootView.findViewById(id);
            if (etVerifyCode == null) {
                break missingId;
            }

            id = R.id.img_arrow;
            ImageView imgArrow = rootView.findViewById(id);
            if (imgArrow == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.rl_country;
            RelativeLayout rlCountry = rootView.findViewById(id);
            if (rlCountry == null) {
                break missingId;
            }

            id = R.id.sl_center;
            ScrollView slCenter = rootView.findViewById(id);
            if (slCenter == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_get_code;
            MyTextView tvGetCode = rootView.findViewById(id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            MyTextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_phone_area;
            MyTextView tvPhoneArea = rootView.findViewById(id);
            if (tvPhoneArea == null) {
                break missingId;
            }

            // Example: if et_verify_code is absent, btn_submit, et_phone_code and et_phone_number
            // are found, id holds R.id.et_verify_code at the break, and this return is never
            // reached.
            return new ActivityForgetPasswdBinding((LinearLayout) rootView, btnSubmit,
                    etPhoneCode, etPhoneNumber, etVerifyCode, imgArrow, layoutContent, rlCountry,
                    slCenter, titleBar, tvGetCode, tvHint, tvPhoneArea);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a returned binding never has a null field, matching the @NonNull
        // annotations.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
