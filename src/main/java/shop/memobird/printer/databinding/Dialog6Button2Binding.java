/*
 * Binds the dialog_6_button2 layout. Its RelativeLayout root holds a MyTextView title, an
 * ImageView, a LinearLayout stored as dialog4Button and six buttons: one, two, three, four, fives
 * and cancel. Both inflate overloads end in bind, which fetches the nine children by id. bind
 * stops at the first absent one with a NullPointerException naming it; otherwise it builds the
 * binding through the private constructor.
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

public final class Dialog6Button2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialog4Button;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogFives;

  @NonNull
  public final Button dialogFour;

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

  private Dialog6Button2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialog4Button, @NonNull Button dialogCancel, @NonNull Button dialogFives,
      @NonNull Button dialogFour, @NonNull Button dialogOne, @NonNull ImageView dialogPopButtom,
      @NonNull Button dialogThree, @NonNull Button dialogTwo, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.dialog4Button = dialog4Button;
    this.dialogCancel = dialogCancel;
    this.dialogFives = dialogFives;
    this.dialogFour = dialogFour;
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
  public static Dialog6Button2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog6Button2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root, not the parent;
    // parent only shapes the root's layout params, and attaching with true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_6_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog6Button2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Labeled block: every break skips the return and lands on the error path with id set to the
    // lookup that failed. The order of these nine lookups decides which id is reported when
    // several are missing.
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

      id = R.id.dialog_fives;
      Button dialogFives = rootView.findViewById(id);
      if (dialogFives == null) {
        break missingId;
      }

      id = R.id.dialog_four;
      Button dialogFour = rootView.findViewById(id);
      if (dialogFour == null) {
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

      // Fails with ClassCastException when the root is not a RelativeLayout.
      return new Dialog6Button2Binding((RelativeLayout) rootView, dialog4Button, dialogCancel,
          dialogFives, dialogFour, dialogOne, dialogPopButtom, dialogThree, dialogTwo, tvTitle);
    }
    // getResourceName turns the int id into its package-qualified name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
