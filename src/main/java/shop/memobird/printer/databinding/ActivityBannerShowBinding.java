/*
 * Binds the activity_banner_show layout. inflate creates the tree, and bind finds five required
 * child views by id and wraps them, with the root as a LinearLayout, in an immutable holder. The
 * layout_head view is wrapped in a nested CommonHeadLayout2Binding, and a missing id ends binding
 * with a NullPointerException that names it.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityBannerShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * A nested binding for the layout_head view rather than a view itself.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LinearLayout llTodolistSelect;

  @NonNull
  public final TextView tvTodolistRcvItem;

  private ActivityBannerShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBanner,
      @NonNull CommonHeadLayout2Binding layoutHead, @NonNull LinearLayout llBanner,
      @NonNull LinearLayout llTodolistSelect, @NonNull TextView tvTodolistRcvItem) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.layoutHead = layoutHead;
    this.llBanner = llBanner;
    this.llTodolistSelect = llTodolistSelect;
    this.tvTodolistRcvItem = tvTodolistRcvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's real root comes back; the parent, if any, only
    // supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_banner_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = (ImageView) rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_head;
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      // Created before the ll_banner, ll_todolist_select and tv_todolist_rcv_item checks, so it is
      // discarded if any of those ids is missing.
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      id = R.id.ll_banner;
      LinearLayout llBanner = (LinearLayout) rootView.findViewById(id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.ll_todolist_select;
      LinearLayout llTodolistSelect = (LinearLayout) rootView.findViewById(id);
      if (llTodolistSelect == null) {
        break missingId;
      }

      id = R.id.tv_todolist_rcv_item;
      TextView tvTodolistRcvItem = (TextView) rootView.findViewById(id);
      if (tvTodolistRcvItem == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the last step; a root of another class throws
      // ClassCastException even though every child was found.
      return new ActivityBannerShowBinding((LinearLayout) rootView, ivBanner, binding_layoutHead,
          llBanner, llTodolistSelect, tvTodolistRcvItem);
    }
    // For instance, with ll_banner absent, id holds ll_banner's value at the break, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
