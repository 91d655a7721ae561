/*
 * Binds the views of the fragment_ble_guide layout, six LinearLayout sections plus two images and
 * three text views, to typed fields. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks up all eleven ids in a fixed order and constructs the binding only when every
 * one is found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class FragmentBleGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSlideLeft;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llBleGuide1;

  @NonNull
  public final LinearLayout llBleGuide2;

  @NonNull
  public final LinearLayout llBleGuide3;

  @NonNull
  public final LinearLayout llBleGuide4;

  @NonNull
  public final LinearLayout llBleGuide5;

  @NonNull
  public final LinearLayout llBleGuide6;

  @NonNull
  public final TextView tvSetCanView;

  @NonNull
  public final TextView tvSetCanView2;

  @NonNull
  public final TextView tvSlideLeft;

  /**
   * Private: bind is the only caller, and it passes the eleven views in the order it looked them
   * up, each already checked for null.
   */
  private FragmentBleGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSlideLeft,
      @NonNull ImageView ivTop, @NonNull LinearLayout llBleGuide1,
      @NonNull LinearLayout llBleGuide2, @NonNull LinearLayout llBleGuide3,
      @NonNull LinearLayout llBleGuide4, @NonNull LinearLayout llBleGuide5,
      @NonNull LinearLayout llBleGuide6, @NonNull TextView tvSetCanView,
      @NonNull TextView tvSetCanView2, @NonNull TextView tvSlideLeft) {
    this.rootView = rootView;
    this.ivSlideLeft = ivSlideLeft;
    this.ivTop = ivTop;
    this.llBleGuide1 = llBleGuide1;
    this.llBleGuide2 = llBleGuide2;
    this.llBleGuide3 = llBleGuide3;
    this.llBleGuide4 = llBleGuide4;
    this.llBleGuide5 = llBleGuide5;
    this.llBleGuide6 = llBleGuide6;
    this.tvSetCanView = tvSetCanView;
    this.tvSetCanView2 = tvSetCanView2;
    this.tvSlideLeft = tvSlideLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root's layout_ attributes without a parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation. When attachToParent is true, the view is added by
    // the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ble_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup leaves this block by break, and id is not changed after that point. The
    // code after the block depends on this to name the missing view.
    missingId: {
      id = R.id.iv_slide_left;
      ImageView ivSlideLeft = rootView.findViewById(id);
      if (ivSlideLeft == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      // The six guide sections are checked in number order. If ll_ble_guide_3 and ll_ble_guide_5
      // are both absent, only ll_ble_guide_3 is reported.
      id = R.id.ll_ble_guide_1;
      LinearLayout llBleGuide1 = rootView.findViewById(id);
      if (llBleGuide1 == null) {
        break missingId;
      }

      id = R.id.ll_ble_guide_2;
      LinearLayout llBleGuide2 = rootView.findViewById(id);
      if (llBleGuide2 == null) {
        break missingId;
      }

      id = R.id.ll_ble_guide_3;
      LinearLayout llBleGuide3 = rootView.findViewById(id);
      if (llBleGuide3 == null) {
        break missingId;
      }

      id = R.id.ll_ble_guide_4;
      LinearLayout llBleGuide4 = rootView.findViewById(id);
      if (llBleGuide4 == null) {
        break missingId;
      }

      id = R.id.ll_ble_guide_5;
      LinearLayout llBleGuide5 = rootView.findViewById(id);
      if (llBleGuide5 == null) {
        break missingId;
      }

      id = R.id.ll_ble_guide_6;
      LinearLayout llBleGuide6 = rootView.findViewById(id);
      if (llBleGuide6 == null) {
        break missingId;
      }

      id = R.id.tv_set_can_view;
      TextView tvSetCanView = rootView.findViewById(id);
      if (tvSetCanView == null) {
        break missingId;
      }

      id = R.id.tv_set_can_view2;
      TextView tvSetCanView2 = rootView.findViewById(id);
      if (tvSetCanView2 == null) {
        break missingId;
      }

      id = R.id.tv_slide_left;
      TextView tvSlideLeft = rootView.findViewById(id);
      if (tvSlideLeft == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. By this point, every child has
      // already passed its null check.
      return new FragmentBleGuideBinding((LinearLayout) rootView, ivSlideLeft, ivTop, llBleGuide1,
          llBleGuide2, llBleGuide3, llBleGuide4, llBleGuide5, llBleGuide6, tvSetCanView,
          tvSetCanView2, tvSlideLeft);
    }
    // Turns the id left by the failed lookup into its full resource name, which the thrown message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
