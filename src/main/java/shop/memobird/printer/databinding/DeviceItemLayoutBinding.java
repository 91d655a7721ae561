/*
 * Holds typed references to the views of the device_item_layout resource. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required child by id and
 * hands them all to the private constructor. bind may also be called on its own with a tree
 * inflated elsewhere.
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
import shop.memobird.printer.widget.view.MyTextView;

public final class DeviceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final MyTextView tvDeviceName;

  @NonNull
  public final View viewLine;

  private DeviceItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnter,
      @NonNull LinearLayout llName, @NonNull MyTextView tvDeviceName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
    this.llName = llName;
    this.tvDeviceName = tvDeviceName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to that container, while
    // attaching is done separately below; a caller passing true for attachToParent must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A failed lookup breaks to the error path with id still holding the id that was not found;
    // lookups run in field order, so if iv_enter and view_line are both absent, iv_enter is the
    // one reported.
    missingId: {
      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      MyTextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DeviceItemLayoutBinding((LinearLayout) rootView, ivEnter, llName, tvDeviceName,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
