/*
 * Binds fragment_scan_ble_device, whose ConstraintLayout root holds a StrokeTextView button and an
 * included list layout exposed as a nested EmptyRecyclerViewBinding. inflate inflates without
 * attaching, adds the root to the parent when asked, then calls bind. bind finds both views by id
 * and binds the included view with EmptyRecyclerViewBinding.bind. It throws, naming the id, when
 * either view is missing.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class FragmentScanBleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeTextView fragmentBleDeviceRefindBtn;

  /**
   * Nested binding for the included layout; the list's own views are reached through this field.
   */
  @NonNull
  public final EmptyRecyclerViewBinding fragmentScanBleList;

  private FragmentScanBleDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeTextView fragmentBleDeviceRefindBtn,
      @NonNull EmptyRecyclerViewBinding fragmentScanBleList) {
    this.rootView = rootView;
    this.fragmentBleDeviceRefindBtn = fragmentBleDeviceRefindBtn;
    this.fragmentScanBleList = fragmentScanBleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_ble_device, parent, false);
    // Attaching by hand after inflating keeps bind's argument the layout root; a null parent with
    // attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBleDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_ble_device_refind_btn;
      StrokeTextView fragmentBleDeviceRefindBtn = rootView.findViewById(id);
      if (fragmentBleDeviceRefindBtn == null) {
        break missingId;
      }

      id = R.id.fragment_scan_ble_list;
      // The include is first found as a plain View so its presence can be checked under this
      // method's missingId handling before the nested binding resolves its inner views.
      View fragmentScanBleList = rootView.findViewById(id);
      if (fragmentScanBleList == null) {
        break missingId;
      }
      // An exception thrown inside EmptyRecyclerViewBinding.bind propagates unchanged; it does not
      // go through this method's missingId message.
      EmptyRecyclerViewBinding binding_fragmentScanBleList = EmptyRecyclerViewBinding.bind(fragmentScanBleList);

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentScanBleDeviceBinding((ConstraintLayout) rootView,
          fragmentBleDeviceRefindBtn, binding_fragmentScanBleList);
    }
    // id still holds whichever of the two ids failed, and its resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
