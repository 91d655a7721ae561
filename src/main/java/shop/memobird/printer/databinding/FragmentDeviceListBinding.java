/*
 * Binds the fragment_device_list layout's add icon, content area, two plain views, device list,
 * and bind-new-device row and label to typed fields. Either inflate method inflates the layout and
 * passes the root to bind. bind requires all seven ids, checks them in order, and throws a
 * NullPointerException naming the first missing one.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  /**
   * Found by the layout_content id, which this layout binds as a RelativeLayout while the device
   * settings binding binds it as a LinearLayout.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * Typed only as View, so these two fields offer just the base View members.
   */
  @NonNull
  public final View lineHead;

  @NonNull
  public final View lineTop;

  @NonNull
  public final ListView listviewDeviceList;

  @NonNull
  public final RelativeLayout rlBondNewDevice;

  @NonNull
  public final MyTextView tvBondNewDevice;

  /**
   * Private: bind supplies all seven views plus the root, each already checked, so callers get
   * instances only through bind or inflate.
   */
  private FragmentDeviceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddDevice,
      @NonNull RelativeLayout layoutContent, @NonNull View lineHead, @NonNull View lineTop,
      @NonNull ListView listviewDeviceList, @NonNull RelativeLayout rlBondNewDevice,
      @NonNull MyTextView tvBondNewDevice) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.layoutContent = layoutContent;
    this.lineHead = lineHead;
    this.lineTop = lineTop;
    this.listviewDeviceList = listviewDeviceList;
    this.rlBondNewDevice = rlBondNewDevice;
    this.tvBondNewDevice = tvBondNewDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached. attachToParent then adds the
    // root with addView, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks here with id still set to that lookup's value. The
    // ListView and the other views are checked in declaration order.
    missingId: {
      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.line_head;
      View lineHead = rootView.findViewById(id);
      if (lineHead == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.listview_device_list;
      ListView listviewDeviceList = rootView.findViewById(id);
      if (listviewDeviceList == null) {
        break missingId;
      }

      id = R.id.rl_bond_new_device;
      RelativeLayout rlBondNewDevice = rootView.findViewById(id);
      if (rlBondNewDevice == null) {
        break missingId;
      }

      id = R.id.tv_bond_new_device;
      MyTextView tvBondNewDevice = rootView.findViewById(id);
      if (tvBondNewDevice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind also requires the inflated root to be a
      // LinearLayout, not just to contain the seven ids.
      return new FragmentDeviceListBinding((LinearLayout) rootView, ivAddDevice, layoutContent,
          lineHead, lineTop, listviewDeviceList, rlBondNewDevice, tvBondNewDevice);
    }
    // If, for example, listview_device_list is absent, id is R.id.listview_device_list here, and
    // its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
