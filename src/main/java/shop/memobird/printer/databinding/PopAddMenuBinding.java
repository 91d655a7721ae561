/*
 * Wraps the pop_add_menu layout, exposing its root LinearLayout and two parallel groups of an
 * ImageView, a LinearLayout and a MyTextView as final fields. inflate creates the view tree from
 * the layout and hands the root to bind. bind resolves the six children by id in a fixed order and
 * returns a binding only when all are found; otherwise it throws naming the first missing id.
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

public final class PopAddMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final MyTextView tvAddDevice;

  @NonNull
  public final MyTextView tvAddFriend;

  /**
   * Called only from bind, once all six lookups have returned non-null views.
   */
  private PopAddMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddDevice,
      @NonNull ImageView ivAddFriend, @NonNull LinearLayout llAddDevice,
      @NonNull LinearLayout llAddFriend, @NonNull MyTextView tvAddDevice,
      @NonNull MyTextView tvAddFriend) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.ivAddFriend = ivAddFriend;
    this.llAddDevice = llAddDevice;
    this.llAddFriend = llAddFriend;
    this.tvAddDevice = tvAddDevice;
    this.tvAddFriend = tvAddFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the root joins parent through addView
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_add_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Icons are looked up before containers and containers before texts, so with several views
    // missing, the exception names the earliest in that order, for example iv_add_device over
    // tv_add_friend.
    missingId: {
      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      ImageView ivAddFriend = rootView.findViewById(id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = rootView.findViewById(id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = rootView.findViewById(id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      MyTextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_friend;
      MyTextView tvAddFriend = rootView.findViewById(id);
      if (tvAddFriend == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails at this cast with a
      // ClassCastException.
      return new PopAddMenuBinding((LinearLayout) rootView, ivAddDevice, ivAddFriend, llAddDevice,
          llAddFriend, tvAddDevice, tvAddFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
