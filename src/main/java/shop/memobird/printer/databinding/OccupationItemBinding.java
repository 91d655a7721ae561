/*
 * Wraps the occupation_item layout, exposing its root LinearLayout, an ImageView, a RelativeLayout
 * and a MyTextView as final fields. inflate builds the tree and forwards its root to bind. bind
 * looks up the three children in order and either returns the filled binding or throws naming the
 * first missing id.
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

public final class OccupationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgOccupation;

  @NonNull
  public final RelativeLayout rlOccupation;

  @NonNull
  public final MyTextView tvOccupation;

  /**
   * Private, so bind is the only way in, and every field it receives has already been checked for
   * null.
   */
  private OccupationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgOccupation,
      @NonNull RelativeLayout rlOccupation, @NonNull MyTextView tvOccupation) {
    this.rootView = rootView;
    this.imgOccupation = imgOccupation;
    this.rlOccupation = rlOccupation;
    this.tvOccupation = tvOccupation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OccupationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OccupationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.occupation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OccupationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with img_occupation found and rl_occupation missing, id holds R.id.rl_occupation at
    // the break, and tv_occupation is never looked up.
    missingId: {
      id = R.id.img_occupation;
      ImageView imgOccupation = rootView.findViewById(id);
      if (imgOccupation == null) {
        break missingId;
      }

      id = R.id.rl_occupation;
      RelativeLayout rlOccupation = rootView.findViewById(id);
      if (rlOccupation == null) {
        break missingId;
      }

      id = R.id.tv_occupation;
      MyTextView tvOccupation = rootView.findViewById(id);
      if (tvOccupation == null) {
        break missingId;
      }

      return new OccupationItemBinding((LinearLayout) rootView, imgOccupation, rlOccupation,
          tvOccupation);
    }
    // id is the last value assigned before the break, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
