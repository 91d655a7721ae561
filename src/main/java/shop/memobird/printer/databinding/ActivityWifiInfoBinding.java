/*
 * Looks up the views of the activity_wifi_info layout and holds them in final fields, including a
 * nested binding for the included header. Both inflate overloads create the tree and defer to
 * bind. bind checks each required id in a fixed order and stops at the first one it cannot find.
 * On success it builds the binding through the private constructor; on failure it throws a
 * NullPointerException carrying that id's resource name.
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
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * A view binding class for the layout <code>activity_wifi_info.xml</code>.
 */
public final class ActivityWifiInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnNext;

    @NonNull
    public final ImageView ivCurrentState;

    @NonNull
    public final CommonHeadLayout2Binding layoutHead;

    @NonNull
    public final LinearLayout llCurrentWifi;

    @NonNull
    public final TextView tvCurrentWifi;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvStepTitle;

    /**
     * The constructor only copies references. Every argument has already been checked for null by
     * bind.
     */
    private ActivityWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnNext,
            @NonNull ImageView ivCurrentState, @NonNull CommonHeadLayout2Binding layoutHead,
            @NonNull LinearLayout llCurrentWifi, @NonNull TextView tvCurrentWifi,
            @NonNull TextView tvHint, @NonNull TextView tvStepTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivCurrentState = ivCurrentState;
        this.layoutHead = layoutHead;
        this.llCurrentWifi = llCurrentWifi;
        this.tvCurrentWifi = tvCurrentWifi;
        this.tvHint = tvHint;
        this.tvStepTitle = tvStepTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form attaches nothing and has no parent for the root's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, and attaching happens on the next line, so a non-null
        // parent is needed only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wifi_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiInfoBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, break leaves the block and id keeps the id that failed; for
        // example, a missing tv_hint skips the tv_step_title lookup.
        missingId: {
            id = R.id.btn_next;
            StrokeTextView btnNext = (StrokeTextView) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_current_state;
            ImageView ivCurrentState = (ImageView) rootView.findViewById(id);
            if (ivCurrentState == null) {
                break missingId;
            }

            id = R.id.layout_head;
            View layoutHead = rootView.findViewById(id);
            if (layoutHead == null) {
                break missingId;
            }
            // A header view without its own required ids makes this nested call throw, naming the
            // header's missing id instead of one of this layout's ids.
            CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

            id = R.id.ll_current_wifi;
            LinearLayout llCurrentWifi = (LinearLayout) rootView.findViewById(id);
            if (llCurrentWifi == null) {
                break missingId;
            }

            id = R.id.tv_current_wifi;
            TextView tvCurrentWifi = (TextView) rootView.findViewById(id);
            if (tvCurrentWifi == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = (TextView) rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_step_title;
            TextView tvStepTitle = (TextView) rootView.findViewById(id);
            if (tvStepTitle == null) {
                break missingId;
            }

            return new ActivityWifiInfoBinding((LinearLayout) rootView, btnNext, ivCurrentState,
                    binding_layoutHead, llCurrentWifi, tvCurrentWifi, tvHint, tvStepTitle);
        }
        // The message carries the full resource name of the id at which the lookup stopped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
