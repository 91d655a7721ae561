/*
 * Finds the views of the activity_wifi_hint layout and keeps them as typed final fields, so
 * callers reach them without searching again. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up each required id in a fixed order, wraps the included header in
 * its own binding, and only then calls the private constructor. If an id is absent, bind stops at
 * the first gap and throws a NullPointerException that names that resource.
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
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * A view binding class for the layout <code>activity_wifi_hint.xml</code>.
 */
public final class ActivityWifiHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StrokeTextView btnNext;

    @NonNull
    public final CommonHeadLayout2Binding layoutHead;

    @NonNull
    public final TextView tvHint1;

    @NonNull
    public final TextView tvHint12;

    @NonNull
    public final TextView tvHint2;

    @NonNull
    public final TextView tvHint22;

    @NonNull
    public final TextView tvHint3;

    @NonNull
    public final TextView tvHint4;

    @NonNull
    public final TextView tvHint42;

    /**
     * The constructor is private, so instances come only from bind, after every required view has
     * been found.
     */
    private ActivityWifiHintBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnNext,
            @NonNull CommonHeadLayout2Binding layoutHead, @NonNull TextView tvHint1,
            @NonNull TextView tvHint12, @NonNull TextView tvHint2, @NonNull TextView tvHint22,
            @NonNull TextView tvHint3, @NonNull TextView tvHint4, @NonNull TextView tvHint42) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.layoutHead = layoutHead;
        this.tvHint1 = tvHint1;
        this.tvHint12 = tvHint12;
        this.tvHint2 = tvHint2;
        this.tvHint22 = tvHint22;
        this.tvHint3 = tvHint3;
        this.tvHint4 = tvHint4;
        this.tvHint42 = tvHint42;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiHintBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters are built for it. Attaching is done in
        // the next step, so one path serves both flag values. If attachToParent is true, a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_wifi_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiHintBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends any missing view to the single error path after it, with id
        // still holding the last id searched.
        missingId: {
            id = R.id.btn_next;
            StrokeTextView btnNext = (StrokeTextView) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.layout_head;
            View layoutHead = rootView.findViewById(id);
            if (layoutHead == null) {
                break missingId;
            }
            // Binding the header checks the header's own ids first. If one of them is missing, the
            // nested bind throws before the hint texts are looked up.
            CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

            id = R.id.tv_hint_1;
            TextView tvHint1 = (TextView) rootView.findViewById(id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tv_hint_1_2;
            TextView tvHint12 = (TextView) rootView.findViewById(id);
            if (tvHint12 == null) {
                break missingId;
            }

            id = R.id.tv_hint_2;
            TextView tvHint2 = (TextView) rootView.findViewById(id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.tv_hint_2_2;
            TextView tvHint22 = (TextView) rootView.findViewById(id);
            if (tvHint22 == null) {
                break missingId;
            }

            id = R.id.tv_hint_3;
            TextView tvHint3 = (TextView) rootView.findViewById(id);
            if (tvHint3 == null) {
                break missingId;
            }

            id = R.id.tv_hint_4;
            TextView tvHint4 = (TextView) rootView.findViewById(id);
            if (tvHint4 == null) {
                break missingId;
            }

            id = R.id.tv_hint_4_2;
            TextView tvHint42 = (TextView) rootView.findViewById(id);
            if (tvHint42 == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups have succeeded.
            return new ActivityWifiHintBinding((LinearLayout) rootView, btnNext, binding_layoutHead,
                    tvHint1, tvHint12, tvHint2, tvHint22, tvHint3, tvHint4, tvHint42);
        }
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
