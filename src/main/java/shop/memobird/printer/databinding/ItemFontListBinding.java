/*
 * Binds a font-list row: a LinearLayout holding a font icon, download and selection images, a
 * RoundProgressBar, and a RelativeLayout. Each inflate overload builds the view tree and hands it
 * to bind. bind fetches the five children by id in order and returns the binding only when every
 * one is found; otherwise it throws with the missing id's name.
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
import shop.memobird.printer.widget.view.RoundProgressBar;

public final class ItemFontListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFontDown;

  @NonNull
  public final ImageView ivFontIcon;

  @NonNull
  public final ImageView ivFontSelect;

  @NonNull
  public final RoundProgressBar rProgress;

  @NonNull
  public final RelativeLayout rlIconItem;

  private ItemFontListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFontDown,
      @NonNull ImageView ivFontIcon, @NonNull ImageView ivFontSelect,
      @NonNull RoundProgressBar rProgress, @NonNull RelativeLayout rlIconItem) {
    this.rootView = rootView;
    this.ivFontDown = ivFontDown;
    this.ivFontIcon = ivFontIcon;
    this.ivFontSelect = ivFontSelect;
    this.rProgress = rProgress;
    this.rlIconItem = rlIconItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the check below attaches when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, on a break, it identifies exactly the view that
    // was not found.
    missingId: {
      id = R.id.iv_font_down;
      ImageView ivFontDown = rootView.findViewById(id);
      if (ivFontDown == null) {
        break missingId;
      }

      id = R.id.iv_font_icon;
      ImageView ivFontIcon = rootView.findViewById(id);
      if (ivFontIcon == null) {
        break missingId;
      }

      id = R.id.iv_font_select;
      ImageView ivFontSelect = rootView.findViewById(id);
      if (ivFontSelect == null) {
        break missingId;
      }

      id = R.id.rProgress;
      // A view with this id that is not a RoundProgressBar throws ClassCastException on assignment
      // rather than being reported as missing.
      RoundProgressBar rProgress = rootView.findViewById(id);
      if (rProgress == null) {
        break missingId;
      }

      id = R.id.rl_icon_item;
      RelativeLayout rlIconItem = rootView.findViewById(id);
      if (rlIconItem == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though every
      // child was found.
      return new ItemFontListBinding((LinearLayout) rootView, ivFontDown, ivFontIcon, ivFontSelect,
          rProgress, rlIconItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
