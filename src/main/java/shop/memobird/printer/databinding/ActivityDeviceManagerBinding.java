/*
 * Binds activity_device_manager: a TitleBarView, a content LinearLayout, a ListView of devices and
 * a RelativeLayout holding a TextView for bonding a new device. bind resolves five child ids in
 * order. The first missing id aborts with a NullPointerException carrying its resource name. The
 * inflate overloads create the tree, optionally add it to a parent, and then call bind.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ListView listviewDeviceList;

  @NonNull
  public final RelativeLayout rlBondNewDevice;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBondNewDevice;

  private ActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull ListView listviewDeviceList,
      @NonNull RelativeLayout rlBondNewDevice, @NonNull TitleBarView titleBar,
      @NonNull TextView tvBondNewDevice) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.listviewDeviceList = listviewDeviceList;
    this.rlBondNewDevice = rlBondNewDevice;
    this.titleBar = titleBar;
    this.tvBondNewDevice = tvBondNewDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before testing the result, which is what lets the throw at the
      // end report the exact view that failed.
      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.listview_device_list;
      ListView listviewDeviceList = (ListView) rootView.findViewById(id);
      if (listviewDeviceList == null) {
        break missingId;
      }

      id = R.id.rl_bond_new_device;
      RelativeLayout rlBondNewDevice = (RelativeLayout) rootView.findViewById(id);
      if (rlBondNewDevice == null) {
        break missingId;
      }

      // The cast to TitleBarView throws ClassCastException if the layout places a different view
      // type under this id; only a missing view reaches the missing-id message.
      id = R.id.titleBar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bond_new_device;
      TextView tvBondNewDevice = (TextView) rootView.findViewById(id);
      if (tvBondNewDevice == null) {
        break missingId;
      }

      // Unlike some layouts, no field aliases the root; the root is only cast to LinearLayout and
      // kept for getRoot().
      return new ActivityDeviceManagerBinding((LinearLayout) rootView, layoutContent,
          listviewDeviceList, rlBondNewDevice, titleBar, tvBondNewDevice);
    }
    // Converts the failing numeric id into its resource name so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
