/*
 * Gives typed access to the views of the titlebar_print_image layout through the data binding
 * library. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward it to the deprecated overloads. Those pass the
 * fixed layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The constructor
 * stores each view reference it receives in a final field, so the fields are set once and never
 * reassigned.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public abstract class TitlebarPrintImageBinding extends ViewDataBinding {

  
  public final ConstraintLayout includeTitleLayout;

  
  public final ImageView ivBack;

  
  public final TextView tvRightOption;

  
  public final TextView tvRightOption2;

  
  public final TextView tvRightOption3;

  
  public final TextView tvTitle;

  /**
   * Passes the binding component, root view and local field count up to ViewDataBinding unchanged,
   * then stores the six view references.
   */
  protected TitlebarPrintImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout includeTitleLayout, ImageView ivBack, TextView tvRightOption,
      TextView tvRightOption2, TextView tvRightOption3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitleLayout = includeTitleLayout;
    this.ivBack = ivBack;
    this.tvRightOption = tvRightOption;
    this.tvRightOption2 = tvRightOption2;
    this.tvRightOption3 = tvRightOption3;
    this.tvTitle = tvTitle;
  }

  
  public static TitlebarPrintImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
  public static TitlebarPrintImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // This method only supplies the layout id; inflation and attachment to root are left to
    // inflateInternal.
    return ViewDataBinding.<TitlebarPrintImageBinding>inflateInternal(inflater, R.layout.titlebar_print_image, root, attachToRoot, component);
  }

  
  public static TitlebarPrintImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
  public static TitlebarPrintImageBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false means the inflated view has no parent, and the caller must add the
    // root itself.
    return ViewDataBinding.<TitlebarPrintImageBinding>inflateInternal(inflater, R.layout.titlebar_print_image, null, false, component);
  }

  
  public static TitlebarPrintImageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
  public static TitlebarPrintImageBinding bind(View view, Object component) {
    // Uses the same layout id as the inflate overloads and casts the base class's result to this
    // type.
    return (TitlebarPrintImageBinding)bind(component, view, R.layout.titlebar_print_image);
  }
}
