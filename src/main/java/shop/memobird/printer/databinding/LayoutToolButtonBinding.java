/*
 * Wraps the layout_tool_button layout, whose root LinearLayout is exposed both as rootView and as
 * editBottomIcoLayout, along with an ImageView and a MyTextView. inflate builds the tree and
 * forwards the root to bind. bind casts the root first, then looks up the two children in order
 * and throws naming the first one missing.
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
import shop.memobird.printer.widget.view.MyTextView;

public final class LayoutToolButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind stores the cast root here.
   */
  @NonNull
  public final LinearLayout editBottomIcoLayout;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final MyTextView tvButton;

  private LayoutToolButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editBottomIcoLayout, @NonNull ImageView ivTop,
      @NonNull MyTextView tvButton) {
    this.rootView = rootView;
    this.editBottomIcoLayout = editBottomIcoLayout;
    this.ivTop = ivTop;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tool_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the top of bind happens before any lookup, so a root of another type throws a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static LayoutToolButtonBinding bind(@NonNull View rootView) {
    // The root view itself is the edit_bottom_ico_layout view.
    LinearLayout editBottomIcoLayout = (LinearLayout) rootView;

    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_button;
      MyTextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      return new LayoutToolButtonBinding((LinearLayout) rootView, editBottomIcoLayout, ivTop,
          tvButton);
    }
    // Example: if iv_top is absent, the first break fires, tv_button is never searched, and the
    // message names iv_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
