/*
 * Binds test_activity, a LinearLayout root with four ImageViews and one Button found by ID. bind
 * checks each ID in turn and throws a NullPointerException naming the first one missing. When all
 * are present, it reuses the root itself for rootLayout and passes everything to the private
 * constructor. inflate creates the tree first and attaches it to a parent only when asked.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding class for the layout {@code test_activity.xml}.
 */
public final class TestActivityBinding implements ViewBinding {
    /**
     * Same object as rootLayout once bind has run.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final ImageView img2;

    @NonNull
    public final ImageView img3;

    @NonNull
    public final Button imgSplitterBtn;

    @NonNull
    public final ImageView imgTest;

    /**
     * Not looked up by ID; bind fills it with the root view itself.
     */
    @NonNull
    public final LinearLayout rootLayout;

    private TestActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
            @NonNull ImageView img2, @NonNull ImageView img3, @NonNull Button imgSplitterBtn,
            @NonNull ImageView imgTest, @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.imgSplitterBtn = imgSplitterBtn;
        this.imgTest = imgTest;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so no container layout params are applied to the root.
     */
    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as this layout's root. addView then attaches
        // it only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.test_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so that a break reports the right view. For example, if
        // img_1, img_2 and img_3 resolve but img_splitter_btn does not, id is
        // R.id.img_splitter_btn and img_test is never searched.
        missingId: {
            id = R.id.img_1;
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img_2;
            ImageView img2 = rootView.findViewById(id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img_3;
            ImageView img3 = rootView.findViewById(id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.img_splitter_btn;
            Button imgSplitterBtn = rootView.findViewById(id);
            if (imgSplitterBtn == null) {
                break missingId;
            }

            id = R.id.img_test;
            ImageView imgTest = rootView.findViewById(id);
            if (imgTest == null) {
                break missingId;
            }

            // Cast rather than searched, so this step cannot fail a lookup; it throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new TestActivityBinding((LinearLayout) rootView, img1, img2, img3, imgSplitterBtn,
                    imgTest, rootLayout);
        }
        // Reached only via break; getResourceName gives the package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
