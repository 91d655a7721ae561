/*
 * Wraps the pop_item layout, whose root is a LinearLayout holding five ImageViews, in an object
 * with one final field per view. The inflate overloads build the view tree and then hand its root
 * to bind. bind looks up each child by ID in a fixed order and stops at the first ID it cannot
 * find, throwing a NullPointerException that names it. When every view is found, bind passes them
 * all to the private constructor.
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
 * A view binding class for the layout {@code pop_item.xml}.
 */
public final class PopItemBinding implements ViewBinding {
    /**
     * The object bind received, cast to LinearLayout, and returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * One of five ImageViews, each found by its own ID under the root; bind never passes null for
     * any of them.
     */
    @NonNull
    public final ImageView btSize1;

    @NonNull
    public final ImageView btSize2;

    @NonNull
    public final ImageView btSize3;

    @NonNull
    public final ImageView btSize4;

    @NonNull
    public final ImageView btSize5;

    private PopItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btSize1,
            @NonNull ImageView btSize2, @NonNull ImageView btSize3, @NonNull ImageView btSize4,
            @NonNull ImageView btSize5) {
        this.rootView = rootView;
        this.btSize1 = btSize1;
        this.btSize2 = btSize2;
        this.btSize3 = btSize3;
        this.btSize4 = btSize4;
        this.btSize5 = btSize5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static PopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so this returns the layout's own root and
        // not the parent, which the cast in bind relies on; the parent here only supplies layout
        // params. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.pop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before the lookup, so a break leaves id naming the missing
        // view. For example, if bt_size1 and bt_size2 resolve but bt_size3 does not, the block
        // exits there, bt_size4 and bt_size5 are never searched, and the message names bt_size3.
        missingId: {
            id = R.id.bt_size1;
            ImageView btSize1 = rootView.findViewById(id);
            if (btSize1 == null) {
                break missingId;
            }

            id = R.id.bt_size2;
            ImageView btSize2 = rootView.findViewById(id);
            if (btSize2 == null) {
                break missingId;
            }

            id = R.id.bt_size3;
            ImageView btSize3 = rootView.findViewById(id);
            if (btSize3 == null) {
                break missingId;
            }

            id = R.id.bt_size4;
            ImageView btSize4 = rootView.findViewById(id);
            if (btSize4 == null) {
                break missingId;
            }

            id = R.id.bt_size5;
            ImageView btSize5 = rootView.findViewById(id);
            if (btSize5 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a LinearLayout.
            return new PopItemBinding((LinearLayout) rootView, btSize1, btSize2, btSize3, btSize4,
                    btSize5);
        }
        // getResourceName turns the integer ID into its name, a string of the form
        // package:id/entry, for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
