/*
 * Binds the LinearLayout root of fragment_startwifi and four of its children to typed fields. A
 * caller uses inflate, which inflates the layout and then calls bind, or calls bind on a tree it
 * already has. bind checks each id in order and throws a NullPointerException naming the first
 * missing one, so every binding it returns has all its fields filled.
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
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * Holds public final view references that the private constructor sets once and nothing reassigns.
 */
public final class FragmentStartwifiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as StrokeTextView, so the view with id btn_next must be of that class for the cast in
     * bind to succeed.
     */
    @NonNull
    public final StrokeTextView btnNext;

    @NonNull
    public final ImageView ivCheckPaper;

    @NonNull
    public final ImageView ivWifiPager;

    @NonNull
    public final LinearLayout llCheckPaper;

    private FragmentStartwifiBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnNext,
            @NonNull ImageView ivCheckPaper, @NonNull ImageView ivWifiPager,
            @NonNull LinearLayout llCheckPaper) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivCheckPaper = ivCheckPaper;
        this.ivWifiPager = ivWifiPager;
        this.llCheckPaper = llCheckPaper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartwifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStartwifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout parameters; when asked,
        // attaching happens in the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_startwifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStartwifiBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Each null result breaks out here and skips the return, leaving id set to the id that
        // failed.
        missingId: {
            id = R.id.btn_next;
            StrokeTextView btnNext = (StrokeTextView) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_check_paper;
            ImageView ivCheckPaper = (ImageView) rootView.findViewById(id);
            if (ivCheckPaper == null) {
                break missingId;
            }

            // The lookup order decides which id is reported: if both iv_wifi_pager and
            // ll_check_paper are absent, only iv_wifi_pager is named.
            id = R.id.iv_wifi_pager;
            ImageView ivWifiPager = (ImageView) rootView.findViewById(id);
            if (ivWifiPager == null) {
                break missingId;
            }

            id = R.id.ll_check_paper;
            LinearLayout llCheckPaper = (LinearLayout) rootView.findViewById(id);
            if (llCheckPaper == null) {
                break missingId;
            }

            // Casting rootView requires the layout's root to be a LinearLayout; any other class
            // throws ClassCastException.
            return new FragmentStartwifiBinding((LinearLayout) rootView, btnNext, ivCheckPaper, ivWifiPager,
                    llCheckPaper);
        }
        // Turns the numeric id back into its resource name, so the message says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
