/*
 * Declares the data-binding class for the add-material layout, exposing its text field, text
 * labels, image list and title bar as public views. Each inflate and bind overload without a
 * component passes the default component from DataBindingUtil to its deprecated counterpart, which
 * hands the layout ID to ViewDataBinding; ActivityAddMaterialBindingImpl fills the view fields.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Abstract; ActivityAddMaterialBindingImpl passes the mapped views into the protected constructor.
 */
public abstract class ActivityAddMaterialBinding extends ViewDataBinding {
  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final RecyclerView imgRecycle;

  @NonNull
  public final TextView limitNumTxt;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TitleBarView titleBar;

  protected ActivityAddMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contentEdt, RecyclerView imgRecycle, TextView limitNumTxt, TextView tagText,
      TitleBarView titleBar) {
    // _localFieldCount tells the base class how many observable fields the binding tracks; the
    // subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEdt = contentEdt;
    this.imgRecycle = imgRecycle;
    this.limitNumTxt = limitNumTxt;
    this.tagText = tagText;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAddMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set with DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_material, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID selects which layout is inflated and which binding class is produced for it.
    return ViewDataBinding.<ActivityAddMaterialBinding>inflateInternal(inflater, R.layout.activity_add_material, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_material, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ActivityAddMaterialBinding>inflateInternal(inflater, R.layout.activity_add_material, null, false, component);
  }

  public static ActivityAddMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the activity_add_material layout
    // whose ID is passed here.
    return (ActivityAddMaterialBinding)bind(component, view, R.layout.activity_add_material);
  }
}
