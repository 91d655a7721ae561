/*
 * Binds the edit_bottom_ico_layout resource, whose RelativeLayout root is exposed both through
 * getRoot() and as editBottomIcoLayout, together with one required child ImageView. inflate builds
 * the tree and hands it to bind; bind can also wrap an existing root, and it throws if the icon is
 * absent.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class EditBottomIcoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editBottomIcoLayout;

  @NonNull
  public final ImageView editBottomIcon;

  private EditBottomIcoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editBottomIcoLayout, @NonNull ImageView editBottomIcon) {
    this.rootView = rootView;
    this.editBottomIcoLayout = editBottomIcoLayout;
    this.editBottomIcon = editBottomIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBottomIcoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBottomIcoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent only lends layout parameters here;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_bottom_ico_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBottomIcoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so only the icon lookup below can break out;
      // its id is set first so the error message names it.
      RelativeLayout editBottomIcoLayout = (RelativeLayout) rootView;

      id = R.id.edit_bottom_icon;
      ImageView editBottomIcon = (ImageView) rootView.findViewById(id);
      if (editBottomIcon == null) {
        break missingId;
      }

      return new EditBottomIcoLayoutBinding((RelativeLayout) rootView, editBottomIcoLayout,
          editBottomIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
