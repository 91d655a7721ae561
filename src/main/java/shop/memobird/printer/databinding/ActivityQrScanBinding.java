/*
 * Binds the activity_qr_scan layout, whose only looked-up child is qr_scan_content, to a typed
 * holder. inflate creates the tree and passes its root to bind, which finds that child and returns
 * the holder, or throws naming the id when it is absent.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityQrScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout qrScanContent;

    private ActivityQrScanBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout qrScanContent) {
        this.rootView = rootView;
        this.qrScanContent = qrScanContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent is honoured by the addView call just below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrScanBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // findViewById also checks the root itself, so this succeeds only if rootView or one
            // of its descendants carries this id.
            id = R.id.qr_scan_content;
            LinearLayout qrScanContent = rootView.findViewById(id);
            if (qrScanContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of any other class throws
            // ClassCastException even when qrScanContent was found.
            return new ActivityQrScanBinding((LinearLayout) rootView, qrScanContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
