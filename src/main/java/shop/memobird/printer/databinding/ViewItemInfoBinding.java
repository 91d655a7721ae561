/*
 * Binds the view_item_info layout to public final fields: a ConstraintLayout root holding three
 * ImageViews and three TextViews. inflate always creates the layout detached, optionally adds it
 * to the given parent, and then delegates to bind. bind searches for the six children in the order
 * arrowIv, bottom_line, iconIv, redDotIv, titleTv, valueTv. It constructs the binding only when
 * every search succeeds.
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

public final class ViewItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView redDotIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView valueTv;

  private ViewItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TextView bottomLine, @NonNull ImageView iconIv, @NonNull ImageView redDotIv,
      @NonNull TextView titleTv, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.bottomLine = bottomLine;
    this.iconIv = iconIv;
    this.redDotIv = redDotIv;
    this.titleTv = titleTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here. Attachment happens in the next
    // step and fails with a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before calling findViewById, so breaking out of this block carries the
    // id of the view that was not found. For instance, with redDotIv absent, the thrown message
    // names redDotIv, and titleTv and valueTv are never looked up.
    missingId: {
      id = R.id.arrowIv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      TextView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.redDotIv;
      ImageView redDotIv = rootView.findViewById(id);
      if (redDotIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the root passed to bind to be that type.
      return new ViewItemInfoBinding((ConstraintLayout) rootView, arrowIv, bottomLine, iconIv,
          redDotIv, titleTv, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
