/*
 * Wraps the layout_msg_tab layout, exposing its root LinearLayout under two fields, rootView and
 * editBottomIcoLayout, plus two ImageViews and a TextView. inflate creates the tree and passes it
 * to bind. bind casts the root, then resolves the three children in order and throws with the name
 * of the first id it cannot find.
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

public final class LayoutMsgTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because this is the root object itself, changes made through this field, such as visibility,
   * act on the whole tree.
   */
  @NonNull
  public final LinearLayout editBottomIcoLayout;

  @NonNull
  public final ImageView ivDotRed;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTitle;

  private LayoutMsgTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editBottomIcoLayout, @NonNull ImageView ivDotRed,
      @NonNull ImageView ivTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editBottomIcoLayout = editBottomIcoLayout;
    this.ivDotRed = ivDotRed;
    this.ivTag = ivTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts the root before any lookup, so a root that is not a LinearLayout fails with a
   * ClassCastException even when all three children exist.
   */
  @NonNull
  public static LayoutMsgTabBinding bind(@NonNull View rootView) {
    // The root view itself is the edit_bottom_ico_layout view.
    LinearLayout editBottomIcoLayout = (LinearLayout) rootView;

    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if iv_dot_red and iv_tag exist but tv_title does not, id ends as R.id.tv_title, and
    // that name goes into the exception.
    missingId: {
      id = R.id.iv_dot_red;
      ImageView ivDotRed = rootView.findViewById(id);
      if (ivDotRed == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as editBottomIcoLayout, so getRoot and that
      // field return one object.
      return new LayoutMsgTabBinding((LinearLayout) rootView, editBottomIcoLayout, ivDotRed, ivTag,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
