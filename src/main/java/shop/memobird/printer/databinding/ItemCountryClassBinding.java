/*
 * Binds a layout rooted in a LinearLayout to that root, also exposed as layoutHead, and to one
 * TextView. With only one child to find, bind checks it inline rather than through a labeled
 * block, and throws before construction if it is absent.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#item_country_class} layout file.
 */
public final class ItemCountryClassBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind fills it by casting the root.
   */
  public final LinearLayout layoutHead;

  public final TextView tvCountryClass;

  private ItemCountryClassBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHead, @NonNull TextView tvCountryClass) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.tvCountryClass = tvCountryClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryClassBinding bind(@NonNull View rootView) {
    // Cast first, so a root of another type fails with ClassCastException before the lookup.
    LinearLayout layoutHead = (LinearLayout) rootView;

    TextView tvCountryClass = rootView.findViewById(R.id.tv_country_class);
    // The single lookup: when it is null, the resource name of tv_country_class goes into the
    // message and a NullPointerException is thrown.
    if (tvCountryClass == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_country_class);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemCountryClassBinding((LinearLayout) rootView, layoutHead, tvCountryClass);
  }
}
