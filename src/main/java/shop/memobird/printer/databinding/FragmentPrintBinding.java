/*
 * Declares typed view fields for the fragment_print layout under the data binding library: seven
 * RelativeLayout entries and an included title bar exposed as its own CommonHeadHomeBinding. The
 * static inflate and bind methods route through ViewDataBinding, which uses
 * R.layout.fragment_print to pick the concrete binding class and build it. The fields are then
 * filled by that subclass through the protected constructor. Overloads without a component
 * argument use DataBindingUtil's default component.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public abstract class FragmentPrintBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlDraftBox;

  @NonNull
  public final RelativeLayout rlNewScrip;

  @NonNull
  public final RelativeLayout rlPrintBanner;

  @NonNull
  public final RelativeLayout rlPrintImage;

  @NonNull
  public final RelativeLayout rlPrintOcr;

  @NonNull
  public final RelativeLayout rlPrintText;

  @NonNull
  public final RelativeLayout rlTodolist;

  /**
   * The included title bar is held as its own binding, so its views are reached through titleBar
   * instead of directly on this class.
   */
  @NonNull
  public final CommonHeadHomeBinding titleBar;

  /**
   * _localFieldCount sizes ViewDataBinding's per-field observer storage; the subclass in this
   * package passes 0.
   */
  protected FragmentPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlDraftBox, RelativeLayout rlNewScrip, RelativeLayout rlPrintBanner,
      RelativeLayout rlPrintImage, RelativeLayout rlPrintOcr, RelativeLayout rlPrintText,
      RelativeLayout rlTodolist, CommonHeadHomeBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlDraftBox = rlDraftBox;
    this.rlNewScrip = rlNewScrip;
    this.rlPrintBanner = rlPrintBanner;
    this.rlPrintImage = rlPrintImage;
    this.rlPrintOcr = rlPrintOcr;
    this.rlPrintText = rlPrintText;
    this.rlTodolist = rlTodolist;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is passed straight to the library, so with
    // true the library performs the attach itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_print and returns the binding object created for it, typed
    // here as FragmentPrintBinding.
    return ViewDataBinding.<FragmentPrintBinding>inflateInternal(inflater, R.layout.fragment_print, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPrintBinding>inflateInternal(inflater, R.layout.fragment_print, null, false, component);
  }

  /**
   * Uses the default component; the library chooses the binding class from the layout id given in
   * the two-argument bind.
   */
  public static FragmentPrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrintBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the result is
    // cast to this abstract type.
    return (FragmentPrintBinding)bind(component, view, R.layout.fragment_print);
  }
}
