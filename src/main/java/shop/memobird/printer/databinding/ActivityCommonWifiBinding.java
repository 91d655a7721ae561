/*
 * Wraps the activity_common_wifi layout, exposing its LinearLayout root and the LinearLayout child
 * with id layout_content. The inflate overloads create the tree and defer to bind, which resolves
 * that child. If the child is absent, bind throws a NullPointerException whose message names the
 * resource id instead of returning a binding.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityCommonWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  private ActivityCommonWifiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the code calls
    // parent.addView, so a null parent is only valid with attachToParent false.
    View root = inflater.inflate(R.layout.activity_common_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so on failure id is always layout_content and the message names it.
      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // getRoot() later returns this same cast root; any root other than a LinearLayout throws
      // ClassCastException here.
      return new ActivityCommonWifiBinding((LinearLayout) rootView, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
