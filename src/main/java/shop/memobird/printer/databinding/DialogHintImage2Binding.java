/*
 * Binds the dialog_hint_image2 layout, exposing two ImageViews, a RelativeLayout child and a
 * MyTextView alongside the RelativeLayout root. Callers either inflate the layout through the
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which finds
 * every child before building the binding.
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

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_hint_image2}.
 */
public final class DialogHintImage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHint;

  /**
   * The view with id R.id.parent inside the layout. It is unrelated to the parent ViewGroup
   * argument of inflate, which only names the container the root may be added to.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final MyTextView tvMessage;

  private DialogHintImage2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHint, @NonNull RelativeLayout parent, @NonNull MyTextView tvMessage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
    this.parent = parent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintImage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is given only for layout params. attachToParent is applied separately below,
    // so the view is added after inflation, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hint_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintImage2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MyTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogHintImage2Binding((RelativeLayout) rootView, ivClose, ivHint, parent,
          tvMessage);
    }
    // Reached only through a break; getResourceName turns the failing int id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
