/*
 * Binds the common_head_home layout: two image views are found by id, and the root itself serves
 * as the head layout. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding class for the layout <code>common_head_home.xml</code>.
 */
public final class CommonHeadHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHomeAdd;

    @NonNull
    public final ImageView ivScan;

    /**
     * This is the same object as rootView; bind takes it from the root without an id lookup.
     */
    @NonNull
    public final LinearLayout layoutHead;

    private CommonHeadHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeAdd,
            @NonNull ImageView ivScan, @NonNull LinearLayout layoutHead) {
        this.rootView = rootView;
        this.ivHomeAdd = ivHomeAdd;
        this.ivScan = ivScan;
        this.layoutHead = layoutHead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonHeadHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonHeadHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.common_head_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonHeadHomeBinding bind(@NonNull View rootView) {
        int id;
        // Only iv_home_add and iv_scan can break out to the error path.
        missingId: {
            id = R.id.iv_home_add;
            ImageView ivHomeAdd = (ImageView) rootView.findViewById(id);
            if (ivHomeAdd == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = (ImageView) rootView.findViewById(id);
            if (ivScan == null) {
                break missingId;
            }

            // There is no lookup here, so this step can fail only by ClassCastException if the
            // root is not a LinearLayout.
            LinearLayout layoutHead = (LinearLayout) rootView;

            return new CommonHeadHomeBinding((LinearLayout) rootView, ivHomeAdd, ivScan, layoutHead);
        }
        // The resource name of the id that failed becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
