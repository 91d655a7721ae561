/*
 * Abstract data binding base for the share binding alert screen, exposing direct references to its
 * views: three ConstraintLayouts and three TitleBarViews named for the alert, failed and success
 * states, plus buttons, images, guidelines and text views. Unlike the view-binding classes, it
 * does no lookups itself; a subclass constructor passes in the views it has already found.
 * Instances come only through inflate and bind, which hand the activity_share_binding_alert layout
 * id to ViewDataBinding helpers that create the concrete binding for it. The non-deprecated
 * overloads use DataBindingUtil.getDefaultComponent(), and the deprecated ones take a component
 * explicitly.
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

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityShareBindingAlertBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView btnFailedContinueShared;

  @NonNull
  public final StrokeTextView btnUseSharedDevice;

  /**
   * Guidelines are exposed like any other view, so code can read or move these constraint anchors
   * at runtime.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView ivIcoSharedFailed;

  @NonNull
  public final ImageView ivSharedBindingAlert;

  @NonNull
  public final ImageView ivSharedSuccess;

  @NonNull
  public final ConstraintLayout layoutBindingAlert;

  @NonNull
  public final ConstraintLayout layoutBindingFailed;

  @NonNull
  public final ConstraintLayout layoutBindingSuccess;

  @NonNull
  public final LinearLayout layoutTvNoteQrCodePeriod;

  /**
   * Typed as a plain ImageView despite the prefix, so only ImageView methods are available without
   * a cast.
   */
  @NonNull
  public final ImageView rgiBoundUserAvatar;

  @NonNull
  public final TitleBarView titleShareBindingAlert;

  @NonNull
  public final TitleBarView titleSharedFailed;

  @NonNull
  public final TitleBarView titleSharedSuccess;

  @NonNull
  public final StrokeTextView tvAlertGoBinding;

  @NonNull
  public final TextView tvBoundAlert;

  @NonNull
  public final TextView tvBoundDeviceUsername;

  @NonNull
  public final TextView tvCongratulationBoundSuccess;

  @NonNull
  public final TextView tvNoteQrCodePeriod;

  @NonNull
  public final TextView tvReceiveCoUseInvitation;

  @NonNull
  public final TextView tvReceivedDatetime;

  @NonNull
  public final TextView tvTipsClickUseTogether;

  @NonNull
  public final TextView tvTipsControlOthersDevice;

  @NonNull
  public final TextView tvTipsSharedFailed;

  @NonNull
  public final TextView tvTipsWhoInvite;

  /**
   * Protected so only a generated subclass can build this; _localFieldCount is the number of
   * observable fields that subclass tracks, passed straight to ViewDataBinding.
   */
  protected ActivityShareBindingAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StrokeTextView btnFailedContinueShared,
      StrokeTextView btnUseSharedDevice, Guideline guideline3, Guideline guideline4,
      Guideline guideline5, ImageView ivIcoSharedFailed, ImageView ivSharedBindingAlert,
      ImageView ivSharedSuccess, ConstraintLayout layoutBindingAlert,
      ConstraintLayout layoutBindingFailed, ConstraintLayout layoutBindingSuccess,
      LinearLayout layoutTvNoteQrCodePeriod, ImageView rgiBoundUserAvatar,
      TitleBarView titleShareBindingAlert, TitleBarView titleSharedFailed,
      TitleBarView titleSharedSuccess, StrokeTextView tvAlertGoBinding, TextView tvBoundAlert,
      TextView tvBoundDeviceUsername, TextView tvCongratulationBoundSuccess,
      TextView tvNoteQrCodePeriod, TextView tvReceiveCoUseInvitation, TextView tvReceivedDatetime,
      TextView tvTipsClickUseTogether, TextView tvTipsControlOthersDevice,
      TextView tvTipsSharedFailed, TextView tvTipsWhoInvite) {
    // Java requires the superclass to receive the component and root before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFailedContinueShared = btnFailedContinueShared;
    this.btnUseSharedDevice = btnUseSharedDevice;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.ivIcoSharedFailed = ivIcoSharedFailed;
    this.ivSharedBindingAlert = ivSharedBindingAlert;
    this.ivSharedSuccess = ivSharedSuccess;
    this.layoutBindingAlert = layoutBindingAlert;
    this.layoutBindingFailed = layoutBindingFailed;
    this.layoutBindingSuccess = layoutBindingSuccess;
    this.layoutTvNoteQrCodePeriod = layoutTvNoteQrCodePeriod;
    this.rgiBoundUserAvatar = rgiBoundUserAvatar;
    this.titleShareBindingAlert = titleShareBindingAlert;
    this.titleSharedFailed = titleSharedFailed;
    this.titleSharedSuccess = titleSharedSuccess;
    this.tvAlertGoBinding = tvAlertGoBinding;
    this.tvBoundAlert = tvBoundAlert;
    this.tvBoundDeviceUsername = tvBoundDeviceUsername;
    this.tvCongratulationBoundSuccess = tvCongratulationBoundSuccess;
    this.tvNoteQrCodePeriod = tvNoteQrCodePeriod;
    this.tvReceiveCoUseInvitation = tvReceiveCoUseInvitation;
    this.tvReceivedDatetime = tvReceivedDatetime;
    this.tvTipsClickUseTogether = tvTipsClickUseTogether;
    this.tvTipsControlOthersDevice = tvTipsControlOthersDevice;
    this.tvTipsSharedFailed = tvTipsSharedFailed;
    this.tvTipsWhoInvite = tvTipsWhoInvite;
  }

  @NonNull
  public static ActivityShareBindingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBindingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The helper inflates this layout into parent with the given attach flag and returns the
    // binding created for it, cast by the type argument.
    return ViewDataBinding.<ActivityShareBindingAlertBinding>inflateInternal(inflater, R.layout.activity_share_binding_alert, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityShareBindingAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form delegates to the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBindingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root that the caller places itself.
    return ViewDataBinding.<ActivityShareBindingAlertBinding>inflateInternal(inflater, R.layout.activity_share_binding_alert, null, false, component);
  }

  public static ActivityShareBindingAlertBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareBindingAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the view against this layout id and returns a
    // ViewDataBinding, hence the cast to this type.
    return (ActivityShareBindingAlertBinding)bind(component, view, R.layout.activity_share_binding_alert);
  }
}
