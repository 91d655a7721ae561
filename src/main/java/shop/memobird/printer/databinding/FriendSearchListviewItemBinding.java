/*
 * Binds a list-item layout rooted in a LinearLayout to five typed references: a CircleImageView, a
 * LinearLayout, two MyTextViews and a plain View. Both inflate overloads hand the inflated root to
 * bind, which checks each view in turn and builds the binding only when none is missing.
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
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#friend_search_listview_item} layout
 * file.
 */
public final class FriendSearchListviewItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CircleImageView ivUserPic;

  public final LinearLayout llRemark;

  public final MyTextView tvRemarkName;

  public final MyTextView tvUserName;

  public final View viewLine;

  private FriendSearchListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivUserPic, @NonNull LinearLayout llRemark,
      @NonNull MyTextView tvRemarkName, @NonNull MyTextView tvUserName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.llRemark = llRemark;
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
  public static FriendSearchListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no layout params from a container,
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSearchListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.friend_search_listview_item, parent, false);
    // Attaching by hand after a non-attaching inflate keeps root pointing at the inflated view;
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSearchListviewItemBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup, so after a break it identifies the missing view. Example: if
    // only tv_remark_name is absent, the first two lookups pass and id is R.id.tv_remark_name when
    // the block exits.
    int id;
    missingId: {
      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = rootView.findViewById(id);
      if (llRemark == null) {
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

      return new FriendSearchListviewItemBinding((LinearLayout) rootView, ivUserPic, llRemark,
          tvRemarkName, tvUserName, viewLine);
    }
    // Builds the error text from the resource name of the missing ID and fails with a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
