/*
 * Binds the views of the fragment_ble_device_settings layout to typed fields, so callers reach
 * each row, label and icon without their own lookups. A caller either inflates the layout through
 * one of the two inflate methods or passes an already inflated root to bind. Both paths end in
 * bind, which looks up every required id in a fixed order and builds the instance only when all of
 * them are found. The instance holds only the root and the found child views, each in a final
 * field set once. A layout missing any one of the ids makes bind throw a NullPointerException
 * naming that id, rather than returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class FragmentBleDeviceSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed through getRoot as the LinearLayout it was
   * cast to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetLedTag;

  @NonNull
  public final ImageView ivSetPrintTag;

  /**
   * Found by the layout_content id. The device list binding binds the same id name as a
   * RelativeLayout, so the type comes from each layout and not from the id.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView printDepthArror;

  @NonNull
  public final RelativeLayout rlDeviceElectricity;

  @NonNull
  public final RelativeLayout rlDeviceGuid;

  @NonNull
  public final RelativeLayout rlDeviceVersion;

  @NonNull
  public final RelativeLayout rlPaperReplace;

  @NonNull
  public final RelativeLayout rlPrintDepth;

  @NonNull
  public final RelativeLayout rlRenameDevice;

  @NonNull
  public final RelativeLayout rlSetAutoPrint;

  @NonNull
  public final RelativeLayout rlSetBleConnect;

  @NonNull
  public final RelativeLayout rlSetLed;

  @NonNull
  public final RelativeLayout rlUnbondDevice;

  @NonNull
  public final MyTextView tvDeviceElectricity;

  @NonNull
  public final MyTextView tvDeviceGuid;

  @NonNull
  public final MyTextView tvDeviceVersion;

  @NonNull
  public final MyTextView tvElectricity;

  @NonNull
  public final MyTextView tvGuid;

  @NonNull
  public final MyTextView tvPaperReplace;

  /**
   * Bound as a plain TextView, the only text field here not typed as MyTextView, so only TextView
   * members are available on it.
   */
  @NonNull
  public final TextView tvPrintDepth;

  @NonNull
  public final MyTextView tvRenameDevice;

  @NonNull
  public final MyTextView tvSetAutoPrint;

  @NonNull
  public final MyTextView tvSetLed;

  @NonNull
  public final MyTextView tvSetWifibleConnect;

  @NonNull
  public final MyTextView tvUnbondDevice;

  @NonNull
  public final MyTextView tvVersion;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view. The arguments follow the lookup order in bind.
   */
  private FragmentBleDeviceSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetLedTag,
      @NonNull ImageView ivSetPrintTag, @NonNull LinearLayout layoutContent,
      @NonNull ImageView printDepthArror, @NonNull RelativeLayout rlDeviceElectricity,
      @NonNull RelativeLayout rlDeviceGuid, @NonNull RelativeLayout rlDeviceVersion,
      @NonNull RelativeLayout rlPaperReplace, @NonNull RelativeLayout rlPrintDepth,
      @NonNull RelativeLayout rlRenameDevice, @NonNull RelativeLayout rlSetAutoPrint,
      @NonNull RelativeLayout rlSetBleConnect, @NonNull RelativeLayout rlSetLed,
      @NonNull RelativeLayout rlUnbondDevice, @NonNull MyTextView tvDeviceElectricity,
      @NonNull MyTextView tvDeviceGuid, @NonNull MyTextView tvDeviceVersion,
      @NonNull MyTextView tvElectricity, @NonNull MyTextView tvGuid,
      @NonNull MyTextView tvPaperReplace, @NonNull TextView tvPrintDepth,
      @NonNull MyTextView tvRenameDevice, @NonNull MyTextView tvSetAutoPrint,
      @NonNull MyTextView tvSetLed, @NonNull MyTextView tvSetWifibleConnect,
      @NonNull MyTextView tvUnbondDevice, @NonNull MyTextView tvVersion) {
    this.rootView = rootView;
    this.ivSetLedTag = ivSetLedTag;
    this.ivSetPrintTag = ivSetPrintTag;
    this.layoutContent = layoutContent;
    this.printDepthArror = printDepthArror;
    this.rlDeviceElectricity = rlDeviceElectricity;
    this.rlDeviceGuid = rlDeviceGuid;
    this.rlDeviceVersion = rlDeviceVersion;
    this.rlPaperReplace = rlPaperReplace;
    this.rlPrintDepth = rlPrintDepth;
    this.rlRenameDevice = rlRenameDevice;
    this.rlSetAutoPrint = rlSetAutoPrint;
    this.rlSetBleConnect = rlSetBleConnect;
    this.rlSetLed = rlSetLed;
    this.rlUnbondDevice = rlUnbondDevice;
    this.tvDeviceElectricity = tvDeviceElectricity;
    this.tvDeviceGuid = tvDeviceGuid;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvElectricity = tvElectricity;
    this.tvGuid = tvGuid;
    this.tvPaperReplace = tvPaperReplace;
    this.tvPrintDepth = tvPrintDepth;
    this.tvRenameDevice = tvRenameDevice;
    this.tvSetAutoPrint = tvSetAutoPrint;
    this.tvSetLed = tvSetLed;
    this.tvSetWifibleConnect = tvSetWifibleConnect;
    this.tvUnbondDevice = tvUnbondDevice;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received, typed as the LinearLayout it was cast to there.
    return rootView;
  }

  @NonNull
  public static FragmentBleDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater builds no layout params for the root from its
    // layout_ attributes. Use the three-argument form when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params are built for that parent. Attaching
    // is always false here, so the explicit addView below is the only attach step.
    View root = inflater.inflate(R.layout.fragment_ble_device_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms finish here, so a freshly inflated layout gets the same required-id
    // checks as a view handed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentBleDeviceSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block to the exception code below it. Only the return
    // at the end of the block leaves bind normally.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view. When several ids are
      // missing, only the earliest in this order is reported.
      id = R.id.iv_set_led_tag;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view that has this id but another type throws ClassCastException at the assignment
      // instead of taking the break.
      ImageView ivSetLedTag = rootView.findViewById(id);
      if (ivSetLedTag == null) {
        break missingId;
      }

      id = R.id.iv_set_print_tag;
      ImageView ivSetPrintTag = rootView.findViewById(id);
      if (ivSetPrintTag == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.print_depth_arror;
      ImageView printDepthArror = rootView.findViewById(id);
      if (printDepthArror == null) {
        break missingId;
      }

      id = R.id.rl_device_electricity;
      RelativeLayout rlDeviceElectricity = rootView.findViewById(id);
      if (rlDeviceElectricity == null) {
        break missingId;
      }

      id = R.id.rl_device_guid;
      RelativeLayout rlDeviceGuid = rootView.findViewById(id);
      if (rlDeviceGuid == null) {
        break missingId;
      }

      id = R.id.rl_device_version;
      RelativeLayout rlDeviceVersion = rootView.findViewById(id);
      if (rlDeviceVersion == null) {
        break missingId;
      }

      id = R.id.rl_paper_replace;
      RelativeLayout rlPaperReplace = rootView.findViewById(id);
      if (rlPaperReplace == null) {
        break missingId;
      }

      id = R.id.rl_print_depth;
      RelativeLayout rlPrintDepth = rootView.findViewById(id);
      if (rlPrintDepth == null) {
        break missingId;
      }

      id = R.id.rl_rename_device;
      RelativeLayout rlRenameDevice = rootView.findViewById(id);
      if (rlRenameDevice == null) {
        break missingId;
      }

      id = R.id.rl_set_auto_print;
      RelativeLayout rlSetAutoPrint = rootView.findViewById(id);
      if (rlSetAutoPrint == null) {
        break missingId;
      }

      id = R.id.rl_set_ble_connect;
      RelativeLayout rlSetBleConnect = rootView.findViewById(id);
      if (rlSetBleConnect == null) {
        break missingId;
      }

      id = R.id.rl_set_led;
      RelativeLayout rlSetLed = rootView.findViewById(id);
      if (rlSetLed == null) {
        break missingId;
      }

      id = R.id.rl_unbond_device;
      RelativeLayout rlUnbondDevice = rootView.findViewById(id);
      if (rlUnbondDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_electricity;
      MyTextView tvDeviceElectricity = rootView.findViewById(id);
      if (tvDeviceElectricity == null) {
        break missingId;
      }

      id = R.id.tv_device_guid;
      MyTextView tvDeviceGuid = rootView.findViewById(id);
      if (tvDeviceGuid == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      MyTextView tvDeviceVersion = rootView.findViewById(id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_electricity;
      MyTextView tvElectricity = rootView.findViewById(id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tv_guid;
      MyTextView tvGuid = rootView.findViewById(id);
      if (tvGuid == null) {
        break missingId;
      }

      id = R.id.tv_paper_replace;
      MyTextView tvPaperReplace = rootView.findViewById(id);
      if (tvPaperReplace == null) {
        break missingId;
      }

      id = R.id.tv_print_depth;
      TextView tvPrintDepth = rootView.findViewById(id);
      if (tvPrintDepth == null) {
        break missingId;
      }

      id = R.id.tv_rename_device;
      MyTextView tvRenameDevice = rootView.findViewById(id);
      if (tvRenameDevice == null) {
        break missingId;
      }

      id = R.id.tv_set_auto_print;
      MyTextView tvSetAutoPrint = rootView.findViewById(id);
      if (tvSetAutoPrint == null) {
        break missingId;
      }

      id = R.id.tv_set_led;
      MyTextView tvSetLed = rootView.findViewById(id);
      if (tvSetLed == null) {
        break missingId;
      }

      id = R.id.tv_set_wifible_connect;
      MyTextView tvSetWifibleConnect = rootView.findViewById(id);
      if (tvSetWifibleConnect == null) {
        break missingId;
      }

      id = R.id.tv_unbond_device;
      MyTextView tvUnbondDevice = rootView.findViewById(id);
      if (tvUnbondDevice == null) {
        break missingId;
      }

      // The last required id. Once it is found, no lookup can fail and the constructor is reached.
      id = R.id.tv_version;
      MyTextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // This cast requires the root handed to bind to be a LinearLayout. Any other root type
      // throws ClassCastException even after all the children were found.
      return new FragmentBleDeviceSettingsBinding((LinearLayout) rootView, ivSetLedTag,
          ivSetPrintTag, layoutContent, printDepthArror, rlDeviceElectricity, rlDeviceGuid,
          rlDeviceVersion, rlPaperReplace, rlPrintDepth, rlRenameDevice, rlSetAutoPrint,
          rlSetBleConnect, rlSetLed, rlUnbondDevice, tvDeviceElectricity, tvDeviceGuid,
          tvDeviceVersion, tvElectricity, tvGuid, tvPaperReplace, tvPrintDepth, tvRenameDevice,
          tvSetAutoPrint, tvSetLed, tvSetWifibleConnect, tvUnbondDevice, tvVersion);
    }
    // Reached only through a break, so id still holds the value set just before the failed lookup.
    // For example, if iv_set_led_tag is found but iv_set_print_tag is not, id is
    // R.id.iv_set_print_tag and its full resource name is looked up here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that full resource name, so the exception says which
    // required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
