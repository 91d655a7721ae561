/*
 * Binds the modify-user layout, a LinearLayout root with one required child, layout_content, which
 * it exposes as a typed field; inflate loads R.layout.activity_modify_user and passes its root to
 * bind.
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

public final class ActivityModifyUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  private ActivityModifyUserBinding(@NonNull LinearLayout rootView,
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
  public static ActivityModifyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyUserBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block: the lookup failure is handled inline and the
    // id is named directly for the message.
    LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
    if (layoutContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layout_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a LinearLayout, even after layout_content
    // was found.
    return new ActivityModifyUserBinding((LinearLayout) rootView, layoutContent);
  }
}
