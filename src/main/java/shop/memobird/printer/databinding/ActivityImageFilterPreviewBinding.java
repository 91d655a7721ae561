/*
 * Gives typed access to the date text, the headline text, the preview image and the title bar of
 * the activity_image_filter_preview layout. inflate builds the view tree and always finishes in
 * bind. bind checks the four ids in a fixed order and either builds the immutable binding or
 * throws, naming the first id not found. The root is kept as a RelativeLayout and returned by
 * getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Inflated binding class for <code>activity_image_filter_preview</code> layout.
 */
public final class ActivityImageFilterPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView importantNewsTv;

    @NonNull
    public final ImageView previewImageIv;

    @NonNull
    public final TitleBarView titleBar;

    private ActivityImageFilterPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dateTv, @NonNull TextView importantNewsTv,
            @NonNull ImageView previewImageIv, @NonNull TitleBarView titleBar) {
        this.rootView = rootView;
        this.dateTv = dateTv;
        this.importantNewsTv = importantNewsTv;
        this.previewImageIv = previewImageIv;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageFilterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageFilterPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the layout's own layout params be
        // resolved for that parent type.
        View root = inflater.inflate(R.layout.activity_image_filter_preview, parent, false);
        if (attachToParent) {
            // addView is called on parent directly, so this path needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageFilterPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            // Each lookup covers the whole tree under rootView; a view with a matching id anywhere
            // below the root satisfies it.
            id = R.id.dateTv;
            TextView dateTv = rootView.findViewById(id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.importantNewsTv;
            TextView importantNewsTv = rootView.findViewById(id);
            if (importantNewsTv == null) {
                break missingId;
            }

            id = R.id.previewImageIv;
            ImageView previewImageIv = rootView.findViewById(id);
            if (previewImageIv == null) {
                break missingId;
            }

            // R.id.titleBar is resolved only inside this tree, so the same id name used in another
            // layout does not interfere.
            id = R.id.titleBar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all four lookups are non-null; the cast needs a RelativeLayout
            // root or it throws ClassCastException.
            return new ActivityImageFilterPreviewBinding((RelativeLayout) rootView, dateTv,
                    importantNewsTv, previewImageIv, titleBar);
        }
        // Example: with dateTv present but importantNewsTv absent, id is R.id.importantNewsTv at
        // the break, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
