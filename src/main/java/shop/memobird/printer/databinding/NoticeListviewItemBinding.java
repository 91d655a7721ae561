/*
 * Wraps the notice_listview_item layout, giving typed access to its root LinearLayout and six
 * children: a StrokeTextView, a CircleImageView, three MyTextViews and a plain View. inflate
 * creates the tree from the layout and passes its root to bind. bind finds each child by id in a
 * fixed order and builds the binding only if all six exist; otherwise it throws naming the first
 * id not found.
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
import shop.memobird.printer.widget.view.StrokeTextView;

public final class NoticeListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the findViewById result to this type directly, so the view with id iv_add_friend
   * must be a StrokeTextView or bind throws a ClassCastException.
   */
  @NonNull
  public final StrokeTextView ivAddFriend;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final MyTextView tvContent;

  @NonNull
  public final MyTextView tvDatetime;

  @NonNull
  public final MyTextView tvUserName;

  /**
   * Declared as a plain View, so any view type with id view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private NoticeListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView ivAddFriend, @NonNull CircleImageView ivUserPic,
      @NonNull MyTextView tvContent, @NonNull MyTextView tvDatetime, @NonNull MyTextView tvUserName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAddFriend = ivAddFriend;
    this.ivUserPic = ivUserPic;
    this.tvContent = tvContent;
    this.tvDatetime = tvDatetime;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false to the inflater gives the root the parent's layout
    // params without attaching it; the check below does the attaching.
    View root = inflater.inflate(R.layout.notice_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeListviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order; if tv_datetime and tv_user_name are both missing, only
    // tv_datetime is reported, because the block exits at the first null.
    missingId: {
      id = R.id.iv_add_friend;
      StrokeTextView ivAddFriend = rootView.findViewById(id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MyTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      MyTextView tvDatetime = rootView.findViewById(id);
      if (tvDatetime == null) {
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

      return new NoticeListviewItemBinding((LinearLayout) rootView, ivAddFriend, ivUserPic,
          tvContent, tvDatetime, tvUserName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
