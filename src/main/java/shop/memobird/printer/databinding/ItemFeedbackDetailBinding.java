/*
 * Binds a feedback detail item laid out in a ConstraintLayout: title, content and creation-time
 * text, an icon, and a NineGridTestLayout. inflate creates the view tree and delegates to bind,
 * which looks up each of the five children by id in a fixed order. It builds the binding only when
 * all five are present. A missing child stops the search at once, and the exception names that
 * child's id.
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

public final class ItemFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final NineGridTestLayout nineGridLayout;

  @NonNull
  public final TextView titleTv;

  private ItemFeedbackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView createTimeTv, @NonNull ImageView iconIv,
      @NonNull NineGridTestLayout nineGridLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.createTimeTv = createTimeTv;
    this.iconIv = iconIv;
    this.nineGridLayout = nineGridLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attachment happens below only when asked for, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.item_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the message: if both iconIv and titleTv were absent, iconIv is named
    // because it is checked first.
    missingId: {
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

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.nineGridLayout;
      // findViewById is generic, so its result is cast to NineGridTestLayout on assignment; a view
      // with this id of another class throws ClassCastException.
      NineGridTestLayout nineGridLayout = rootView.findViewById(id);
      if (nineGridLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ItemFeedbackDetailBinding((ConstraintLayout) rootView, contentTv, createTimeTv,
          iconIv, nineGridLayout, titleTv);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
