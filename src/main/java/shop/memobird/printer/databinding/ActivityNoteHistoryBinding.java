/*
 * Holds typed references to the four views of the activity_note_history layout: the root
 * LinearLayout, a RecyclerView, a TitleBarView and a TextView. Its inflate and bind factories pass
 * R.layout.activity_note_history to the data-binding base class. Overloads without a component add
 * DataBindingUtil.getDefaultComponent(). Fields are assigned once in the protected constructor,
 * whose argument order the concrete subclass must follow.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityNoteHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final RecyclerView rcvNoteHistory;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvHintNull;

  protected ActivityNoteHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout myLayout, RecyclerView rcvNoteHistory, TitleBarView titleBar,
      TextView tvHintNull) {
    // _localFieldCount is the number of observable fields the base class tracks, and
    // ActivityNoteHistoryBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.myLayout = myLayout;
    this.rcvNoteHistory = rcvNoteHistory;
    this.titleBar = titleBar;
    this.tvHintNull = tvHintNull;
  }

  @NonNull
  public static ActivityNoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivityNoteHistoryBinding>inflateInternal(inflater, R.layout.activity_note_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityNoteHistoryBinding>inflateInternal(inflater, R.layout.activity_note_history, null, false, component);
  }

  public static ActivityNoteHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoteHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_note_history.
    return (ActivityNoteHistoryBinding)bind(component, view, R.layout.activity_note_history);
  }
}
