/*
 * Binds the fragment_get_icon layout, whose root is a LinearLayout holding a ViewPager, eight
 * numbered pointer ImageViews and eight SelectorButtons among its 23 required children. Either
 * inflate overload produces the tree and passes its root to bind. bind fetches the children by id
 * in a fixed order. It either throws at the first missing one, naming its resource, or hands all
 * of them to the private constructor. Instances never change; they expose the root through getRoot
 * and the children as public final fields.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.SelectorButton;

public final class FragmentGetIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivComplete;

  /**
   * Declared as plain View, so bind accepts any widget class at line_bottom and no cast can fail
   * for this lookup.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llNoteMaterialTool;

  @NonNull
  public final ViewPager noteIconViewpager;

  /**
   * pointer is a LinearLayout while pointer1 to pointer8 are ImageViews. The names differ only by
   * a digit, so the argument order in bind is what keeps each field tied to its own view.
   */
  @NonNull
  public final LinearLayout pointer;

  @NonNull
  public final ImageView pointer1;

  @NonNull
  public final ImageView pointer2;

  @NonNull
  public final ImageView pointer3;

  @NonNull
  public final ImageView pointer4;

  @NonNull
  public final ImageView pointer5;

  @NonNull
  public final ImageView pointer6;

  @NonNull
  public final ImageView pointer7;

  @NonNull
  public final ImageView pointer8;

  @NonNull
  public final SelectorButton sbtnBubble;

  @NonNull
  public final SelectorButton sbtnDiscover;

  @NonNull
  public final SelectorButton sbtnFood;

  @NonNull
  public final SelectorButton sbtnIm;

  @NonNull
  public final SelectorButton sbtnLine;

  @NonNull
  public final SelectorButton sbtnPostmark;

  @NonNull
  public final SelectorButton sbtnShape;

  @NonNull
  public final SelectorButton sbtnWeather;

  /**
   * Called only from bind after all 23 lookups returned non-null views. The nine ImageView and
   * eight SelectorButton parameters sit side by side by type, so reordering arguments in bind
   * would still compile but swap views.
   */
  private FragmentGetIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivComplete,
      @NonNull View lineBottom, @NonNull LinearLayout llDot, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llNoteMaterialTool, @NonNull ViewPager noteIconViewpager,
      @NonNull LinearLayout pointer, @NonNull ImageView pointer1, @NonNull ImageView pointer2,
      @NonNull ImageView pointer3, @NonNull ImageView pointer4, @NonNull ImageView pointer5,
      @NonNull ImageView pointer6, @NonNull ImageView pointer7, @NonNull ImageView pointer8,
      @NonNull SelectorButton sbtnBubble, @NonNull SelectorButton sbtnDiscover,
      @NonNull SelectorButton sbtnFood, @NonNull SelectorButton sbtnIm,
      @NonNull SelectorButton sbtnLine, @NonNull SelectorButton sbtnPostmark,
      @NonNull SelectorButton sbtnShape, @NonNull SelectorButton sbtnWeather) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.lineBottom = lineBottom;
    this.llDot = llDot;
    this.llGroup = llGroup;
    this.llNoteMaterialTool = llNoteMaterialTool;
    this.noteIconViewpager = noteIconViewpager;
    this.pointer = pointer;
    this.pointer1 = pointer1;
    this.pointer2 = pointer2;
    this.pointer3 = pointer3;
    this.pointer4 = pointer4;
    this.pointer5 = pointer5;
    this.pointer6 = pointer6;
    this.pointer7 = pointer7;
    this.pointer8 = pointer8;
    this.sbtnBubble = sbtnBubble;
    this.sbtnDiscover = sbtnDiscover;
    this.sbtnFood = sbtnFood;
    this.sbtnIm = sbtnIm;
    this.sbtnLine = sbtnLine;
    this.sbtnPostmark = sbtnPostmark;
    this.sbtnShape = sbtnShape;
    this.sbtnWeather = sbtnWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root is not given layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from that
    // parent. The return value stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_get_icon, parent, false);
    // A true flag needs a non-null parent. The root is added before bind runs, so it stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup exits here at its first null. If pointer3 and sbtn_food are both missing, the
    // block is left at pointer3 with id still R.id.pointer3, and only that name appears in the
    // message.
    missingId: {
      id = R.id.iv_complete;
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_dot;
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_note_material_tool;
      LinearLayout llNoteMaterialTool = rootView.findViewById(id);
      if (llNoteMaterialTool == null) {
        break missingId;
      }

      id = R.id.note_icon_viewpager;
      // The local is typed as the androidx ViewPager, so a different pager class at this id fails
      // the implicit cast with ClassCastException instead of reaching the null check.
      ViewPager noteIconViewpager = rootView.findViewById(id);
      if (noteIconViewpager == null) {
        break missingId;
      }

      id = R.id.pointer;
      LinearLayout pointer = rootView.findViewById(id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.pointer1;
      ImageView pointer1 = rootView.findViewById(id);
      if (pointer1 == null) {
        break missingId;
      }

      id = R.id.pointer2;
      ImageView pointer2 = rootView.findViewById(id);
      if (pointer2 == null) {
        break missingId;
      }

      id = R.id.pointer3;
      ImageView pointer3 = rootView.findViewById(id);
      if (pointer3 == null) {
        break missingId;
      }

      id = R.id.pointer4;
      ImageView pointer4 = rootView.findViewById(id);
      if (pointer4 == null) {
        break missingId;
      }

      id = R.id.pointer5;
      ImageView pointer5 = rootView.findViewById(id);
      if (pointer5 == null) {
        break missingId;
      }

      id = R.id.pointer6;
      ImageView pointer6 = rootView.findViewById(id);
      if (pointer6 == null) {
        break missingId;
      }

      id = R.id.pointer7;
      ImageView pointer7 = rootView.findViewById(id);
      if (pointer7 == null) {
        break missingId;
      }

      id = R.id.pointer8;
      ImageView pointer8 = rootView.findViewById(id);
      if (pointer8 == null) {
        break missingId;
      }

      id = R.id.sbtn_bubble;
      // SelectorButton lookups go through the same implicit cast, so the layout must place that
      // class or a subclass at each sbtn id.
      SelectorButton sbtnBubble = rootView.findViewById(id);
      if (sbtnBubble == null) {
        break missingId;
      }

      id = R.id.sbtn_discover;
      SelectorButton sbtnDiscover = rootView.findViewById(id);
      if (sbtnDiscover == null) {
        break missingId;
      }

      id = R.id.sbtn_food;
      SelectorButton sbtnFood = rootView.findViewById(id);
      if (sbtnFood == null) {
        break missingId;
      }

      id = R.id.sbtn_im;
      SelectorButton sbtnIm = rootView.findViewById(id);
      if (sbtnIm == null) {
        break missingId;
      }

      id = R.id.sbtn_line;
      SelectorButton sbtnLine = rootView.findViewById(id);
      if (sbtnLine == null) {
        break missingId;
      }

      id = R.id.sbtn_postmark;
      SelectorButton sbtnPostmark = rootView.findViewById(id);
      if (sbtnPostmark == null) {
        break missingId;
      }

      id = R.id.sbtn_shape;
      SelectorButton sbtnShape = rootView.findViewById(id);
      if (sbtnShape == null) {
        break missingId;
      }

      id = R.id.sbtn_weather;
      SelectorButton sbtnWeather = rootView.findViewById(id);
      if (sbtnWeather == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after all 23
      // children were already found.
      return new FragmentGetIconBinding((LinearLayout) rootView, ivComplete, lineBottom, llDot,
          llGroup, llNoteMaterialTool, noteIconViewpager, pointer, pointer1, pointer2, pointer3,
          pointer4, pointer5, pointer6, pointer7, pointer8, sbtnBubble, sbtnDiscover, sbtnFood,
          sbtnIm, sbtnLine, sbtnPostmark, sbtnShape, sbtnWeather);
    }
    // getResourceName gives the id's package:type/entry form, so the exception names the view as
    // declared in resources rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
