/*
 * Binds the dialog_4_button2 layout: a RelativeLayout root holding a MyTextView title, a
 * LinearLayout, an ImageView and four buttons named one, two, three and cancel. inflate creates
 * the tree and calls bind. bind resolves every child id in turn and throws on the first that is
 * missing, so a binding object exists only when all seven views are present.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class Dialog4Button2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialog4Button;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOne;

  @NonNull
  public final ImageView dialogPopButtom;

  @NonNull
  public final Button dialogThree;

  @NonNull
  public final Button dialogTwo;

  @NonNull
  public final MyTextView tvTitle;

  private Dialog4Button2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialog4Button, @NonNull Button dialogCancel, @NonNull Button dialogOne,
      @NonNull ImageView dialogPopButtom, @NonNull Button dialogThree, @NonNull Button dialogTwo,
      @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.dialog4Button = dialog4Button;
    this.dialogCancel = dialogCancel;
    this.dialogOne = dialogOne;
    this.dialogPopButtom = dialogPopButtom;
    this.dialogThree = dialogThree;
    this.dialogTwo = dialogTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog4Button2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog4Button2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the inflater returns the layout's own root
    // rather than parent; the optional addView below does any attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_4_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog4Button2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Seven lookups run in field order. Each stores its id before the call, so a break leaves id
    // naming exactly the absent view. For example, a layout lacking dialog_three reports that name
    // even if tv_title is also missing.
    missingId: {
      id = R.id.dialog_4_button;
      LinearLayout dialog4Button = rootView.findViewById(id);
      if (dialog4Button == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      Button dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_one;
      Button dialogOne = rootView.findViewById(id);
      if (dialogOne == null) {
        break missingId;
      }

      id = R.id.dialog_pop_buttom;
      ImageView dialogPopButtom = rootView.findViewById(id);
      if (dialogPopButtom == null) {
        break missingId;
      }

      id = R.id.dialog_three;
      Button dialogThree = rootView.findViewById(id);
      if (dialogThree == null) {
        break missingId;
      }

      id = R.id.dialog_two;
      Button dialogTwo = rootView.findViewById(id);
      if (dialogTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new Dialog4Button2Binding((RelativeLayout) rootView, dialog4Button, dialogCancel,
          dialogOne, dialogPopButtom, dialogThree, dialogTwo, tvTitle);
    }
    // Resolves the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
