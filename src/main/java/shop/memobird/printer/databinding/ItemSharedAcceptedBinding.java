/*
 * Declares the data binding class for the item_shared_accepted layout, exposing its six child
 * views as typed final fields. Unlike the view binding holders, it extends ViewDataBinding and
 * leaves construction to a concrete subclass: the static inflate and bind methods go through
 * ViewDataBinding, which inflates or maps the layout and returns the binding for it. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads that take it as an Object.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.rclayout.RCImageView;
import shop.memobird.printer.widget.view.StrokeTextView;

public abstract class ItemSharedAcceptedBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView btnSharedListCancelShare;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSharedListAccepted;

  @NonNull
  public final RCImageView ivSharedListAvatar;

  @NonNull
  public final TextView tvSharedListAccepted;

  @NonNull
  public final TextView tvSharedListUsername;

  protected ItemSharedAcceptedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView btnSharedListCancelShare, Guideline guideline, ImageView ivSharedListAccepted,
      RCImageView ivSharedListAvatar, TextView tvSharedListAccepted, TextView tvSharedListUsername) {
    // The root view and local field count go to ViewDataBinding, which uses the count for observed
    // fields; the subclass passes the child views already resolved.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSharedListCancelShare = btnSharedListCancelShare;
    this.guideline = guideline;
    this.ivSharedListAccepted = ivSharedListAccepted;
    this.ivSharedListAvatar = ivSharedListAvatar;
    this.tvSharedListAccepted = tvSharedListAccepted;
    this.tvSharedListUsername = tvSharedListUsername;
  }

  @NonNull
  public static ItemSharedAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSharedAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding created for R.layout.item_shared_accepted.
    return ViewDataBinding.<ItemSharedAcceptedBinding>inflateInternal(inflater, R.layout.item_shared_accepted, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSharedAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSharedAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated root detached from any parent.
    return ViewDataBinding.<ItemSharedAcceptedBinding>inflateInternal(inflater, R.layout.item_shared_accepted, null, false, component);
  }

  public static ItemSharedAcceptedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSharedAcceptedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against this layout; the cast assumes view was inflated from
    // item_shared_accepted.
    return (ItemSharedAcceptedBinding)bind(component, view, R.layout.item_shared_accepted);
  }
}
