/*
 * Binds the dialog_two_button layout: a RelativeLayout root with two StrokeTextView buttons, two
 * ImageViews, an inner LinearLayout and two MyTextView message views. inflate builds the tree and
 * passes it to bind. bind looks up the seven ids in a fixed order and stops at the first that is
 * missing, throwing with its resource name. When all are found, the returned binding gives
 * non-null typed access to each view.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogTwoButtonBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView dialogBtn1;

  @NonNull
  public final StrokeTextView dialogBtn2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPrompt;

  /**
   * A view from the layout with id parent; it has no link to the ViewGroup parameter of the same
   * name in inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final MyTextView tvMessage;

  @NonNull
  public final MyTextView tvMessage1;

  /**
   * Private, so a binding exists only after bind found all seven views.
   */
  private DialogTwoButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView dialogBtn1, @NonNull StrokeTextView dialogBtn2,
      @NonNull ImageView ivClose, @NonNull ImageView ivPrompt, @NonNull LinearLayout parent,
      @NonNull MyTextView tvMessage, @NonNull MyTextView tvMessage1) {
    this.rootView = rootView;
    this.dialogBtn1 = dialogBtn1;
    this.dialogBtn2 = dialogBtn2;
    this.ivClose = ivClose;
    this.ivPrompt = ivPrompt;
    this.parent = parent;
    this.tvMessage = tvMessage;
    this.tvMessage1 = tvMessage1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is set before each lookup so that a break on null leaves it naming the view that failed.
    // With dialog_btn_1, dialog_btn_2 and iv_close present but iv_prompt absent, the throw names
    // iv_prompt, and the last three ids are never checked.
    missingId: {
      id = R.id.dialog_btn_1;
      StrokeTextView dialogBtn1 = rootView.findViewById(id);
      if (dialogBtn1 == null) {
        break missingId;
      }

      id = R.id.dialog_btn_2;
      StrokeTextView dialogBtn2 = rootView.findViewById(id);
      if (dialogBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      ImageView ivPrompt = rootView.findViewById(id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.parent;
      // This local holds the layout's own child view and is unrelated to inflate's container
      // argument.
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MyTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message1;
      MyTextView tvMessage1 = rootView.findViewById(id);
      if (tvMessage1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new DialogTwoButtonBinding((RelativeLayout) rootView, dialogBtn1, dialogBtn2, ivClose,
          ivPrompt, parent, tvMessage, tvMessage1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
