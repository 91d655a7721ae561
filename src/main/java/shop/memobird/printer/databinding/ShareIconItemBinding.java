/*
 * Holds the views of share_icon_item, a LinearLayout with an ImageView and a MyTextView. inflate
 * builds the layout and calls bind. bind looks up iv_icon, then tv_name, and throws a
 * NullPointerException with the resource name of the first one absent; otherwise it returns the
 * filled binding.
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
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding class for the layout {@code share_icon_item.xml}.
 */
public final class ShareIconItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final MyTextView tvName;

    private ShareIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull MyTextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareIconItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached and without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareIconItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root only on request, so bind always gets the row's own
        // LinearLayout; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.share_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareIconItemBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup. If iv_icon resolves and tv_name does not, the break
        // leaves id as R.id.tv_name and the message names it.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MyTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException instead of returning if rootView is not a LinearLayout.
            return new ShareIconItemBinding((LinearLayout) rootView, ivIcon, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
