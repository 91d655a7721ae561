/*
 * Binds a list-item layout rooted in a LinearLayout to four typed views: an ImageView, a
 * CircleImageView, a MyTextView and a plain View. Inflation goes through bind, which validates
 * every ID before the private constructor stores the references.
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
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#friend_simple_listview_item} layout
 * file.
 */
public final class FriendSimpleListviewItemBinding implements ViewBinding {
  /**
   * The view bind was given; getRoot returns it as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView ivCheckedImage;

  public final CircleImageView ivUserPic;

  public final MyTextView tvUserName;

  public final View viewLine;

  private FriendSimpleListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckedImage, @NonNull CircleImageView ivUserPic,
      @NonNull MyTextView tvUserName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCheckedImage = ivCheckedImage;
    this.ivUserPic = ivUserPic;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendSimpleListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSimpleListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Passing false keeps the returned view the row
    // root, which bind needs as the start of its search.
    View root = inflater.inflate(R.layout.friend_simple_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSimpleListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups, each breaking out on null. Because the block returns from inside, the code
    // below runs only when a view is missing, with id set to the one that failed.
    missingId: {
      id = R.id.iv_checked_image;
      ImageView ivCheckedImage = rootView.findViewById(id);
      if (ivCheckedImage == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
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

      // The root cast happens last, after all four children have been found.
      return new FriendSimpleListviewItemBinding((LinearLayout) rootView, ivCheckedImage, ivUserPic,
          tvUserName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
