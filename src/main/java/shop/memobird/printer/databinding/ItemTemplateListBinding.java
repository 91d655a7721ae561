/*
 * Wraps the item_template_list layout, a LinearLayout root with one ImageView, in a typed holder.
 * Either inflate overload inflates the layout and passes the root to bind, which finds the
 * ImageView by ID and only then builds the holder, otherwise throwing with the missing ID's
 * resource name.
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

import shop.memobird.printer.R;

public final class ItemTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTemplateList;

  private ItemTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTemplateList) {
    this.rootView = rootView;
    this.ivTemplateList = ivTemplateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; if attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateListBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_template_list;
      ImageView ivTemplateList = rootView.findViewById(id);
      if (ivTemplateList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ItemTemplateListBinding((LinearLayout) rootView, ivTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
