/*
 * Binds status_title_bar, a LinearLayout root holding a LinearLayout and a view that is itself
 * wrapped in a CommonHeadLayout2Binding. bind finds both by ID in order, passes the second to
 * CommonHeadLayout2Binding.bind and stores the nested binding it returns. A missing ID ends in a
 * NullPointerException naming it.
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

/**
 * A view binding class for the layout {@code status_title_bar.xml}.
 */
public final class StatusTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mineStatusBar;

    /**
     * Holds a CommonHeadLayout2Binding built from the mine_title_bar_show view, not the view
     * itself.
     */
    @NonNull
    public final CommonHeadLayout2Binding mineTitleBarShow;

    private StatusTitleBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mineStatusBar,
            @NonNull CommonHeadLayout2Binding mineTitleBarShow) {
        this.rootView = rootView;
        this.mineStatusBar = mineStatusBar;
        this.mineTitleBarShow = mineTitleBarShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives this layout's root. addView attaches it
        // afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.status_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusTitleBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mine_status_bar;
            LinearLayout mineStatusBar = rootView.findViewById(id);
            if (mineStatusBar == null) {
                break missingId;
            }

            id = R.id.mine_title_bar_show;
            // Looked up as a plain View because it is only handed on to the nested bind below and
            // not kept in a field.
            View mineTitleBarShow = rootView.findViewById(id);
            if (mineTitleBarShow == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind is never given null; any
            // exception it throws propagates out of this method uncaught.
            CommonHeadLayout2Binding binding_mineTitleBarShow = CommonHeadLayout2Binding.bind(mineTitleBarShow);

            return new StatusTitleBarBinding((LinearLayout) rootView, mineStatusBar,
                    binding_mineTitleBarShow);
        }
        // Reached only via break with id set to the ID not found; getResourceName turns it into a
        // package:id/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
