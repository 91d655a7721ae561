/*
 * Binds tagview_item, a LinearLayout with two TextViews found by ID. inflate creates the tree and
 * calls bind. bind returns a binding holding the root and both text views, or throws a
 * NullPointerException with the resource name of the first ID for which findViewById returns null.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding class for the layout {@code tagview_item.xml}.
 */
public final class TagviewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTagItemContain;

    @NonNull
    public final TextView tvTagItemDelete;

    /**
     * Private constructor; every instance comes from bind after both lookups have succeeded.
     */
    private TagviewItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTagItemContain, @NonNull TextView tvTagItemDelete) {
        this.rootView = rootView;
        this.tvTagItemContain = tvTagItemContain;
        this.tvTagItemDelete = tvTagItemDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, a given parent only supplies layout params. Attaching is
        // left to the explicit addView, which throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tagview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: a missing tv_tag_item_contain exits before tv_tag_item_delete is
        // searched, so at most one missing ID is reported.
        missingId: {
            id = R.id.tv_tag_item_contain;
            TextView tvTagItemContain = rootView.findViewById(id);
            if (tvTagItemContain == null) {
                break missingId;
            }

            id = R.id.tv_tag_item_delete;
            TextView tvTagItemDelete = rootView.findViewById(id);
            if (tvTagItemDelete == null) {
                break missingId;
            }

            return new TagviewItemBinding((LinearLayout) rootView, tvTagItemContain,
                    tvTagItemDelete);
        }
        // getResourceName maps the failed id to its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
