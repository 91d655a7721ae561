/*
 * Holds typed references to the views of the activity_my layout, built on the data-binding base
 * class ViewDataBinding. Each view with an id gets a public final field, set once through the
 * protected constructor, so screens reach views without calling findViewById. The inflate
 * overloads pass R.layout.activity_my to ViewDataBinding.inflateInternal, and the bind overloads
 * pass it to the inherited bind. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The data-binding library uses that layout id to pick the
 * concrete subclass, which resolves the views and hands them to the constructor.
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

import shop.memobird.printer.R;
import shop.memobird.printer.widget.rclayout.RCImageView;
import shop.memobird.printer.widget.view.ItemInfoView;
import shop.memobird.printer.widget.view.MyTextView;

public abstract class ActivityMyBinding extends ViewDataBinding {
  @NonNull
  public final ItemInfoView alnguageView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ItemInfoView clearCacheView;

  @NonNull
  public final ItemInfoView historyView;

  @NonNull
  public final ImageView imgGuguNumCopy;

  @NonNull
  public final ImageView ivBgUserPic;

  @NonNull
  public final RCImageView ivUserPic;

  @NonNull
  public final LinearLayout llGuguNumCopy;

  @NonNull
  public final ConstraintLayout llMeEdit;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ItemInfoView myDeviceView;

  @NonNull
  public final ItemInfoView myFriendsView;

  @NonNull
  public final ItemInfoView myMaterialView;

  @NonNull
  public final ItemInfoView myMsgView;

  @NonNull
  public final ItemInfoView setttingView;

  @NonNull
  public final ItemInfoView shareView;

  @NonNull
  public final ItemInfoView touristLalnguageView;

  @NonNull
  public final LinearLayout touristLayout;

  @NonNull
  public final ItemInfoView touristMyDeviceView;

  @NonNull
  public final MyTextView tvGuguNum;

  @NonNull
  public final MyTextView tvUserName;

  /**
   * Callers must pass the resolved views in exactly this parameter order, one per field.
   * _localFieldCount tells the base class how many observable fields it tracks, and
   * ActivityMyBindingImpl passes 0 because the layout binds no data.
   */
  protected ActivityMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemInfoView alnguageView, ImageView arrowIv, ItemInfoView clearCacheView,
      ItemInfoView historyView, ImageView imgGuguNumCopy, ImageView ivBgUserPic,
      RCImageView ivUserPic, LinearLayout llGuguNumCopy, ConstraintLayout llMeEdit,
      LinearLayout loginLayout, TextView loginTv, ItemInfoView myDeviceView,
      ItemInfoView myFriendsView, ItemInfoView myMaterialView, ItemInfoView myMsgView,
      ItemInfoView setttingView, ItemInfoView shareView, ItemInfoView touristLalnguageView,
      LinearLayout touristLayout, ItemInfoView touristMyDeviceView, MyTextView tvGuguNum,
      MyTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alnguageView = alnguageView;
    this.arrowIv = arrowIv;
    this.clearCacheView = clearCacheView;
    this.historyView = historyView;
    this.imgGuguNumCopy = imgGuguNumCopy;
    this.ivBgUserPic = ivBgUserPic;
    this.ivUserPic = ivUserPic;
    this.llGuguNumCopy = llGuguNumCopy;
    this.llMeEdit = llMeEdit;
    this.loginLayout = loginLayout;
    this.loginTv = loginTv;
    this.myDeviceView = myDeviceView;
    this.myFriendsView = myFriendsView;
    this.myMaterialView = myMaterialView;
    this.myMsgView = myMsgView;
    this.setttingView = setttingView;
    this.shareView = shareView;
    this.touristLalnguageView = touristLalnguageView;
    this.touristLayout = touristLayout;
    this.touristMyDeviceView = touristMyDeviceView;
    this.tvGuguNum = tvGuguNum;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, for use when no custom
    // DataBindingComponent is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout parameters, and the caller must add the returned binding's root itself.
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent until it is added somewhere.
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_my, such as an activity's content view, using the
   * default component.
   */
  public static ActivityMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for R.layout.activity_my, so this cast holds only
    // when view is the root of that layout.
    return (ActivityMyBinding)bind(component, view, R.layout.activity_my);
  }
}
