/*
 * Binds the dialog_feedback_image_preview layout: a RelativeLayout root holding a HackyViewPager
 * and a LinearLayout stored as indicatorContainer. inflate creates the tree and calls bind. bind
 * looks up those two views by id and reuses the root as rlLayout. It throws a NullPointerException
 * that names the first id not found.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.HackyViewPager;

public final class DialogFeedbackImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HackyViewPager imageBrowseViewPager;

  @NonNull
  public final LinearLayout indicatorContainer;

  /**
   * The same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  private DialogFeedbackImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull HackyViewPager imageBrowseViewPager, @NonNull LinearLayout indicatorContainer,
      @NonNull RelativeLayout rlLayout) {
    this.rootView = rootView;
    this.imageBrowseViewPager = imageBrowseViewPager;
    this.indicatorContainer = indicatorContainer;
    this.rlLayout = rlLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent only informs layout params, and
    // the addView below needs it non-null.
    View root = inflater.inflate(R.layout.dialog_feedback_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackImagePreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // There are two lookups, with the pager first; because id is set before each call,
    // imageBrowseViewPager's id is the one reported if both views are absent.
    missingId: {
      id = R.id.imageBrowseViewPager;
      HackyViewPager imageBrowseViewPager = rootView.findViewById(id);
      if (imageBrowseViewPager == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so a root that is not a RelativeLayout fails
      // here with ClassCastException.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      return new DialogFeedbackImagePreviewBinding((RelativeLayout) rootView, imageBrowseViewPager,
          indicatorContainer, rlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
