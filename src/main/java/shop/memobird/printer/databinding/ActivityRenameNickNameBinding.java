/*
 * Binds the activity_rename_nick_name layout to a holder with four public view fields and the
 * root. The inflate overloads build the tree and pass its root to bind, which can also be given a
 * tree inflated elsewhere. bind looks up the four ids in order and only constructs the holder when
 * all are found; at the first miss it throws an exception naming that id. Because the fields are
 * final and set only by the private constructor, the holder keeps the same views for its whole
 * life.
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
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityRenameNickNameBinding implements ViewBinding {
    /**
     * The root passed to bind, stored after the cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PrefixedEditText etNickName;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TitleBarView titleBar;

    /**
     * Called only from bind, with arguments in this exact order; the four child views all differ
     * in type here, so a reordering would not compile.
     */
    private ActivityRenameNickNameBinding(@NonNull LinearLayout rootView,
                                          @NonNull PrefixedEditText etNickName, @NonNull ImageView ivCancel,
                                          @NonNull LinearLayout layoutContent, @NonNull TitleBarView titleBar) {
        this.rootView = rootView;
        this.etNickName = etNickName;
        this.ivCancel = ivCancel;
        this.layoutContent = layoutContent;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRenameNickNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRenameNickNameBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only lends layout params, and when attachToParent is
        // true it must be non-null because addView is called on it next.
        View root = inflater.inflate(R.layout.activity_rename_nick_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRenameNickNameBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // findViewById searches the root and its descendants; the generic return is cast to
            // PrefixedEditText on assignment, so a view of another class under this id throws
            // ClassCastException.
            id = R.id.et_nick_name;
            PrefixedEditText etNickName = rootView.findViewById(id);
            if (etNickName == null) {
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

            // Checked last, so if titleBar and any earlier id are both absent, the earlier id is
            // the one reported.
            id = R.id.titleBar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only once all four lookups succeeded; the root cast throws
            // ClassCastException if the top view is not a LinearLayout.
            return new ActivityRenameNickNameBinding((LinearLayout) rootView, etNickName, ivCancel,
                    layoutContent, titleBar);
        }
        // The message carries the package:type/entry name, e.g. ending in ...:id/iv_cancel when
        // that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
