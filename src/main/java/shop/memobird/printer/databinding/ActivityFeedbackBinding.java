/*
 * Holds one final reference for each id-bearing view of activity_feedback, all set together by the
 * protected constructor. Two static families create the binding. inflate builds the view tree from
 * R.layout.activity_feedback; bind attaches to a tree already inflated. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() to the Object-typed overload, which does
 * the work through ViewDataBinding.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.EditTextWithScrollView;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Data binding base for activity_feedback. The working class is ActivityFeedbackBindingImpl, which
 * fills these fields in through the constructor.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentCountTv;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditTextWithScrollView edtFeedbackContent;

  @NonNull
  public final RelativeLayout feedbackTypeLayout;

  @NonNull
  public final TextView feedbackTypeTv;

  @NonNull
  public final TextView imageCountTv;

  @NonNull
  public final RecyclerView imgRecycle;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llSubmitSuccess;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvFeedbackEmailHint;

  @NonNull
  public final TextView tvFeedbackSubmitSuccess;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The view parameters follow the fields'
   * alphabetical order, and a caller must pass each view in its matching position.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentCountTv, EditText edtContact, EditTextWithScrollView edtFeedbackContent, RelativeLayout feedbackTypeLayout, TextView feedbackTypeTv, TextView imageCountTv, RecyclerView imgRecycle, ImageView ivCancel, LinearLayout llSubmitSuccess, TextView submitBtn, TitleBarView titleBar, TextView tvFeedbackEmailHint, TextView tvFeedbackSubmitSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCountTv = contentCountTv;
    this.edtContact = edtContact;
    this.edtFeedbackContent = edtFeedbackContent;
    this.feedbackTypeLayout = feedbackTypeLayout;
    this.feedbackTypeTv = feedbackTypeTv;
    this.imageCountTv = imageCountTv;
    this.imgRecycle = imgRecycle;
    this.ivCancel = ivCancel;
    this.llSubmitSuccess = llSubmitSuccess;
    this.submitBtn = submitBtn;
    this.titleBar = titleBar;
    this.tvFeedbackEmailHint = tvFeedbackEmailHint;
    this.tvFeedbackSubmitSuccess = tvFeedbackSubmitSuccess;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, the default component set on DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated with root supplying layout parameters. It is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant has no parent, so root is null and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the top view's layout parameters are not resolved against any parent.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    // This binds an existing view from activity_feedback using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // given layout id.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
