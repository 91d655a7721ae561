package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.ItemInfoView;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Data binding base for activity_setting. The working class is ActivitySettingBindingImpl, which
 * fills these fields in through the constructor.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ItemInfoView aboutView;

  @NonNull
  public final ItemInfoView accountView;

  @NonNull
  public final StrokeTextView btnLogout;

  @NonNull
  public final ItemInfoView clearCacheView;

  @NonNull
  public final ItemInfoView contactUsView;

  @NonNull
  public final ItemInfoView feedbackView;

  @NonNull
  public final ItemInfoView helpView;

  @NonNull
  public final ItemInfoView noteSettingView;

  @NonNull
  public final TitleBarView titleBar;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemInfoView aboutView, ItemInfoView accountView, StrokeTextView btnLogout, ItemInfoView clearCacheView, ItemInfoView contactUsView, ItemInfoView feedbackView, ItemInfoView helpView, ItemInfoView noteSettingView, TitleBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutView = aboutView;
    this.accountView = accountView;
    this.btnLogout = btnLogout;
    this.clearCacheView = clearCacheView;
    this.contactUsView = contactUsView;
    this.feedbackView = feedbackView;
    this.helpView = helpView;
    this.noteSettingView = noteSettingView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
