/*
 * Holds typed references to the views of the add-device screen, including a nested binding for an
 * included header layout. inflate builds the layout unattached, optionally adds it to a parent,
 * and hands the root to bind; bind finds every required view by ID, binding the header through
 * CommonHeadLayout2Binding, and throws naming the first one missing.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * Only bind creates instances, and only after every lookup succeeds, so no field is ever null.
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a binding for the included header rather than a view, so the header's own views
   * are reached through it.
   */
  @NonNull
  public final CommonHeadLayout2Binding activityAddDeviceHead;

  @NonNull
  public final RelativeLayout addDeviceBlueRl;

  @NonNull
  public final LinearLayout addDeviceContent;

  @NonNull
  public final ImageView addDeviceScanIco;

  @NonNull
  public final RelativeLayout addDeviceScanRl;

  @NonNull
  public final TextView addDeviceScanTitle;

  @NonNull
  public final ImageView addDeviceSearchBlueIco;

  @NonNull
  public final TextView addDeviceSearchBlueTitle;

  @NonNull
  public final LinearLayout addDeviceSelect;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeadLayout2Binding activityAddDeviceHead,
      @NonNull RelativeLayout addDeviceBlueRl, @NonNull LinearLayout addDeviceContent,
      @NonNull ImageView addDeviceScanIco, @NonNull RelativeLayout addDeviceScanRl,
      @NonNull TextView addDeviceScanTitle, @NonNull ImageView addDeviceSearchBlueIco,
      @NonNull TextView addDeviceSearchBlueTitle, @NonNull LinearLayout addDeviceSelect) {
    this.rootView = rootView;
    this.activityAddDeviceHead = activityAddDeviceHead;
    this.addDeviceBlueRl = addDeviceBlueRl;
    this.addDeviceContent = addDeviceContent;
    this.addDeviceScanIco = addDeviceScanIco;
    this.addDeviceScanRl = addDeviceScanRl;
    this.addDeviceScanTitle = addDeviceScanTitle;
    this.addDeviceSearchBlueIco = addDeviceSearchBlueIco;
    this.addDeviceSearchBlueTitle = addDeviceSearchBlueTitle;
    this.addDeviceSelect = addDeviceSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind as the screen's root.
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the returned view is the layout
    // root that bind expects; addView below then attaches it, and a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when control leaves this block it names the view that
    // was not found.
    missingId: {
      id = R.id.activity_add_device_head;
      View activityAddDeviceHead = rootView.findViewById(R.id.activity_add_device_head);
      // Unlike the other lookups this one uses a nested check: when the header is absent, control
      // skips the whole body and reaches the throw with id still set to the header's ID.
      if (activityAddDeviceHead != null) {
        // The header view is bound before the remaining lookups run.
        CommonHeadLayout2Binding binding_activityAddDeviceHead = CommonHeadLayout2Binding.bind(activityAddDeviceHead);
        id = R.id.add_device_blue_rl;
        RelativeLayout addDeviceBlueRl = rootView.findViewById(R.id.add_device_blue_rl);
        if (addDeviceBlueRl == null) {
          break missingId;
        }

        id = R.id.add_device_content;
        LinearLayout addDeviceContent = rootView.findViewById(R.id.add_device_content);
        if (addDeviceContent == null) {
          break missingId;
        }

        id = R.id.add_device_scan_ico;
        ImageView addDeviceScanIco = rootView.findViewById(R.id.add_device_scan_ico);
        if (addDeviceScanIco == null) {
          break missingId;
        }

        id = R.id.add_device_scan_rl;
        RelativeLayout addDeviceScanRl = rootView.findViewById(R.id.add_device_scan_rl);
        if (addDeviceScanRl == null) {
          break missingId;
        }

        id = R.id.add_device_scan_title;
        TextView addDeviceScanTitle = rootView.findViewById(R.id.add_device_scan_title);
        if (addDeviceScanTitle == null) {
          break missingId;
        }

        id = R.id.add_device_search_blue_ico;
        ImageView addDeviceSearchBlueIco = rootView.findViewById(R.id.add_device_search_blue_ico);
        if (addDeviceSearchBlueIco == null) {
          break missingId;
        }

        id = R.id.add_device_search_blue_title;
        TextView addDeviceSearchBlueTitle = rootView.findViewById(R.id.add_device_search_blue_title);
        if (addDeviceSearchBlueTitle == null) {
          break missingId;
        }

        id = R.id.add_device_select;
        LinearLayout addDeviceSelect = rootView.findViewById(R.id.add_device_select);
        if (addDeviceSelect == null) {
          break missingId;
        }

        // The cast requires the root given to bind to be a ConstraintLayout.
        return new ActivityAddDeviceBinding((ConstraintLayout) rootView,
            binding_activityAddDeviceHead, addDeviceBlueRl, addDeviceContent, addDeviceScanIco,
            addDeviceScanRl, addDeviceScanTitle, addDeviceSearchBlueIco, addDeviceSearchBlueTitle,
            addDeviceSelect);
      }
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
