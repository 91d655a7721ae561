package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Data binding base for activity_add_tag, exposing the recycler and title bar. A generated
 * subclass fills these fields in through the constructor.
 */
public abstract class ActivityAddTagBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imgRecycle;

  @NonNull
  public final TitleBarView titleBar;

  protected ActivityAddTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imgRecycle, TitleBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgRecycle = imgRecycle;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_tag, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is routed through ViewDataBinding so that the layout selects its generated binding
    // class.
    return ViewDataBinding.<ActivityAddTagBinding>inflateInternal(inflater, R.layout.activity_add_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_tag, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityAddTagBinding>inflateInternal(inflater, R.layout.activity_add_tag, null, false, component);
  }

  public static ActivityAddTagBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_add_tag.
    return (ActivityAddTagBinding)bind(component, view, R.layout.activity_add_tag);
  }
}
