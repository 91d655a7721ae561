/*
 * Binds the select-sex screen: a LinearLayout root holding a title bar, a content container and
 * image, text and row fields grouped by the female, male and secrecy suffixes. Each inflate
 * overload inflates activity_select_sex and passes the root to bind. bind finds eleven required
 * children by id, one after another, and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * Every field holds the view found by id directly, with no nested bindings for included layouts.
 */
public final class ActivitySelectSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgMale;

  @NonNull
  public final ImageView imgSecrecy;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final RelativeLayout rlSecrecy;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvFemale;

  @NonNull
  public final MyTextView tvMale;

  @NonNull
  public final MyTextView tvSecrecy;

  private ActivitySelectSexBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFemale,
      @NonNull ImageView imgMale, @NonNull ImageView imgSecrecy,
      @NonNull LinearLayout layoutContent, @NonNull RelativeLayout rlFemale,
      @NonNull RelativeLayout rlMale, @NonNull RelativeLayout rlSecrecy,
      @NonNull TitleBarView titleBar, @NonNull MyTextView tvFemale, @NonNull MyTextView tvMale,
      @NonNull MyTextView tvSecrecy) {
    this.rootView = rootView;
    this.imgFemale = imgFemale;
    this.imgMale = imgMale;
    this.imgSecrecy = imgSecrecy;
    this.layoutContent = layoutContent;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.rlSecrecy = rlSecrecy;
    this.titleBar = titleBar;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvSecrecy = tvSecrecy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to build
    // LayoutParams from, so the caller must set params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off during inflation so the returned root is the inflated layout; when
    // attachToParent is true it is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_select_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSexBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the sorted order of the id names (img, layout, rl, titleBar, tv), so the
    // error names the first missing id in that order, not the first in layout order.
    missingId: {
      id = R.id.img_female;
      // findViewById searches rootView and its whole subtree; if the id belongs to a view of
      // another type, the assignment to ImageView throws ClassCastException.
      ImageView imgFemale = rootView.findViewById(id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.img_male;
      ImageView imgMale = rootView.findViewById(id);
      if (imgMale == null) {
        break missingId;
      }

      id = R.id.img_secrecy;
      ImageView imgSecrecy = rootView.findViewById(id);
      if (imgSecrecy == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = rootView.findViewById(id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = rootView.findViewById(id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.rl_secrecy;
      RelativeLayout rlSecrecy = rootView.findViewById(id);
      if (rlSecrecy == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake-case ids around it, and must match the
      // layout exactly.
      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_female;
      MyTextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      MyTextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_secrecy;
      MyTextView tvSecrecy = rootView.findViewById(id);
      if (tvSecrecy == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; the cast fails for any other root type.
      return new ActivitySelectSexBinding((LinearLayout) rootView, imgFemale, imgMale, imgSecrecy,
          layoutContent, rlFemale, rlMale, rlSecrecy, titleBar, tvFemale, tvMale, tvSecrecy);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
