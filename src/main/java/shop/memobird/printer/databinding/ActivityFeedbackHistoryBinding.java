/*
 * Abstract data-binding base for activity_feedback_history, exposing the empty-state LinearLayout,
 * RecyclerView, SmartRefreshLayout and TitleBarView that a concrete subclass passes to the
 * constructor. The inflate and bind overloads without a component argument fetch DataBindingUtil's
 * default component. They delegate to the deprecated overloads, which pass the layout id to
 * ViewDataBinding's inflateInternal or bind to create the binding.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

@SuppressWarnings("unused")
public abstract class ActivityFeedbackHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observable
   * fields from it; the four views are stored as given.
   */
  protected ActivityFeedbackHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyLayout, RecyclerView recycleView,
      SmartRefreshLayout smartRefreshLayout, TitleBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recycleView = recycleView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null when none was
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is added to it.
    return ViewDataBinding.<ActivityFeedbackHistoryBinding>inflateInternal(inflater, R.layout.activity_feedback_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // Called with a null parent and false, so the view is neither attached nor given
    // parent-derived layout params.
    return ViewDataBinding.<ActivityFeedbackHistoryBinding>inflateInternal(inflater, R.layout.activity_feedback_history, null, false, component);
  }

  public static ActivityFeedbackHistoryBinding bind(@NonNull View view) {
    // Same default-component lookup as the inflate overloads, so both paths produce a binding
    // configured the same way.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityFeedbackHistoryBinding bind(@NonNull View view,
      @NonNull Object component) {
    // The cast assumes the binding found for the view is of this type; a view from another layout
    // yields a ClassCastException here.
    return (ActivityFeedbackHistoryBinding)bind(component, view, R.layout.activity_feedback_history);
  }
}
