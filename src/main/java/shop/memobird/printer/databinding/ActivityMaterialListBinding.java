/*
 * Declares the typed view fields of the material list screen on top of the data binding library's
 * ViewDataBinding, leaving view lookup and rebinding to a concrete subclass. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with R.layout.activity_material_list, and
 * the bind overloads end in ViewDataBinding.bind with the same layout id. Each picks a
 * DataBindingComponent, using DataBindingUtil.getDefaultComponent() unless one is passed. The
 * nineteen fields cover tabs, two RecyclerViews, a SmartRefreshLayout, empty and not-logged-in
 * panels, and two nested ViewEmptyBinding objects for included layouts.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import shop.memobird.printer.R;

public abstract class ActivityMaterialListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addMaterialIv;

  @NonNull
  public final ImageView collctIv;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final RecyclerView collectionRecycleView;

  /**
   * This field is a binding for an included layout rather than a View; the views inside that
   * inclusion are reached through its own fields.
   */
  @NonNull
  public final ViewEmptyBinding emptyContentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout loadDataLayout;

  @NonNull
  public final ViewEmptyBinding loginEempty;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final RelativeLayout materialInfoLayout;

  @NonNull
  public final ImageView materialIv;

  @NonNull
  public final LinearLayout materialLayout;

  @NonNull
  public final RecyclerView materialRecycleView;

  @NonNull
  public final TextView materialTv;

  @NonNull
  public final LinearLayout notLoginLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RelativeLayout toplayout;

  @NonNull
  public final XTabLayout typeTabLayout;

  /**
   * The subclass calls this with views it has already resolved; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected ActivityMaterialListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addMaterialIv, ImageView collctIv, LinearLayout collectLayout, TextView collectTv,
      RecyclerView collectionRecycleView, ViewEmptyBinding emptyContentLayout,
      LinearLayout emptyLayout, FrameLayout loadDataLayout, ViewEmptyBinding loginEempty,
      TextView loginTv, RelativeLayout materialInfoLayout, ImageView materialIv,
      LinearLayout materialLayout, RecyclerView materialRecycleView, TextView materialTv,
      LinearLayout notLoginLayout, SmartRefreshLayout smartRefreshLayout, RelativeLayout toplayout,
      XTabLayout typeTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMaterialIv = addMaterialIv;
    this.collctIv = collctIv;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.collectionRecycleView = collectionRecycleView;
    this.emptyContentLayout = emptyContentLayout;
    this.emptyLayout = emptyLayout;
    this.loadDataLayout = loadDataLayout;
    this.loginEempty = loginEempty;
    this.loginTv = loginTv;
    this.materialInfoLayout = materialInfoLayout;
    this.materialIv = materialIv;
    this.materialLayout = materialLayout;
    this.materialRecycleView = materialRecycleView;
    this.materialTv = materialTv;
    this.notLoginLayout = notLoginLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toplayout = toplayout;
    this.typeTabLayout = typeTabLayout;
  }

  @NonNull
  public static ActivityMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the library's default component, so callers without a custom component use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root according to attachToRoot. It returns the
    // binding the library creates for this layout id, typed by the explicit generic argument.
    return ViewDataBinding.<ActivityMaterialListBinding>inflateInternal(inflater, R.layout.activity_material_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the resulting root is detached and lacks
    // container layout params.
    return ViewDataBinding.<ActivityMaterialListBinding>inflateInternal(inflater, R.layout.activity_material_list, null, false, component);
  }

  public static ActivityMaterialListBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_material_list, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityMaterialListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding registered for this layout id from view; the cast
    // narrows its general return type to this class.
    return (ActivityMaterialListBinding)bind(component, view, R.layout.activity_material_list);
  }
}
