/*
 * Declares the typed view fields of the activity_print_image layout for the data binding library,
 * along with the static entry points that create a binding for it. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. Those
 * calls create the concrete binding, which fills the fields through the protected constructor.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.HorizontalListView;
import shop.memobird.printer.widget.view.ImageSpliterView;
import shop.memobird.printer.widget.view.ToolButton;

/**
 * Abstract, so a layout-specific subclass supplies the binding work such as executeBindings, while
 * code using the layout refers only to this type.
 */
public abstract class ActivityPrintImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bigPictureLayout;

  @NonNull
  public final ToolButton btBigPic;

  @NonNull
  public final ToolButton btContrast;

  @NonNull
  public final ToolButton btEffects;

  @NonNull
  public final SeekBar cgSeekbar;

  @NonNull
  public final SeekBar contrastSeekbar;

  @NonNull
  public final HorizontalListView hListviewFilter;

  @NonNull
  public final ImageSpliterView iamgePieceView;

  @NonNull
  public final ImageView imgAddBigPicNum;

  @NonNull
  public final ImageView imgReduceBigPicNum;

  @NonNull
  public final ImageView imgReset;

  @NonNull
  public final ImageView imgfilter;

  @NonNull
  public final ToolButton ivCrop;

  @NonNull
  public final ToolButton ivGraffiti;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final SeekBar lightSeekbar;

  @NonNull
  public final View lineDoImg;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final LinearLayout llImgEnhance;

  @NonNull
  public final LinearLayout llImgFilter;

  @NonNull
  public final SeekBar radiusSeekbar;

  /**
   * Binding of the included title bar layout rather than a plain view; the title bar's own views
   * are reached through its fields.
   */
  @NonNull
  public final TitlebarPrintImageBinding titleBar;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView txtBigPictureNum;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size the table of fields the
   * subclass observes by index; the view arguments arrive already cast from the subclass's mapped
   * view array.
   */
  protected ActivityPrintImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bigPictureLayout, ToolButton btBigPic, ToolButton btContrast,
      ToolButton btEffects, SeekBar cgSeekbar, SeekBar contrastSeekbar,
      HorizontalListView hListviewFilter, ImageSpliterView iamgePieceView,
      ImageView imgAddBigPicNum, ImageView imgReduceBigPicNum, ImageView imgReset,
      ImageView imgfilter, ToolButton ivCrop, ToolButton ivGraffiti, RelativeLayout layoutContent,
      SeekBar lightSeekbar, View lineDoImg, LinearLayout llGallery, LinearLayout llImgEnhance,
      LinearLayout llImgFilter, SeekBar radiusSeekbar, TitlebarPrintImageBinding titleBar,
      TextView tvRatio, TextView txtBigPictureNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigPictureLayout = bigPictureLayout;
    this.btBigPic = btBigPic;
    this.btContrast = btContrast;
    this.btEffects = btEffects;
    this.cgSeekbar = cgSeekbar;
    this.contrastSeekbar = contrastSeekbar;
    this.hListviewFilter = hListviewFilter;
    this.iamgePieceView = iamgePieceView;
    this.imgAddBigPicNum = imgAddBigPicNum;
    this.imgReduceBigPicNum = imgReduceBigPicNum;
    this.imgReset = imgReset;
    this.imgfilter = imgfilter;
    this.ivCrop = ivCrop;
    this.ivGraffiti = ivGraffiti;
    this.layoutContent = layoutContent;
    this.lightSeekbar = lightSeekbar;
    this.lineDoImg = lineDoImg;
    this.llGallery = llGallery;
    this.llImgEnhance = llImgEnhance;
    this.llImgFilter = llImgFilter;
    this.radiusSeekbar = radiusSeekbar;
    this.titleBar = titleBar;
    this.tvRatio = tvRatio;
    this.txtBigPictureNum = txtBigPictureNum;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root, but the
   * binding returned is for the layout's own root.
   */
  @NonNull
  public static ActivityPrintImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrintImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to create for the inflated tree.
    return ViewDataBinding.<ActivityPrintImageBinding>inflateInternal(inflater, R.layout.activity_print_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrintImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrintImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrintImageBinding>inflateInternal(inflater, R.layout.activity_print_image, null, false, component);
  }

  /**
   * Binds a view that is already inflated, passing the default component on to the overload below.
   */
  public static ActivityPrintImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrintImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library creates the matching binding; the result is cast back
    // to this type.
    return (ActivityPrintImageBinding)bind(component, view, R.layout.activity_print_image);
  }
}
