/*
 * Holds the two TextViews of the item_scan_ble_device layout, with IDs item_scan_ble_mac and
 * item_scan_ble_name, under a ConstraintLayout root. inflate builds the view tree and hands it to
 * bind; bind can also be called on a view inflated elsewhere, and it resolves both children by ID
 * before constructing the holder.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemScanBleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemScanBleMac;

  @NonNull
  public final TextView itemScanBleName;

  private ItemScanBleDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemScanBleMac, @NonNull TextView itemScanBleName) {
    this.rootView = rootView;
    this.itemScanBleMac = itemScanBleMac;
    this.itemScanBleName = itemScanBleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan_ble_device, parent, false);
    // With attachToParent true the root is appended after parent's existing children; a null
    // parent in that case throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBleDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in order, so if both views are missing only item_scan_ble_mac is reported in
      // the exception.
      id = R.id.item_scan_ble_mac;
      TextView itemScanBleMac = rootView.findViewById(id);
      if (itemScanBleMac == null) {
        break missingId;
      }

      id = R.id.item_scan_ble_name;
      TextView itemScanBleName = rootView.findViewById(id);
      if (itemScanBleName == null) {
        break missingId;
      }

      return new ItemScanBleDeviceBinding((ConstraintLayout) rootView, itemScanBleMac,
          itemScanBleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
