/*
 * Holds typed references to the eleven child views of a list-item layout rooted in a LinearLayout:
 * a StrokeTextView, a CircleImageView, two LinearLayouts, two RelativeLayouts, four MyTextViews
 * and a plain View. An instance is built only by bind, which is reached directly or through either
 * inflate overload, and only once every one of those views has been found under the root. Because
 * all fields are final, each binding stays tied to one inflated tree, so the references can be
 * held and reused without repeating lookups.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#friend_listview_item} layout file.
 */
public final class FriendListviewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the bind argument itself, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final StrokeTextView ivAddFriend;

  public final CircleImageView ivUserPic;

  public final LinearLayout llAddFriend;

  public final LinearLayout llRemark;

  public final RelativeLayout rl;

  public final RelativeLayout rlName;

  public final MyTextView tvDatetime;

  public final MyTextView tvDeviceName;

  public final MyTextView tvRemarkName;

  public final MyTextView tvUserName;

  /**
   * Typed only as View, so a view of any class with this ID satisfies bind.
   */
  public final View viewLine;

  private FriendListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView ivAddFriend, @NonNull CircleImageView ivUserPic,
      @NonNull LinearLayout llAddFriend, @NonNull LinearLayout llRemark, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlName, @NonNull MyTextView tvDatetime,
      @NonNull MyTextView tvDeviceName, @NonNull MyTextView tvRemarkName,
      @NonNull MyTextView tvUserName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAddFriend = ivAddFriend;
    this.ivUserPic = ivUserPic;
    this.llAddFriend = llAddFriend;
    this.llRemark = llRemark;
    this.rl = rl;
    this.rlName = rlName;
    this.tvDatetime = tvDatetime;
    this.tvDeviceName = tvDeviceName;
    this.tvRemarkName = tvRemarkName;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the row is inflated detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent, and bind gets the right view; attachment, when asked for, happens afterwards via
    // addView.
    View root = inflater.inflate(R.layout.friend_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // ID, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.iv_add_friend;
      // findViewById is generic, so if this ID belonged to a view of another class the assignment
      // would throw ClassCastException rather than yield null.
      StrokeTextView ivAddFriend = rootView.findViewById(id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = rootView.findViewById(id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = rootView.findViewById(id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = rootView.findViewById(id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      MyTextView tvDatetime = rootView.findViewById(id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      MyTextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      MyTextView tvRemarkName = rootView.findViewById(id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      MyTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // All eleven views are non-null here; the root cast is the last check and fails if the root
      // is not a LinearLayout.
      return new FriendListviewItemBinding((LinearLayout) rootView, ivAddFriend, ivUserPic,
          llAddFriend, llRemark, rl, rlName, tvDatetime, tvDeviceName, tvRemarkName, tvUserName,
          viewLine);
    }
    // Only reached through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
