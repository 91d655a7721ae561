/*
 * Holds direct references to the views of the fragment_device_settings layout so callers need no
 * findViewById calls of their own. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each required child by id and throws at the first one that is absent,
 * naming that id's resource. Otherwise it passes the root and every child it found to the private
 * constructor. The result never changes: the root stays private behind getRoot, and the child
 * views are public final fields tied to that one tree.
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
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * An instance can only be made through bind, so every instance has passed all 29 child lookups,
 * and no reference is ever reassigned afterwards.
 */
public final class FragmentDeviceSettingsBinding implements ViewBinding {
  /**
   * Kept private, so outside code reaches the top-level layout only through getRoot, which returns
   * it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView btnUnbound;

  @NonNull
  public final ImageView ivSetBuz;

  @NonNull
  public final ImageView ivSetLed;

  @NonNull
  public final ImageView ivShareShareManagement;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView printDepthArror;

  @NonNull
  public final RelativeLayout rlDeviceGuid;

  @NonNull
  public final RelativeLayout rlDeviceVersion;

  @NonNull
  public final RelativeLayout rlPrintDepth;

  @NonNull
  public final RelativeLayout rlRenameDevice;

  @NonNull
  public final RelativeLayout rlSetBuz;

  @NonNull
  public final RelativeLayout rlSetLed;

  @NonNull
  public final RelativeLayout rlSetWifi;

  @NonNull
  public final RelativeLayout rlShareManagement;

  @NonNull
  public final RelativeLayout rlStandbySet;

  @NonNull
  public final RelativeLayout rlUnbondDevice;

  @NonNull
  public final MyTextView tvDeviceGuid;

  @NonNull
  public final MyTextView tvDeviceVersion;

  @NonNull
  public final MyTextView tvGuid;

  /**
   * tvPrintDepth and tvShareWithOthers are plain TextView while their neighbours are MyTextView;
   * the type declared here must match the local that bind assigns, and that local must be
   * compatible with the widget the layout puts at the id.
   */
  @NonNull
  public final TextView tvPrintDepth;

  @NonNull
  public final MyTextView tvRenameDevice;

  @NonNull
  public final MyTextView tvSetBuz;

  @NonNull
  public final MyTextView tvSetLed;

  @NonNull
  public final MyTextView tvSetWifi;

  @NonNull
  public final MyTextView tvShareManagement;

  @NonNull
  public final TextView tvShareWithOthers;

  @NonNull
  public final MyTextView tvStandbySet;

  @NonNull
  public final MyTextView tvUnbondDevice;

  @NonNull
  public final MyTextView tvVersion;

  /**
   * Called only from bind after every lookup succeeded, so no argument is null. Many neighbouring
   * parameters share a type, so swapping two arguments in bind would still compile but wire the
   * wrong views to these fields.
   */
  private FragmentDeviceSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView btnUnbound, @NonNull ImageView ivSetBuz, @NonNull ImageView ivSetLed,
      @NonNull ImageView ivShareShareManagement, @NonNull LinearLayout layoutContent,
      @NonNull ImageView printDepthArror, @NonNull RelativeLayout rlDeviceGuid,
      @NonNull RelativeLayout rlDeviceVersion, @NonNull RelativeLayout rlPrintDepth,
      @NonNull RelativeLayout rlRenameDevice, @NonNull RelativeLayout rlSetBuz,
      @NonNull RelativeLayout rlSetLed, @NonNull RelativeLayout rlSetWifi,
      @NonNull RelativeLayout rlShareManagement, @NonNull RelativeLayout rlStandbySet,
      @NonNull RelativeLayout rlUnbondDevice, @NonNull MyTextView tvDeviceGuid,
      @NonNull MyTextView tvDeviceVersion, @NonNull MyTextView tvGuid,
      @NonNull TextView tvPrintDepth, @NonNull MyTextView tvRenameDevice,
      @NonNull MyTextView tvSetBuz, @NonNull MyTextView tvSetLed, @NonNull MyTextView tvSetWifi,
      @NonNull MyTextView tvShareManagement, @NonNull TextView tvShareWithOthers,
      @NonNull MyTextView tvStandbySet, @NonNull MyTextView tvUnbondDevice,
      @NonNull MyTextView tvVersion) {
    this.rootView = rootView;
    this.btnUnbound = btnUnbound;
    this.ivSetBuz = ivSetBuz;
    this.ivSetLed = ivSetLed;
    this.ivShareShareManagement = ivShareShareManagement;
    this.layoutContent = layoutContent;
    this.printDepthArror = printDepthArror;
    this.rlDeviceGuid = rlDeviceGuid;
    this.rlDeviceVersion = rlDeviceVersion;
    this.rlPrintDepth = rlPrintDepth;
    this.rlRenameDevice = rlRenameDevice;
    this.rlSetBuz = rlSetBuz;
    this.rlSetLed = rlSetLed;
    this.rlSetWifi = rlSetWifi;
    this.rlShareManagement = rlShareManagement;
    this.rlStandbySet = rlStandbySet;
    this.rlUnbondDevice = rlUnbondDevice;
    this.tvDeviceGuid = tvDeviceGuid;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvGuid = tvGuid;
    this.tvPrintDepth = tvPrintDepth;
    this.tvRenameDevice = tvRenameDevice;
    this.tvSetBuz = tvSetBuz;
    this.tvSetLed = tvSetLed;
    this.tvSetWifi = tvSetWifi;
    this.tvShareManagement = tvShareManagement;
    this.tvShareWithOthers = tvShareWithOthers;
    this.tvStandbySet = tvStandbySet;
    this.tvUnbondDevice = tvUnbondDevice;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // params for the root, and the result stays the inflated root rather than the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly. The root is
    // added before bind runs, so it stays attached to the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate. rootView must be a
   * RelativeLayout that holds all 29 ids among itself and its descendants.
   */
  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the single error path below, with id still
    // holding the id that failed. Only the return at the end leaves the block on success.
    missingId: {
      id = R.id.btn_unbound;
      // findViewById searches rootView and its descendants, so a view placed anywhere in the tree
      // with this id satisfies the lookup.
      StrokeTextView btnUnbound = rootView.findViewById(id);
      if (btnUnbound == null) {
        break missingId;
      }

      id = R.id.iv_set_buz;
      ImageView ivSetBuz = rootView.findViewById(id);
      if (ivSetBuz == null) {
        break missingId;
      }

      id = R.id.iv_set_led;
      ImageView ivSetLed = rootView.findViewById(id);
      if (ivSetLed == null) {
        break missingId;
      }

      id = R.id.iv_share_share_management;
      ImageView ivShareShareManagement = rootView.findViewById(id);
      if (ivShareShareManagement == null) {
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

      id = R.id.rl_set_buz;
      RelativeLayout rlSetBuz = rootView.findViewById(id);
      if (rlSetBuz == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null, so the error names only the
      // earliest missing view. If both rl_set_led and tv_version are absent, id still holds
      // R.id.rl_set_led when the block is left, and that name is the one reported.
      id = R.id.rl_set_led;
      RelativeLayout rlSetLed = rootView.findViewById(id);
      if (rlSetLed == null) {
        break missingId;
      }

      id = R.id.rl_set_wifi;
      RelativeLayout rlSetWifi = rootView.findViewById(id);
      if (rlSetWifi == null) {
        break missingId;
      }

      id = R.id.rl_share_management;
      RelativeLayout rlShareManagement = rootView.findViewById(id);
      if (rlShareManagement == null) {
        break missingId;
      }

      id = R.id.rl_standby_set;
      RelativeLayout rlStandbySet = rootView.findViewById(id);
      if (rlStandbySet == null) {
        break missingId;
      }

      id = R.id.rl_unbond_device;
      RelativeLayout rlUnbondDevice = rootView.findViewById(id);
      if (rlUnbondDevice == null) {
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

      id = R.id.tv_guid;
      MyTextView tvGuid = rootView.findViewById(id);
      if (tvGuid == null) {
        break missingId;
      }

      id = R.id.tv_print_depth;
      // Assigning the generic findViewById result to a typed local inserts a cast, so a view of an
      // incompatible class at this id throws ClassCastException here instead of reaching the null
      // check.
      TextView tvPrintDepth = rootView.findViewById(id);
      if (tvPrintDepth == null) {
        break missingId;
      }

      id = R.id.tv_rename_device;
      MyTextView tvRenameDevice = rootView.findViewById(id);
      if (tvRenameDevice == null) {
        break missingId;
      }

      id = R.id.tv_set_buz;
      MyTextView tvSetBuz = rootView.findViewById(id);
      if (tvSetBuz == null) {
        break missingId;
      }

      id = R.id.tv_set_led;
      MyTextView tvSetLed = rootView.findViewById(id);
      if (tvSetLed == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi;
      MyTextView tvSetWifi = rootView.findViewById(id);
      if (tvSetWifi == null) {
        break missingId;
      }

      id = R.id.tv_share_management;
      MyTextView tvShareManagement = rootView.findViewById(id);
      if (tvShareManagement == null) {
        break missingId;
      }

      id = R.id.tv_share_with_others;
      TextView tvShareWithOthers = rootView.findViewById(id);
      if (tvShareWithOthers == null) {
        break missingId;
      }

      id = R.id.tv_standby_set;
      MyTextView tvStandbySet = rootView.findViewById(id);
      if (tvStandbySet == null) {
        break missingId;
      }

      id = R.id.tv_unbond_device;
      MyTextView tvUnbondDevice = rootView.findViewById(id);
      if (tvUnbondDevice == null) {
        break missingId;
      }

      id = R.id.tv_version;
      MyTextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // bind takes a plain View, so a root of another layout type fails at this cast with
      // ClassCastException, even after all child lookups have succeeded.
      return new FragmentDeviceSettingsBinding((RelativeLayout) rootView, btnUnbound, ivSetBuz,
          ivSetLed, ivShareShareManagement, layoutContent, printDepthArror, rlDeviceGuid,
          rlDeviceVersion, rlPrintDepth, rlRenameDevice, rlSetBuz, rlSetLed, rlSetWifi,
          rlShareManagement, rlStandbySet, rlUnbondDevice, tvDeviceGuid, tvDeviceVersion, tvGuid,
          tvPrintDepth, tvRenameDevice, tvSetBuz, tvSetLed, tvSetWifi, tvShareManagement,
          tvShareWithOthers, tvStandbySet, tvUnbondDevice, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view as it is declared in resources rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch surfaces as a NullPointerException; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
