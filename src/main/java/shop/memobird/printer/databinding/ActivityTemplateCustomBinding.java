/*
 * Binds the custom-template screen, which holds a single ListView of pictures. inflate creates the
 * layout and delegates to bind. bind finds lv_pic and pairs it with the LinearLayout root, or
 * throws a NullPointerException naming the id when the ListView is absent. Callers reach the list
 * through lvPic and the whole screen through getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityTemplateCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPic;

  private ActivityTemplateCustomBinding(@NonNull LinearLayout rootView, @NonNull ListView lvPic) {
    this.rootView = rootView;
    this.lvPic = lvPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached yet: the optional attach below adds the root to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_template_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the whole tree under rootView, so lv_pic may sit at any depth.
      id = R.id.lv_pic;
      ListView lvPic = rootView.findViewById(id);
      if (lvPic == null) {
        break missingId;
      }

      return new ActivityTemplateCustomBinding((LinearLayout) rootView, lvPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
