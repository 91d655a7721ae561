/*
 * Holds typed references to the fifteen views of the activity_register layout that bind looks up,
 * plus the root. The inflate overloads build the tree from that layout and pass the root to bind;
 * bind can also be called on a tree the caller already inflated. bind checks each id in a fixed
 * order, leaves at the first one not found and throws with its resource name, so an instance
 * exists only when every field is set. Six of the fields share the PrefixedEditText type and three
 * share MyTextView, which matters when arguments are passed by position.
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

public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * The root passed to bind, kept as a LinearLayout because bind casts it to that class before
     * construction.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnSubmit;

    /**
     * etNickName through etVerifyCode are six fields of one type; only their ids in bind tell them
     * apart, so each must stay paired with its own R.id constant.
     */
    @NonNull
    public final PrefixedEditText etNickName;

    @NonNull
    public final PrefixedEditText etPassword;

    @NonNull
    public final PrefixedEditText etPhoneCode;

    @NonNull
    public final PrefixedEditText etPhoneNumber;

    @NonNull
    public final PrefixedEditText etReinputPassword;

    @NonNull
    public final PrefixedEditText etVerifyCode;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RelativeLayout rlCountry;

    /**
     * A ScrollView found by id under the root, not the root itself; rootView is still the
     * LinearLayout returned by getRoot.
     */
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

    /**
     * All fifteen views are passed by position; because six are PrefixedEditText and three are
     * MyTextView, a reordering among same-typed parameters compiles but binds fields to the wrong
     * views.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnSubmit,
                                    @NonNull PrefixedEditText etNickName, @NonNull PrefixedEditText etPassword,
                                    @NonNull PrefixedEditText etPhoneCode, @NonNull PrefixedEditText etPhoneNumber,
                                    @NonNull PrefixedEditText etReinputPassword, @NonNull PrefixedEditText etVerifyCode,
                                    @NonNull ImageView imgArrow, @NonNull LinearLayout layoutContent,
                                    @NonNull RelativeLayout rlCountry, @NonNull ScrollView slCenter,
                                    @NonNull TitleBarView titleBar, @NonNull MyTextView tvGetCode,
                                    @NonNull MyTextView tvHint, @NonNull MyTextView tvPhoneArea) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etNickName = etNickName;
        this.etPassword = etPassword;
        this.etPhoneCode = etPhoneCode;
        this.etPhoneNumber = etPhoneNumber;
        this.etReinputPassword = etReinputPassword;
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
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflate(inflater, null, false); the root comes back detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at this call, so the view is never added by the inflater; parent
        // only provides layout params, and must be non-null when attachToParent is true because
        // addView is called on it below.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // Lookups run in this order and the first miss ends the block, so if et_password and
            // tv_hint are both absent only et_password is reported.
            id = R.id.btn_submit;
            StrokeTextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_nick_name;
            // findViewById is generic, so assigning to PrefixedEditText casts; a view of another
            // class under this id throws ClassCastException here rather than failing the null
            // check.
            PrefixedEditText etNickName = rootView.findViewById(id);
            if (etNickName == null) {
                break missingId;
            }

            id = R.id.et_password;
            PrefixedEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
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

            id = R.id.et_reinput_password;
            PrefixedEditText etReinputPassword = rootView.findViewById(id);
            if (etReinputPassword == null) {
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

            // The id is declared with a RelativeLayout here, so a change of that view's class in
            // the layout must be matched by this local and the rlCountry field.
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

            // Looked up only in this root's subtree, so the same titleBar id used in other layouts
            // does not collide with it.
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

            // Reached only after all fifteen lookups returned non-null; the root cast throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            return new ActivityRegisterBinding((LinearLayout) rootView, btnSubmit, etNickName,
                    etPassword, etPhoneCode, etPhoneNumber, etReinputPassword, etVerifyCode,
                    imgArrow, layoutContent, rlCountry, slCenter, titleBar, tvGetCode, tvHint,
                    tvPhoneArea);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_phone_area produces a
        // message ending in ...:id/tv_phone_area.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
