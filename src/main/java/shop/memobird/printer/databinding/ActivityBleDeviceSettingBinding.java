/*
 * Collects the twenty-seven child views of the activity_ble_device_setting layout, plus its
 * LinearLayout root, into one immutable holder. inflate creates the tree, and bind resolves each
 * id in turn, casting to ImageView, LinearLayout, RelativeLayout, TextView or MyTextView. An
 * instance is built only after every lookup succeeds; otherwise a NullPointerException names the
 * first absent id. Callers then read or wire the views through the public fields.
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

/**
 * Holds view references only; nothing here registers listeners or changes the views.
 */
public final class ActivityBleDeviceSettingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetLedTag;

  @NonNull
  public final ImageView ivSetPrintTag;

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

  /**
   * MyTextView fields require the found view to be MyTextView or a subclass; a plain TextView with
   * the id makes bind throw ClassCastException.
   */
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
   * Unlike its neighbours this field is typed as TextView, so any TextView subclass carrying the
   * id satisfies bind.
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
   * Argument order mirrors the field order and the lookup order in bind. With many parameters of
   * the same type, a swap would still compile yet wire the wrong views, so the call in bind must
   * stay matched.
   */
  private ActivityBleDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSetLedTag, @NonNull ImageView ivSetPrintTag,
      @NonNull LinearLayout layoutContent, @NonNull ImageView printDepthArror,
      @NonNull RelativeLayout rlDeviceElectricity, @NonNull RelativeLayout rlDeviceGuid,
      @NonNull RelativeLayout rlDeviceVersion, @NonNull RelativeLayout rlPaperReplace,
      @NonNull RelativeLayout rlPrintDepth, @NonNull RelativeLayout rlRenameDevice,
      @NonNull RelativeLayout rlSetAutoPrint, @NonNull RelativeLayout rlSetBleConnect,
      @NonNull RelativeLayout rlSetLed, @NonNull RelativeLayout rlUnbondDevice,
      @NonNull MyTextView tvDeviceElectricity, @NonNull MyTextView tvDeviceGuid,
      @NonNull MyTextView tvDeviceVersion, @NonNull MyTextView tvElectricity,
      @NonNull MyTextView tvGuid, @NonNull MyTextView tvPaperReplace,
      @NonNull TextView tvPrintDepth, @NonNull MyTextView tvRenameDevice,
      @NonNull MyTextView tvSetAutoPrint, @NonNull MyTextView tvSetLed,
      @NonNull MyTextView tvSetWifibleConnect, @NonNull MyTextView tvUnbondDevice,
      @NonNull MyTextView tvVersion) {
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
    // Fields are final and assigned once, so the holder never swaps views after binding.
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return narrows ViewBinding's View to LinearLayout, so callers can use layout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityBleDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the returned view is the layout root that bind needs; a
    // given parent only informs the layout params here.
    View root = inflater.inflate(R.layout.activity_ble_device_setting, parent, false);
    if (attachToParent) {
      // The manual attach happens before binding, so if bind then throws, the root stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDeviceSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked in the same order as the fields, so the reported id is the earliest absent
    // one in that order, not in the order the layout declares its views.
    missingId: {
      id = R.id.iv_set_led_tag;
      ImageView ivSetLedTag = (ImageView) rootView.findViewById(id);
      if (ivSetLedTag == null) {
        break missingId;
      }

      id = R.id.iv_set_print_tag;
      ImageView ivSetPrintTag = (ImageView) rootView.findViewById(id);
      if (ivSetPrintTag == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.print_depth_arror;
      ImageView printDepthArror = (ImageView) rootView.findViewById(id);
      if (printDepthArror == null) {
        break missingId;
      }

      id = R.id.rl_device_electricity;
      RelativeLayout rlDeviceElectricity = (RelativeLayout) rootView.findViewById(id);
      if (rlDeviceElectricity == null) {
        break missingId;
      }

      id = R.id.rl_device_guid;
      RelativeLayout rlDeviceGuid = (RelativeLayout) rootView.findViewById(id);
      if (rlDeviceGuid == null) {
        break missingId;
      }

      id = R.id.rl_device_version;
      RelativeLayout rlDeviceVersion = (RelativeLayout) rootView.findViewById(id);
      if (rlDeviceVersion == null) {
        break missingId;
      }

      id = R.id.rl_paper_replace;
      RelativeLayout rlPaperReplace = (RelativeLayout) rootView.findViewById(id);
      if (rlPaperReplace == null) {
        break missingId;
      }

      id = R.id.rl_print_depth;
      RelativeLayout rlPrintDepth = (RelativeLayout) rootView.findViewById(id);
      if (rlPrintDepth == null) {
        break missingId;
      }

      id = R.id.rl_rename_device;
      RelativeLayout rlRenameDevice = (RelativeLayout) rootView.findViewById(id);
      if (rlRenameDevice == null) {
        break missingId;
      }

      id = R.id.rl_set_auto_print;
      RelativeLayout rlSetAutoPrint = (RelativeLayout) rootView.findViewById(id);
      if (rlSetAutoPrint == null) {
        break missingId;
      }

      id = R.id.rl_set_ble_connect;
      RelativeLayout rlSetBleConnect = (RelativeLayout) rootView.findViewById(id);
      if (rlSetBleConnect == null) {
        break missingId;
      }

      id = R.id.rl_set_led;
      RelativeLayout rlSetLed = (RelativeLayout) rootView.findViewById(id);
      if (rlSetLed == null) {
        break missingId;
      }

      id = R.id.rl_unbond_device;
      RelativeLayout rlUnbondDevice = (RelativeLayout) rootView.findViewById(id);
      if (rlUnbondDevice == null) {
        break missingId;
      }

      // From here on the casts target MyTextView. A wrong class at any of these ids throws
      // ClassCastException rather than the missing-view error, and nothing here catches it.
      id = R.id.tv_device_electricity;
      MyTextView tvDeviceElectricity = (MyTextView) rootView.findViewById(id);
      if (tvDeviceElectricity == null) {
        break missingId;
      }

      id = R.id.tv_device_guid;
      MyTextView tvDeviceGuid = (MyTextView) rootView.findViewById(id);
      if (tvDeviceGuid == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      MyTextView tvDeviceVersion = (MyTextView) rootView.findViewById(id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_electricity;
      MyTextView tvElectricity = (MyTextView) rootView.findViewById(id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tv_guid;
      MyTextView tvGuid = (MyTextView) rootView.findViewById(id);
      if (tvGuid == null) {
        break missingId;
      }

      id = R.id.tv_paper_replace;
      MyTextView tvPaperReplace = (MyTextView) rootView.findViewById(id);
      if (tvPaperReplace == null) {
        break missingId;
      }

      id = R.id.tv_print_depth;
      TextView tvPrintDepth = (TextView) rootView.findViewById(id);
      if (tvPrintDepth == null) {
        break missingId;
      }

      id = R.id.tv_rename_device;
      MyTextView tvRenameDevice = (MyTextView) rootView.findViewById(id);
      if (tvRenameDevice == null) {
        break missingId;
      }

      id = R.id.tv_set_auto_print;
      MyTextView tvSetAutoPrint = (MyTextView) rootView.findViewById(id);
      if (tvSetAutoPrint == null) {
        break missingId;
      }

      id = R.id.tv_set_led;
      MyTextView tvSetLed = (MyTextView) rootView.findViewById(id);
      if (tvSetLed == null) {
        break missingId;
      }

      id = R.id.tv_set_wifible_connect;
      MyTextView tvSetWifibleConnect = (MyTextView) rootView.findViewById(id);
      if (tvSetWifibleConnect == null) {
        break missingId;
      }

      id = R.id.tv_unbond_device;
      MyTextView tvUnbondDevice = (MyTextView) rootView.findViewById(id);
      if (tvUnbondDevice == null) {
        break missingId;
      }

      // The last lookup; passing it means all twenty-seven children exist and are of their cast
      // types.
      id = R.id.tv_version;
      MyTextView tvVersion = (MyTextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after every child check; the arguments must
      // follow the constructor's parameter order exactly.
      return new ActivityBleDeviceSettingBinding((LinearLayout) rootView, ivSetLedTag, ivSetPrintTag,
          layoutContent, printDepthArror, rlDeviceElectricity, rlDeviceGuid, rlDeviceVersion,
          rlPaperReplace, rlPrintDepth, rlRenameDevice, rlSetAutoPrint, rlSetBleConnect, rlSetLed,
          rlUnbondDevice, tvDeviceElectricity, tvDeviceGuid, tvDeviceVersion, tvElectricity, tvGuid,
          tvPaperReplace, tvPrintDepth, tvRenameDevice, tvSetAutoPrint, tvSetLed,
          tvSetWifibleConnect, tvUnbondDevice, tvVersion);
    }
    // Example: if the layout lacks rl_set_led but has every id before it, the first twelve checks
    // pass, id keeps rl_set_led's value, and the message gives its qualified resource name.
    // getResourceName itself throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
