/*
 * Wraps the inflated verify-friend layout and hands out typed references to its seven named child
 * views, so callers avoid repeated lookups. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance holds references that passed a null
 * check. bind looks the ids up in a fixed order and stops at the first one it cannot find. The
 * root itself must be a LinearLayout. Instances keep no state beyond these final references.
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

public final class ActivityVerifyFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrefixedEditText etVerifyContent;

  @NonNull
  public final ImageView ivCancel;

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
   * Private so that instances come only from bind, after each reference has been found.
   */
  private ActivityVerifyFriendBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller decides later where the root view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and done by hand below, so attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_verify_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still names the missing view. When several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.et_verify_content;
      PrefixedEditText etVerifyContent = rootView.findViewById(id);
      if (etVerifyContent == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_friend_pic;
      CircleImageView ivFriendPic = rootView.findViewById(id);
      if (ivFriendPic == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_friend_info;
      RelativeLayout rlFriendInfo = rootView.findViewById(id);
      if (rlFriendInfo == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      MyTextView tvFriendName = rootView.findViewById(id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MyTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast needs the layout's top-level element to be a LinearLayout; any other root type
      // throws ClassCastException here even when every child was found.
      return new ActivityVerifyFriendBinding((LinearLayout) rootView, etVerifyContent, ivCancel,
          ivFriendPic, layoutContent, rlFriendInfo, tvFriendName, tvHint);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
