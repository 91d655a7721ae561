/*
 * Binds the children of the fragment_verify_friend layout, including an edit field, a circular
 * image and two text views, to typed fields. inflate builds the layout under an optional parent
 * and hands the root to bind. bind fetches each id in order, casts it to the declared type and
 * passes all of them to the private constructor. The first missing id ends the bind with a
 * NullPointerException carrying that id's resource name, so a returned instance never holds a null
 * view.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.PrefixedEditText;

/**
 * Holds one immutable field per bound view plus the root; getRoot is the only way to reach the
 * root.
 */
public final class FragmentVerifyFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as PrefixedEditText, so the layout must use that class for et_verify_content or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final PrefixedEditText etVerifyContent;

    @NonNull
    public final ImageView ivCancel;

    /**
     * Likewise typed as CircleImageView; a plain ImageView under iv_friend_pic would make the cast
     * fail.
     */
    @NonNull
    public final CircleImageView ivFriendPic;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RelativeLayout rlFriendInfo;

    @NonNull
    public final MyTextView tvFriendName;

    @NonNull
    public final MyTextView tvHint;

    /**
     * Callable only from bind, which guarantees that every argument has passed its null check.
     */
    private FragmentVerifyFriendBinding(@NonNull LinearLayout rootView,
            @NonNull PrefixedEditText etVerifyContent, @NonNull ImageView ivCancel,
            @NonNull CircleImageView ivFriendPic, @NonNull LinearLayout layoutContent,
            @NonNull RelativeLayout rlFriendInfo, @NonNull MyTextView tvFriendName,
            @NonNull MyTextView tvHint) {
        this.rootView = rootView;
        this.etVerifyContent = etVerifyContent;
        this.ivCancel = ivCancel;
        this.ivFriendPic = ivFriendPic;
        this.layoutContent = layoutContent;
        this.rlFriendInfo = rlFriendInfo;
        this.tvFriendName = tvFriendName;
        this.tvHint = tvHint;
    }

    /**
     * Returns the LinearLayout passed to bind, not a new view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVerifyFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerifyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when the caller wants attaching; parent, when given, supplies
        // the layout parameters for the root.
        View root = inflater.inflate(R.layout.fragment_verify_friend, parent, false);
        // Attaching here is the caller's choice, and it requires a non-null parent, since addView
        // is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVerifyFriendBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A lookup that returns null breaks out of this block to the throw after it; the return
        // inside is reached only when all seven lookups succeed.
        missingId: {
            id = R.id.et_verify_content;
            // findViewById searches the whole tree below rootView; a view with the right id but
            // the wrong class throws ClassCastException here rather than being reported as
            // missing.
            PrefixedEditText etVerifyContent = (PrefixedEditText) rootView.findViewById(id);
            if (etVerifyContent == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = (ImageView) rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_friend_pic;
            CircleImageView ivFriendPic = (CircleImageView) rootView.findViewById(id);
            if (ivFriendPic == null) {
                break missingId;
            }

            // The layout_content id is also bound in FragmentWebviewBinding; each binding searches
            // only inside its own root, so the two do not clash.
            id = R.id.layout_content;
            LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.rl_friend_info;
            RelativeLayout rlFriendInfo = (RelativeLayout) rootView.findViewById(id);
            if (rlFriendInfo == null) {
                break missingId;
            }

            id = R.id.tv_friend_name;
            MyTextView tvFriendName = (MyTextView) rootView.findViewById(id);
            if (tvFriendName == null) {
                break missingId;
            }

            // tv_hint is bound as MyTextView here, while FragmentWifiInfoBinding binds the same id
            // as a plain TextView; each cast depends only on the layout being bound.
            id = R.id.tv_hint;
            MyTextView tvHint = (MyTextView) rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout's root element must be one.
            return new FragmentVerifyFriendBinding((LinearLayout) rootView, etVerifyContent, ivCancel, ivFriendPic,
                    layoutContent, rlFriendInfo, tvFriendName, tvHint);
        }
        // id holds the first identifier that was not found, for example R.id.iv_cancel when
        // et_verify_content exists but iv_cancel does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
