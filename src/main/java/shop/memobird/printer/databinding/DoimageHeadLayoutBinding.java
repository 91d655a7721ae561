/*
 * Holds typed references to the header views of the doimage_head_layout resource: a divider View,
 * two ImageViews, four MyTextViews and the RelativeLayout root, which is also exposed as
 * layoutHead. Callers get an instance from inflate, which builds the view tree and passes it to
 * bind, or call bind directly on a root inflated elsewhere. bind looks up each child by id in a
 * fixed order and throws on the first one absent. Every field is final and set once in the private
 * constructor, so a binding always points at the tree it was bound to.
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
import shop.memobird.printer.widget.view.MyTextView;

public final class DoimageHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View doImageDividerLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final MyTextView tvLeft;

  @NonNull
  public final MyTextView tvPrint;

  @NonNull
  public final MyTextView tvRight;

  @NonNull
  public final MyTextView tvTitle;

  private DoimageHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View doImageDividerLine, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull RelativeLayout layoutHead, @NonNull MyTextView tvLeft, @NonNull MyTextView tvPrint,
      @NonNull MyTextView tvRight, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.doImageDividerLine = doImageDividerLine;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.layoutHead = layoutHead;
    this.tvLeft = tvLeft;
    this.tvPrint = tvPrint;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoimageHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoimageHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so parent only
    // supplies layout parameters; the root is added by hand below, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.doimage_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoimageHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labelled block
    // leaves id naming the view that was not found; with the divider present but iv_back absent,
    // the break after the second lookup reports iv_back.
    missingId: {
      id = R.id.do_image_divider_line;
      View doImageDividerLine = rootView.findViewById(id);
      if (doImageDividerLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // layoutHead is the root itself rather than a child found by id, so it needs no null check;
      // a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout layoutHead = (RelativeLayout) rootView;

      id = R.id.tv_left;
      MyTextView tvLeft = (MyTextView) rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_print;
      MyTextView tvPrint = (MyTextView) rootView.findViewById(id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_right;
      MyTextView tvRight = (MyTextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = (MyTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DoimageHeadLayoutBinding((RelativeLayout) rootView, doImageDividerLine, ivBack,
          ivRight, layoutHead, tvLeft, tvPrint, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
