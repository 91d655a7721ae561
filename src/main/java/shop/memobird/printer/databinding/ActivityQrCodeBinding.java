/*
 * Binds the activity_qr_code layout to typed fields. inflate builds the view tree and hands its
 * root to bind; callers that already hold an inflated tree can call bind directly. bind looks up
 * seven views by id in a fixed order and only calls the private constructor once all of them are
 * found, so each public field is non-null for the life of the object. If a lookup fails, bind
 * throws with the resource name of the first missing id instead of returning an object.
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
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class ActivityQrCodeBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot; it is the same view bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnPrint;

    @NonNull
    public final StrokeTextView btnSave;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * A LinearLayout nested inside the root; it is a separate view from rootView and is found by
     * its own id.
     */
    @NonNull
    public final LinearLayout llQrCode;

    @NonNull
    public final TextView tvCenter;

    @NonNull
    public final MyTextView tvContent;

    @NonNull
    public final MyTextView tvTip;

    /**
     * Argument order here must match the order bind passes them in; btnPrint and btnSave share a
     * type, so swapping them would still compile but wire each field to the other button.
     */
    private ActivityQrCodeBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnPrint,
                                  @NonNull StrokeTextView btnSave, @NonNull ImageView ivQrCode,
                                  @NonNull LinearLayout llQrCode, @NonNull TextView tvCenter, @NonNull MyTextView tvContent,
                                  @NonNull MyTextView tvTip) {
        this.rootView = rootView;
        this.btnPrint = btnPrint;
        this.btnSave = btnSave;
        this.ivQrCode = ivQrCode;
        this.llQrCode = llQrCode;
        this.tvCenter = tvCenter;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the returned root has no parent and no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the root is never added twice; parent only supplies
        // layout params and must be non-null when attachToParent is true, because addView is
        // called on it next.
        View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // findViewById is generic, so each assignment casts to the declared type; a view of
            // another class under this id throws ClassCastException here instead of reaching the
            // null check.
            id = R.id.btn_print;
            StrokeTextView btnPrint = rootView.findViewById(id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.btn_save;
            StrokeTextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.ll_qr_code;
            LinearLayout llQrCode = rootView.findViewById(id);
            if (llQrCode == null) {
                break missingId;
            }

            id = R.id.tv_center;
            TextView tvCenter = rootView.findViewById(id);
            if (tvCenter == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MyTextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            MyTextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root cast throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            return new ActivityQrCodeBinding((LinearLayout) rootView, btnPrint, btnSave, ivQrCode,
                    llQrCode, tvCenter, tvContent, tvTip);
        }
        // For an unfound tv_tip, for example, the exception message ends in ...:id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
