/*
 * Holds typed references to the views of the activity_banner layout, so callers reach them through
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind looks up each required id in turn and builds an instance only when every one is
 * found; otherwise it throws, naming the first absent id. The header area is wrapped in its own
 * CommonHeadLayout2Binding, made from the view found under banner_top_show. Every field is final
 * and set once, so an instance never changes after bind returns it.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * Implements ViewBinding so generic code can take the root through getRoot; beyond the view
 * references it holds no state.
 */
public final class ActivityBannerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bannerBottomLine;

  @NonNull
  public final LinearLayout bannerBottomShow;

  @NonNull
  public final RelativeLayout bannerEditShow;

  /**
   * Not a view itself: a nested binding built from the banner_top_show view, so the header's own
   * views are reached through this object's fields.
   */
  @NonNull
  public final CommonHeadLayout2Binding bannerTopShow;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final HorizontalScrollView hsTextH;

  @NonNull
  public final ImageView ivTextH;

  @NonNull
  public final ImageView ivTextV;

  @NonNull
  public final View line;

  @NonNull
  public final ScrollView svTextV;

  @NonNull
  public final TextView tvCountHint;

  @NonNull
  public final TextView tvTextH;

  @NonNull
  public final TextView tvTextV;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument
   * after checking each lookup.
   */
  private ActivityBannerBinding(@NonNull ConstraintLayout rootView, @NonNull View bannerBottomLine,
      @NonNull LinearLayout bannerBottomShow, @NonNull RelativeLayout bannerEditShow,
      @NonNull CommonHeadLayout2Binding bannerTopShow, @NonNull EditText etContent,
      @NonNull HorizontalScrollView hsTextH, @NonNull ImageView ivTextH, @NonNull ImageView ivTextV,
      @NonNull View line, @NonNull ScrollView svTextV, @NonNull TextView tvCountHint,
      @NonNull TextView tvTextH, @NonNull TextView tvTextV) {
    this.rootView = rootView;
    this.bannerBottomLine = bannerBottomLine;
    this.bannerBottomShow = bannerBottomShow;
    this.bannerEditShow = bannerEditShow;
    this.bannerTopShow = bannerTopShow;
    this.etContent = etContent;
    this.hsTextH = hsTextH;
    this.ivTextH = ivTextH;
    this.ivTextV = ivTextV;
    this.line = line;
    this.svTextV = svTextV;
    this.tvCountHint = tvCountHint;
    this.tvTextH = tvTextH;
    this.tvTextV = tvTextV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // element's layout_ attributes do not become params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a given parent still supplies matching layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so on break the variable holds the view that
    // failed; when several ids are absent, this order decides which one is reported.
    missingId: {
      id = R.id.banner_bottom_line;
      View bannerBottomLine = rootView.findViewById(id);
      if (bannerBottomLine == null) {
        break missingId;
      }

      id = R.id.banner_bottom_show;
      // A view that has this id but is of another class makes the cast throw ClassCastException
      // instead of the missing-view error.
      LinearLayout bannerBottomShow = (LinearLayout) rootView.findViewById(id);
      if (bannerBottomShow == null) {
        break missingId;
      }

      id = R.id.banner_edit_show;
      RelativeLayout bannerEditShow = (RelativeLayout) rootView.findViewById(id);
      if (bannerEditShow == null) {
        break missingId;
      }

      id = R.id.banner_top_show;
      View bannerTopShow = rootView.findViewById(id);
      if (bannerTopShow == null) {
        break missingId;
      }
      // Built right after its null check and before the remaining lookups; if a later id is
      // missing, this nested binding is dropped along with the throw.
      CommonHeadLayout2Binding binding_bannerTopShow = CommonHeadLayout2Binding.bind(bannerTopShow);

      id = R.id.et_content;
      EditText etContent = (EditText) rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.hs_text_h;
      HorizontalScrollView hsTextH = (HorizontalScrollView) rootView.findViewById(id);
      if (hsTextH == null) {
        break missingId;
      }

      id = R.id.iv_text_h;
      ImageView ivTextH = (ImageView) rootView.findViewById(id);
      if (ivTextH == null) {
        break missingId;
      }

      id = R.id.iv_text_v;
      ImageView ivTextV = (ImageView) rootView.findViewById(id);
      if (ivTextV == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sv_text_v;
      ScrollView svTextV = (ScrollView) rootView.findViewById(id);
      if (svTextV == null) {
        break missingId;
      }

      id = R.id.tv_count_hint;
      TextView tvCountHint = (TextView) rootView.findViewById(id);
      if (tvCountHint == null) {
        break missingId;
      }

      id = R.id.tv_text_h;
      TextView tvTextH = (TextView) rootView.findViewById(id);
      if (tvTextH == null) {
        break missingId;
      }

      id = R.id.tv_text_v;
      TextView tvTextV = (TextView) rootView.findViewById(id);
      if (tvTextV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all thirteen child lookups succeed, so a
      // wrong root class is reported after, never before, a missing id.
      return new ActivityBannerBinding((ConstraintLayout) rootView, bannerBottomLine,
          bannerBottomShow, bannerEditShow, binding_bannerTopShow, etContent, hsTextH, ivTextH,
          ivTextV, line, svTextV, tvCountHint, tvTextH, tvTextV);
    }
    // Example: if banner_bottom_line is found but banner_bottom_show is not, id still holds
    // banner_bottom_show's value, and getResourceName turns it into its package-qualified name
    // ending in id/banner_bottom_show, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
