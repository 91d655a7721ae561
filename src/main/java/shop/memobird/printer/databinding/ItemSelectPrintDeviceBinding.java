/*
 * Binds the item_select_print_device layout to a holder with five typed children: two ImageViews,
 * a TextView and two RelativeLayouts under a ConstraintLayout root. The inflate overloads inflate
 * the layout and funnel into bind, the only path to the private constructor. bind resolves the
 * five IDs one after another, reassigning id before each lookup, and on the first miss jumps past
 * the constructor to report that ID, so no holder with a null field can be built.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemSelectPrintDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSelectPrintDeviceIv;

  @NonNull
  public final ImageView itemSelectPrintDeviceLine;

  @NonNull
  public final TextView itemSelectPrintDeviceName;

  @NonNull
  public final RelativeLayout itemSelectPrintDeviceRl;

  @NonNull
  public final RelativeLayout itemSelectPrintDeviceRl2;

  private ItemSelectPrintDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSelectPrintDeviceIv, @NonNull ImageView itemSelectPrintDeviceLine,
      @NonNull TextView itemSelectPrintDeviceName, @NonNull RelativeLayout itemSelectPrintDeviceRl,
      @NonNull RelativeLayout itemSelectPrintDeviceRl2) {
    this.rootView = rootView;
    this.itemSelectPrintDeviceIv = itemSelectPrintDeviceIv;
    this.itemSelectPrintDeviceLine = itemSelectPrintDeviceLine;
    this.itemSelectPrintDeviceName = itemSelectPrintDeviceName;
    this.itemSelectPrintDeviceRl = itemSelectPrintDeviceRl;
    this.itemSelectPrintDeviceRl2 = itemSelectPrintDeviceRl2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPrintDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: no container generates layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPrintDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view passed to bind is the item root; with attachToParent
    // true it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.item_select_print_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPrintDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup break out to the shared error path below instead of
    // repeating the throw five times.
    missingId: {
      id = R.id.item_select_print_device_iv;
      ImageView itemSelectPrintDeviceIv = rootView.findViewById(id);
      if (itemSelectPrintDeviceIv == null) {
        break missingId;
      }

      id = R.id.item_select_print_device_line;
      ImageView itemSelectPrintDeviceLine = rootView.findViewById(id);
      if (itemSelectPrintDeviceLine == null) {
        break missingId;
      }

      id = R.id.item_select_print_device_name;
      TextView itemSelectPrintDeviceName = rootView.findViewById(id);
      if (itemSelectPrintDeviceName == null) {
        break missingId;
      }

      id = R.id.item_select_print_device_rl;
      RelativeLayout itemSelectPrintDeviceRl = rootView.findViewById(id);
      if (itemSelectPrintDeviceRl == null) {
        break missingId;
      }

      id = R.id.item_select_print_device_rl2;
      RelativeLayout itemSelectPrintDeviceRl2 = rootView.findViewById(id);
      if (itemSelectPrintDeviceRl2 == null) {
        break missingId;
      }

      return new ItemSelectPrintDeviceBinding((ConstraintLayout) rootView, itemSelectPrintDeviceIv,
          itemSelectPrintDeviceLine, itemSelectPrintDeviceName, itemSelectPrintDeviceRl,
          itemSelectPrintDeviceRl2);
    }
    // getResourceName turns the numeric ID into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
