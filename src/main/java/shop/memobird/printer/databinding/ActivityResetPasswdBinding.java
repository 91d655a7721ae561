/*
 * Binds the activity_reset_passwd layout to a holder whose six public fields are found by id under
 * the root. Both inflate overloads build that layout and pass its root to bind, which looks up
 * each id in a fixed order and only then calls the private constructor. If any id is not found,
 * bind throws with the resource name of the first one missing, so no holder is returned with a
 * null field. getRoot gives back the root that bind received.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityResetPasswdBinding implements ViewBinding {
    /**
     * Kept as a LinearLayout because bind casts the root to that class before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnSubmit;

    /**
     * etNewPasswd and etRepasswd share a type, so only their ids in bind keep them apart; each
     * local must stay paired with its own R.id constant.
     */
    @NonNull
    public final PrefixedEditText etNewPasswd;

    @NonNull
    public final PrefixedEditText etRepasswd;

    /**
     * Typed as RelativeLayout in this layout; bind's assignment throws ClassCastException if
     * layout_content is declared with an unrelated class here.
     */
    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final MyTextView tvHint;

    /**
     * Arguments arrive by position from bind; swapping the two PrefixedEditText parameters would
     * still compile but exchange the fields.
     */
    private ActivityResetPasswdBinding(@NonNull LinearLayout rootView,
                                       @NonNull StrokeTextView btnSubmit, @NonNull PrefixedEditText etNewPasswd,
                                       @NonNull PrefixedEditText etRepasswd, @NonNull RelativeLayout layoutContent,
                                       @NonNull TitleBarView titleBar, @NonNull MyTextView tvHint) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etNewPasswd = etNewPasswd;
        this.etRepasswd = etRepasswd;
        this.layoutContent = layoutContent;
        this.titleBar = titleBar;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResetPasswdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and false, returning a detached root without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetPasswdBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at this call so the root is never added by the inflater; when
        // attachToParent is true the addView below runs on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_reset_passwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetPasswdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // The six lookups run in this order and stop at the first miss, so a layout missing
            // both et_repasswd and tv_hint is reported as missing et_repasswd only.
            id = R.id.btn_submit;
            StrokeTextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_new_passwd;
            PrefixedEditText etNewPasswd = rootView.findViewById(id);
            if (etNewPasswd == null) {
                break missingId;
            }

            id = R.id.et_repasswd;
            PrefixedEditText etRepasswd = rootView.findViewById(id);
            if (etRepasswd == null) {
                break missingId;
            }

            id = R.id.layout_content;
            RelativeLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            MyTextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // Runs only after all six lookups returned views; the root cast throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            return new ActivityResetPasswdBinding((LinearLayout) rootView, btnSubmit, etNewPasswd,
                    etRepasswd, layoutContent, titleBar, tvHint);
        }
        // getResourceName returns the package:type/entry form, so an absent tv_hint gives a
        // message ending in ...:id/tv_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
