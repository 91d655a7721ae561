/*
 * Declares the view references for the Wi-Fi device setting layout as a data-binding class rather
 * than a view-binding one. It finds no views itself: ViewDataBinding's inflateInternal and bind
 * build a concrete subclass, which passes the found views to the protected constructor. Each of
 * the two inflate forms and bind has a plain overload that supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes an
 * explicit component. Fields are final and set once, in the constructor.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityWifiDeviceSettingBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView btnContinueToShare2;

  @NonNull
  public final StrokeTextView btnShareImmediately;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivIcoTipsYellow;

  @NonNull
  public final ImageView ivShareQrCode;

  @NonNull
  public final ConstraintLayout layoutBeSharerList;

  @NonNull
  public final ConstraintLayout layoutShareQrCode;

  @NonNull
  public final LinearLayout layoutTvTipsRefreshQrCode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView rvSharedDevice;

  @NonNull
  public final TitleBarView titleShareQrCode;

  @NonNull
  public final TitleBarView titleSharedDeviceList;

  @NonNull
  public final TextView tvTipsRefreshQrCode;

  @NonNull
  public final TextView tvTipsShareFamily;

  @NonNull
  public final TextView tvTipsSharedFamily;

  /**
   * Protected because only a concrete subclass can call it; the first three arguments go straight
   * to ViewDataBinding, and the sixteen views are stored exactly as given.
   */
  protected ActivityWifiDeviceSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StrokeTextView btnContinueToShare2, StrokeTextView btnShareImmediately,
      Guideline guideline2, ImageView ivIcoTipsYellow, ImageView ivShareQrCode,
      ConstraintLayout layoutBeSharerList, ConstraintLayout layoutShareQrCode,
      LinearLayout layoutTvTipsRefreshQrCode, LinearLayout linearLayout, LinearLayout linearLayout2,
      RecyclerView rvSharedDevice, TitleBarView titleShareQrCode,
      TitleBarView titleSharedDeviceList, TextView tvTipsRefreshQrCode, TextView tvTipsShareFamily,
      TextView tvTipsSharedFamily) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueToShare2 = btnContinueToShare2;
    this.btnShareImmediately = btnShareImmediately;
    this.guideline2 = guideline2;
    this.ivIcoTipsYellow = ivIcoTipsYellow;
    this.ivShareQrCode = ivShareQrCode;
    this.layoutBeSharerList = layoutBeSharerList;
    this.layoutShareQrCode = layoutShareQrCode;
    this.layoutTvTipsRefreshQrCode = layoutTvTipsRefreshQrCode;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.rvSharedDevice = rvSharedDevice;
    this.titleShareQrCode = titleShareQrCode;
    this.titleSharedDeviceList = titleSharedDeviceList;
    this.tvTipsRefreshQrCode = tvTipsRefreshQrCode;
    this.tvTipsShareFamily = tvTipsShareFamily;
    this.tvTipsSharedFamily = tvTipsSharedFamily;
  }

  @NonNull
  public static ActivityWifiDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is passed on to inflateInternal rather than
    // handled with a manual addView.
    return ViewDataBinding.<ActivityWifiDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_wifi_device_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, again with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new tree detached for the caller to place.
    return ViewDataBinding.<ActivityWifiDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_wifi_device_setting, null, false, component);
  }

  public static ActivityWifiDeviceSettingBinding bind(@NonNull View view) {
    // For a view tree that is already inflated; the default component is filled in here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWifiDeviceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind, whose layout id tells the library which
    // binding to create, then casts its result to this type.
    return (ActivityWifiDeviceSettingBinding)bind(component, view, R.layout.activity_wifi_device_setting);
  }
}
