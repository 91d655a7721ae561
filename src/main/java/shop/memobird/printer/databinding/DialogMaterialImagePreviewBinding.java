/*
 * Binds the dialog_material_image_preview layout to fifteen public view references: a
 * HackyViewPager, one ImageView, six LinearLayouts, six TextViews, and rlLayout, which is the
 * RelativeLayout root itself. The inflate overloads build the view tree and pass it to bind, which
 * looks up fourteen children by id in a fixed order and builds the binding only if every one is
 * found. A missing child stops bind with a NullPointerException naming its id, so the layout XML
 * and this class must keep the same ids.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.HackyViewPager;

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_material_image_preview}.
 */
public final class DialogMaterialImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final TextView currentPageTv;

  @NonNull
  public final LinearLayout downlaodLayout;

  @NonNull
  public final TextView downlaodTv;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final HackyViewPager imageBrowseViewPager;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout insertLayout;

  @NonNull
  public final TextView insertTv;

  @NonNull
  public final TextView printTv;

  /**
   * Same object as rootView and getRoot(); changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final LinearLayout rotatoLayout;

  @NonNull
  public final TextView rotatoTv;

  /**
   * Takes views that are already found and does no checks, so it stays private and is reached only
   * from bind after all lookups succeed.
   */
  private DialogMaterialImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView collectIv, @NonNull LinearLayout collectLayout,
      @NonNull TextView collectTv, @NonNull TextView currentPageTv,
      @NonNull LinearLayout downlaodLayout, @NonNull TextView downlaodTv,
      @NonNull LinearLayout functionLayout, @NonNull HackyViewPager imageBrowseViewPager,
      @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout insertLayout,
      @NonNull TextView insertTv, @NonNull TextView printTv, @NonNull RelativeLayout rlLayout,
      @NonNull LinearLayout rotatoLayout, @NonNull TextView rotatoTv) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.currentPageTv = currentPageTv;
    this.downlaodLayout = downlaodLayout;
    this.downlaodTv = downlaodTv;
    this.functionLayout = functionLayout;
    this.imageBrowseViewPager = imageBrowseViewPager;
    this.indicatorContainer = indicatorContainer;
    this.insertLayout = insertLayout;
    this.insertTv = insertTv;
    this.printTv = printTv;
    this.rlLayout = rlLayout;
    this.rotatoLayout = rotatoLayout;
    this.rotatoTv = rotatoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but never attached by the inflater; attachToParent then triggers a
    // manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_material_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing: a layout lacking
    // both downlaodTv and rotatoTv fails on downlaodTv, because the break fires at the first null.
    missingId: {
      id = R.id.collectIv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collectLayout;
      LinearLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.collectTv;
      TextView collectTv = rootView.findViewById(id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.currentPageTv;
      TextView currentPageTv = rootView.findViewById(id);
      if (currentPageTv == null) {
        break missingId;
      }

      id = R.id.downlaodLayout;
      LinearLayout downlaodLayout = rootView.findViewById(id);
      if (downlaodLayout == null) {
        break missingId;
      }

      id = R.id.downlaodTv;
      TextView downlaodTv = rootView.findViewById(id);
      if (downlaodTv == null) {
        break missingId;
      }

      id = R.id.functionLayout;
      LinearLayout functionLayout = rootView.findViewById(id);
      if (functionLayout == null) {
        break missingId;
      }

      // The found view is cast on assignment to HackyViewPager, so a view of another type with
      // this id throws ClassCastException instead of breaking out.
      id = R.id.imageBrowseViewPager;
      HackyViewPager imageBrowseViewPager = rootView.findViewById(id);
      if (imageBrowseViewPager == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.insertLayout;
      LinearLayout insertLayout = rootView.findViewById(id);
      if (insertLayout == null) {
        break missingId;
      }

      id = R.id.insertTv;
      TextView insertTv = rootView.findViewById(id);
      if (insertTv == null) {
        break missingId;
      }

      id = R.id.printTv;
      TextView printTv = rootView.findViewById(id);
      if (printTv == null) {
        break missingId;
      }

      // rl_layout is the root view itself
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      // id still holds R.id.printTv while rlLayout is taken from the root, which cannot break out,
      // so nothing reads that value; this line sets id before its own lookup.
      id = R.id.rotatoLayout;
      LinearLayout rotatoLayout = rootView.findViewById(id);
      if (rotatoLayout == null) {
        break missingId;
      }

      id = R.id.rotatoTv;
      TextView rotatoTv = rootView.findViewById(id);
      if (rotatoTv == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlLayout, both cast to
      // RelativeLayout.
      return new DialogMaterialImagePreviewBinding((RelativeLayout) rootView, collectIv,
          collectLayout, collectTv, currentPageTv, downlaodLayout, downlaodTv, functionLayout,
          imageBrowseViewPager, indicatorContainer, insertLayout, insertTv, printTv, rlLayout,
          rotatoLayout, rotatoTv);
    }
    // Only a break reaches here, with id holding the failed lookup; getResourceName yields its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
