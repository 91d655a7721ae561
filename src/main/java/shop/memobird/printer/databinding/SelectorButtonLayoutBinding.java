/*
 * Binds selector_button_layout, a LinearLayout root with a single MyTextView found by ID; inflate
 * creates the tree, and bind either wraps both views or throws a NullPointerException naming the
 * missing ID.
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
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding class for the layout {@code selector_button_layout.xml}.
 */
public final class SelectorButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyTextView menuTitle;

    /**
     * Private: bind is the only caller and passes views it has already null-checked.
     */
    private SelectorButtonLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MyTextView menuTitle) {
        this.rootView = rootView;
        this.menuTitle = menuTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectorButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectorButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root and not the parent.
        // When attachToParent is true, addView attaches it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.selector_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectorButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the only way to reach the error path is a missing menu_title, and id
        // then holds R.id.menu_title.
        missingId: {
            id = R.id.menu_title;
            MyTextView menuTitle = rootView.findViewById(id);
            if (menuTitle == null) {
                break missingId;
            }

            return new SelectorButtonLayoutBinding((LinearLayout) rootView, menuTitle);
        }
        // getResourceName converts the numeric ID to a package:id/entry string for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
