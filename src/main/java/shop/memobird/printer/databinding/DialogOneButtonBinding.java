/*
 * Binds the dialog_one_button layout, exposing an ImageView, a StrokeTextView and two MyTextView
 * children of its RelativeLayout root. Both inflate overloads end in bind, which finds the four
 * children by id in order. It builds the binding only when all are present and otherwise throws
 * with the missing id's name.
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
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_one_button}.
 */
public final class DialogOneButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MyTextView messageTv;

  @NonNull
  public final StrokeTextView okBtn;

  @NonNull
  public final MyTextView titleTv;

  private DialogOneButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull MyTextView messageTv, @NonNull StrokeTextView okBtn, @NonNull MyTextView titleTv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.messageTv = messageTv;
    this.okBtn = okBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches. The container only
    // shapes layout params, and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_close, messageTv, okBtn, titleTv. Because id is updated before each
    // findViewById, a break leaves it pointing at the first view that was null.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.messageTv;
      MyTextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      StrokeTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      MyTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // All four children are non-null at this point, matching the NonNull annotations on the
      // fields.
      return new DialogOneButtonBinding((RelativeLayout) rootView, ivClose, messageTv, okBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
