/*
 * Binds a layout rooted in a ConstraintLayout and exposes that root twice, through getRoot and as
 * includeTitleLayout, along with two ImageViews and three TextViews. bind takes the root itself
 * for includeTitleLayout without any lookup, then finds the five children by ID and fails on the
 * first absent one.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#include__titlebar} layout file.
 */
public final class IncludeTitlebarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same view getRoot returns; bind assigns it by casting the root, not by a lookup.
   */
  public final ConstraintLayout includeTitleLayout;

  public final ImageView ivBack;

  public final ImageView ivDotRed;

  public final TextView tvRightOption;

  public final TextView tvRightOption2;

  public final TextView tvTitle;

  private IncludeTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout includeTitleLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivDotRed, @NonNull TextView tvRightOption,
      @NonNull TextView tvRightOption2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeTitleLayout = includeTitleLayout;
    this.ivBack = ivBack;
    this.ivDotRed = ivDotRed;
    this.tvRightOption = tvRightOption;
    this.tvRightOption2 = tvRightOption2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind receives this layout's own root, which it needs
    // for includeTitleLayout.
    View root = inflater.inflate(R.layout.include__titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself stands for includeTitleLayout, so no lookup or null check is done for it.
      // This cast runs first and throws ClassCastException before any child lookup if the root is
      // not a ConstraintLayout.
      ConstraintLayout includeTitleLayout = (ConstraintLayout) rootView;

      // Five lookups follow, each assigning id first, so a break leaves the missing ID in id.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_dot_red;
      ImageView ivDotRed = rootView.findViewById(id);
      if (ivDotRed == null) {
        break missingId;
      }

      id = R.id.tv_right_option;
      TextView tvRightOption = rootView.findViewById(id);
      if (tvRightOption == null) {
        break missingId;
      }

      id = R.id.tv_right_option2;
      TextView tvRightOption2 = rootView.findViewById(id);
      if (tvRightOption2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeTitlebarBinding((ConstraintLayout) rootView, includeTitleLayout, ivBack,
          ivDotRed, tvRightOption, tvRightOption2, tvTitle);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
