/*
 * Gives typed access to the item_print_material layout: an ImageView and an RCImageView inside a
 * ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind, which
 * checks the children in order, icSelectIv first, and throws on the first one it does not find, so
 * either every field is set or no binding is returned.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.rclayout.RCImageView;

public final class ItemPrintMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSelectIv;

  @NonNull
  public final RCImageView imageItemIv;

  private ItemPrintMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icSelectIv,
      @NonNull RCImageView imageItemIv) {
    this.rootView = rootView;
    this.icSelectIv = icSelectIv;
    this.imageItemIv = imageItemIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller adds the root to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the item root that bind expects
    // rather than parent.
    View root = inflater.inflate(R.layout.item_print_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icSelectIv;
      ImageView icSelectIv = rootView.findViewById(id);
      if (icSelectIv == null) {
        break missingId;
      }

      id = R.id.imageItemIv;
      RCImageView imageItemIv = rootView.findViewById(id);
      if (imageItemIv == null) {
        break missingId;
      }

      return new ItemPrintMaterialBinding((ConstraintLayout) rootView, icSelectIv, imageItemIv);
    }
    // id still holds the ID whose lookup failed, so its resource name identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
