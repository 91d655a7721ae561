/*
 * Binds the activity_remark layout: bind finds three views by id under the root and gives them,
 * with the root, to the private constructor. The inflate overloads create that tree and hand its
 * root to bind; callers holding an inflated tree can call bind directly. If any of the three ids
 * is absent, bind throws with that id's resource name, so the public fields are always non-null.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityRemarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain EditText, not one of the custom text views; bind's cast to this type throws
     * ClassCastException if the layout declares a class outside the EditText hierarchy for
     * edt_remark.
     */
    @NonNull
    public final EditText edtRemark;

    @NonNull
    public final ImageView ivCancel;

    /**
     * Typed as LinearLayout in this layout; a different class under layout_content would throw
     * ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout layoutContent;

    private ActivityRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText edtRemark,
                                  @NonNull ImageView ivCancel, @NonNull LinearLayout layoutContent) {
        this.rootView = rootView;
        this.edtRemark = edtRemark;
        this.ivCancel = ivCancel;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the root is added at most once, by the addView call
        // below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemarkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // The three lookups run in this order, so a layout missing both edt_remark and
            // iv_cancel is reported as missing edt_remark only.
            id = R.id.edt_remark;
            EditText edtRemark = rootView.findViewById(id);
            if (edtRemark == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            // Needs the root itself to be a LinearLayout; otherwise the cast throws
            // ClassCastException after all lookups succeeded.
            return new ActivityRemarkBinding((LinearLayout) rootView, edtRemark, ivCancel,
                    layoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
