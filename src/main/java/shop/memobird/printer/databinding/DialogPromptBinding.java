/*
 * Binds the dialog_prompt layout to a LinearLayout root and five required children: a Button, an
 * ImageView, a nested LinearLayout and two MyTextViews. The inflate overloads inflate the layout
 * and call bind. bind finds each child by id and throws a NullPointerException naming the first
 * absent id before any binding is created.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_prompt}.
 */
public final class DialogPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final ImageView ivPrompt;

  /**
   * View with id R.id.parent inside the layout, not the container passed to inflate under the same
   * parameter name.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final MyTextView tvMessage;

  @NonNull
  public final MyTextView tvSubtext;

  private DialogPromptBinding(@NonNull LinearLayout rootView, @NonNull Button dialogOk,
      @NonNull ImageView ivPrompt, @NonNull LinearLayout parent, @NonNull MyTextView tvMessage,
      @NonNull MyTextView tvSubtext) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.ivPrompt = ivPrompt;
    this.parent = parent;
    this.tvMessage = tvMessage;
    this.tvSubtext = tvSubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the explicit addView below attaches when asked, so a
    // caller asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after this block can name the exact view that
    // was missing.
    missingId: {
      id = R.id.dialog_ok;
      Button dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      ImageView ivPrompt = rootView.findViewById(id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MyTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      MyTextView tvSubtext = rootView.findViewById(id);
      if (tvSubtext == null) {
        break missingId;
      }

      return new DialogPromptBinding((LinearLayout) rootView, dialogOk, ivPrompt, parent, tvMessage,
          tvSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for any missing child, even though no null is
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
