/*
 * Holds typed references to the views of the item_material_image layout: an RCImageView and an
 * ImageView under a ConstraintLayout root. Callers either inflate the layout through one of the
 * two inflate overloads, both of which end in bind, or hand an already inflated view to bind
 * directly. bind resolves each child by ID and fails fast with the resource name of the first
 * child it cannot find, so a built instance has every field set.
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

public final class ItemMaterialImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCImageView materialImage;

  @NonNull
  public final ImageView selectImageIv;

  private ItemMaterialImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCImageView materialImage, @NonNull ImageView selectImageIv) {
    this.rootView = rootView;
    this.materialImage = materialImage;
    this.selectImageIv = selectImageIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while the returned view stays the item root that bind searches; if attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_material_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialImageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.materialImage;
      RCImageView materialImage = rootView.findViewById(id);
      if (materialImage == null) {
        break missingId;
      }

      id = R.id.selectImageIv;
      ImageView selectImageIv = rootView.findViewById(id);
      if (selectImageIv == null) {
        break missingId;
      }

      return new ItemMaterialImageBinding((ConstraintLayout) rootView, materialImage,
          selectImageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
