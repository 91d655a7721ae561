/*
 * Binds a feedback-history row whose root is a SwipeItemLayout and whose content sits in a
 * ConstraintLayout exposed as rootLayout. The row shows an arrow image and a red-dot image,
 * content and creation-time text, a NineGridTestLayout, and a text view held as deleteBtn. The
 * inflate overloads build the tree and pass it to bind, which must find all seven children before
 * it returns a binding.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ninegridview.NineGridTestLayout;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.SwipeItemLayout;

public final class ItemFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final NineGridTestLayout nineGridLayout;

  @NonNull
  public final ImageView redDotIv;

  /**
   * Not the binding's root: getRoot returns the SwipeItemLayout, while this field is the view
   * looked up by R.id.rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemFeedbackHistoryBinding(@NonNull SwipeItemLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TextView contentTv, @NonNull TextView createTimeTv, @NonNull TextView deleteBtn,
      @NonNull NineGridTestLayout nineGridLayout, @NonNull ImageView redDotIv,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.contentTv = contentTv;
    this.createTimeTv = createTimeTv;
    this.deleteBtn = deleteBtn;
    this.nineGridLayout = nineGridLayout;
    this.redDotIv = redDotIv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; adding the view to it is done next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in field order, and the first that returns null ends the search, so
    // only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.arrowIv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.createTimeTv;
      TextView createTimeTv = rootView.findViewById(id);
      if (createTimeTv == null) {
        break missingId;
      }

      // The field name deleteBtn differs from the id delete_btn, and the message would read
      // delete_btn.
      id = R.id.delete_btn;
      TextView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.nineGridLayout;
      NineGridTestLayout nineGridLayout = rootView.findViewById(id);
      if (nineGridLayout == null) {
        break missingId;
      }

      id = R.id.redDotIv;
      ImageView redDotIv = rootView.findViewById(id);
      if (redDotIv == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root must be a SwipeItemLayout, otherwise this cast throws ClassCastException.
      return new ItemFeedbackHistoryBinding((SwipeItemLayout) rootView, arrowIv, contentTv,
          createTimeTv, deleteBtn, nineGridLayout, redDotIv, rootLayout);
    }
    // If, for example, arrowIv is found but contentTv is not, id is R.id.contentTv here, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
