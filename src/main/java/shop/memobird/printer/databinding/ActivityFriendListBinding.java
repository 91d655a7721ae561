/*
 * Gives typed access to the four views of the activity_friend_list layout. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each id in turn, then either builds
 * the immutable binding or throws with the name of the first id it could not find. The root is
 * held privately as a LinearLayout and returned by getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.ItemInfoView;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * Inflated binding class for <code>activity_friend_list</code> layout.
 */
public final class ActivityFriendListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ItemInfoView addFriendView;

    @NonNull
    public final ImageView ivFriendLoading;

    @NonNull
    public final RecyclerView rcvFriend;

    @NonNull
    public final MyTextView tvHintNull;

    private ActivityFriendListBinding(@NonNull LinearLayout rootView,
            @NonNull ItemInfoView addFriendView, @NonNull ImageView ivFriendLoading,
            @NonNull RecyclerView rcvFriend, @NonNull MyTextView tvHintNull) {
        this.rootView = rootView;
        this.addFriendView = addFriendView;
        this.ivFriendLoading = ivFriendLoading;
        this.rcvFriend = rcvFriend;
        this.tvHintNull = tvHintNull;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so it only supplies layout params;
        // attaching, if asked, is done by addView.
        View root = inflater.inflate(R.layout.activity_friend_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFriendListBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            // Lookups run in declaration order; if both rcv_friend and tv_hint_null are absent,
            // the error names rcv_friend because it is checked first.
            id = R.id.addFriendView;
            ItemInfoView addFriendView = rootView.findViewById(id);
            if (addFriendView == null) {
                break missingId;
            }

            id = R.id.iv_friend_loading;
            ImageView ivFriendLoading = rootView.findViewById(id);
            if (ivFriendLoading == null) {
                break missingId;
            }

            id = R.id.rcv_friend;
            RecyclerView rcvFriend = rootView.findViewById(id);
            if (rcvFriend == null) {
                break missingId;
            }

            id = R.id.tv_hint_null;
            MyTextView tvHintNull = rootView.findViewById(id);
            if (tvHintNull == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout root; any other root type fails here with
            // ClassCastException after all four lookups succeed.
            return new ActivityFriendListBinding((LinearLayout) rootView, addFriendView,
                    ivFriendLoading, rcvFriend, tvHintNull);
        }
        // id still holds the value set just before the failed lookup, so the resolved name is the
        // missing view's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
