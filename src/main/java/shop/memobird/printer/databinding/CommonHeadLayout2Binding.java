/*
 * Binds the common_head_layout2 header, a root LinearLayout holding image and text views that are
 * looked up by id. inflate creates the tree and calls bind. bind checks seven ids in order, uses
 * the root itself as layoutHead, and throws a NullPointerException for the first id it cannot
 * find. Other bindings in this package call bind on the view they find under layout_head, so a
 * header missing one of these ids makes their bind fail too.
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
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding class for the layout <code>common_head_layout2.xml</code>.
 */
public final class CommonHeadLayout2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRight;

    /**
     * This is the same object as rootView, set without a lookup.
     */
    @NonNull
    public final LinearLayout layoutHead;

    @NonNull
    public final LinearLayout llSubButton;

    @NonNull
    public final MyTextView tvLeft;

    @NonNull
    public final MyTextView tvRight;

    /**
     * This view is typed as plain TextView, while the other text fields use MyTextView.
     */
    @NonNull
    public final TextView tvRightYellow;

    @NonNull
    public final MyTextView tvTitle;

    @NonNull
    public final MyTextView tvTitleLeft;

    /**
     * The constructor only stores references. Non-null values are guaranteed by the checks in
     * bind.
     */
    private CommonHeadLayout2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivRight, @NonNull LinearLayout layoutHead,
            @NonNull LinearLayout llSubButton, @NonNull MyTextView tvLeft,
            @NonNull MyTextView tvRight, @NonNull TextView tvRightYellow,
            @NonNull MyTextView tvTitle, @NonNull MyTextView tvTitleLeft) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.layoutHead = layoutHead;
        this.llSubButton = llSubButton;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvRightYellow = tvRightYellow;
        this.tvTitle = tvTitle;
        this.tvTitleLeft = tvTitleLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonHeadLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonHeadLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The root is added by hand only when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.common_head_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonHeadLayout2Binding bind(@NonNull View rootView) {
        int id;
        // Each missing id breaks out with id set to the id just searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = (ImageView) rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            // This cast runs after iv_back and iv_right are found, so those two are reported as
            // missing before a wrong root type raises ClassCastException.
            LinearLayout layoutHead = (LinearLayout) rootView;

            id = R.id.ll_sub_button;
            LinearLayout llSubButton = (LinearLayout) rootView.findViewById(id);
            if (llSubButton == null) {
                break missingId;
            }

            id = R.id.tv_left;
            MyTextView tvLeft = (MyTextView) rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            MyTextView tvRight = (MyTextView) rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_right_yellow;
            TextView tvRightYellow = (TextView) rootView.findViewById(id);
            if (tvRightYellow == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MyTextView tvTitle = (MyTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_left;
            MyTextView tvTitleLeft = (MyTextView) rootView.findViewById(id);
            if (tvTitleLeft == null) {
                break missingId;
            }

            // This is reached only when all seven lookups have succeeded.
            return new CommonHeadLayout2Binding((LinearLayout) rootView, ivBack, ivRight, layoutHead,
                    llSubButton, tvLeft, tvRight, tvRightYellow, tvTitle, tvTitleLeft);
        }
        // The full resource name of the first missing id becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
