/*
 * Binds the dialog_device_item_layout row: a LinearLayout root with a check ImageView, a
 * LinearLayout llName, device and user name texts and a plain View viewLine. Inflation goes
 * through bind. bind looks up the five children in a fixed order and either returns a complete
 * binding or throws naming the first absent id.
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

public final class DialogDeviceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckedImage;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final MyTextView tvDeviceName;

  /**
   * Both name fields are MyTextView; tvUserName has no counterpart in DeviceItemLayoutBinding,
   * which otherwise binds the same kinds of views.
   */
  @NonNull
  public final MyTextView tvUserName;

  @NonNull
  public final View viewLine;

  private DialogDeviceItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckedImage, @NonNull LinearLayout llName,
      @NonNull MyTextView tvDeviceName, @NonNull MyTextView tvUserName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCheckedImage = ivCheckedImage;
    this.llName = llName;
    this.tvDeviceName = tvDeviceName;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false, so the call returns this layout's root; parent only yields
    // layout params, and the addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceItemLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A break from any step jumps past the return with id holding the failed lookup; for instance,
    // a tree lacking tv_user_name but having the earlier three views reports tv_user_name.
    missingId: {
      id = R.id.iv_checked_image;
      ImageView ivCheckedImage = rootView.findViewById(id);
      if (ivCheckedImage == null) {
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

      id = R.id.tv_user_name;
      MyTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new DialogDeviceItemLayoutBinding((LinearLayout) rootView, ivCheckedImage, llName,
          tvDeviceName, tvUserName, viewLine);
    }
    // Turns the numeric id into its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
