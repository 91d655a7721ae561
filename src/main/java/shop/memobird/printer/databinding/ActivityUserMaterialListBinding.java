/*
 * Declares the abstract data-binding class for the activity_user_material_list layout. It has
 * twelve public view fields, one of them a nested ViewEmptyBinding, all set once by the protected
 * constructor that a concrete subclass calls. The static inflate and bind overloads route through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with a component. When the caller gives
 * no component, they use DataBindingUtil.getDefaultComponent. They return whatever instance the
 * data-binding runtime creates for this layout id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shehuan.niv.NiceImageView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityUserMaterialListBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView avatarIv;

  @NonNull
  public final ImageView copyGuguIdTv;

  /**
   * A binding object rather than a view: it wraps the layout found in this slot, so its own fields
   * give access to that part of the screen.
   */
  @NonNull
  public final ViewEmptyBinding emptyContentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView guguIdTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nickNnameTv;

  @NonNull
  public final TextView reamarkTv;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding; the view arguments are
   * stored exactly as the subclass passes them, in this order.
   */
  protected ActivityUserMaterialListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NiceImageView avatarIv, ImageView copyGuguIdTv,
      ViewEmptyBinding emptyContentLayout, LinearLayout emptyLayout, TextView guguIdTv,
      TextView nameTv, TextView nickNnameTv, TextView reamarkTv, RecyclerView recycleView,
      SmartRefreshLayout smartRefreshLayout, TitleBarView titleBar,
      ConstraintLayout userInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.copyGuguIdTv = copyGuguIdTv;
    this.emptyContentLayout = emptyContentLayout;
    this.emptyLayout = emptyLayout;
    this.guguIdTv = guguIdTv;
    this.nameTv = nameTv;
    this.nickNnameTv = nickNnameTv;
    this.reamarkTv = reamarkTv;
    this.recycleView = recycleView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.userInfoLayout = userInfoLayout;
  }

  @NonNull
  public static ActivityUserMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and builds the binding for it; root and
    // attachToRoot are forwarded unchanged.
    return ViewDataBinding.<ActivityUserMaterialListBinding>inflateInternal(inflater, R.layout.activity_user_material_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the three-argument form but with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view gets no parent layout params and stays
    // detached.
    return ViewDataBinding.<ActivityUserMaterialListBinding>inflateInternal(inflater, R.layout.activity_user_material_list, null, false, component);
  }

  public static ActivityUserMaterialListBinding bind(@NonNull View view) {
    // Delegates with the default component, mirroring the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserMaterialListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is an
    // ActivityUserMaterialListBinding.
    return (ActivityUserMaterialListBinding)bind(component, view, R.layout.activity_user_material_list);
  }
}
