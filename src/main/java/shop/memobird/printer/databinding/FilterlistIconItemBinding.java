/*
 * Binds the filterlist_icon_item resource: a LinearLayout root with an ImageView, a RelativeLayout
 * and a MyTextView, each found by id. inflate creates the tree and delegates to bind, which throws
 * on the first child it cannot find.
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
import shop.memobird.printer.widget.view.MyTextView;

public final class FilterlistIconItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlIconItem;

  @NonNull
  public final MyTextView tvTitle;

  private FilterlistIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlIconItem, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlIconItem = rlIconItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterlistIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterlistIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout parameters during inflation; the root is attached afterwards when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.filterlist_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterlistIconItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // rlIconItem is searched for by id rather than taken from the root, so it must exist in the
      // layout or binding fails.
      id = R.id.rl_icon_item;
      RelativeLayout rlIconItem = (RelativeLayout) rootView.findViewById(id);
      if (rlIconItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = (MyTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FilterlistIconItemBinding((LinearLayout) rootView, ivIcon, rlIconItem, tvTitle);
    }
    // On failure the numeric id is turned into its resource name so the exception says which view
    // of the item layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
