/*
 * Binds the dialog_three_button layout: a RelativeLayout root holding three LinearLayout
 * containers, two TextViews and an ImageView. inflate creates the tree and calls bind. bind
 * resolves the six ids in a fixed order. It either returns a binding with every field filled or
 * throws NullPointerException naming the first id it could not find. Callers then work with the
 * public fields directly.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class DialogThreeButtonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is RelativeLayout, so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogCancel;

  @NonNull
  public final LinearLayout dialogOne;

  @NonNull
  public final TextView dialogOneText;

  @NonNull
  public final ImageView dialogPopButtom;

  @NonNull
  public final LinearLayout dialogTwo;

  @NonNull
  public final TextView dialogTwoText;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private DialogThreeButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogCancel, @NonNull LinearLayout dialogOne,
      @NonNull TextView dialogOneText, @NonNull ImageView dialogPopButtom,
      @NonNull LinearLayout dialogTwo, @NonNull TextView dialogTwoText) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOne = dialogOne;
    this.dialogOneText = dialogOneText;
    this.dialogPopButtom = dialogPopButtom;
    this.dialogTwo = dialogTwo;
    this.dialogTwoText = dialogTwoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_three_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreeButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On a null lookup the break skips the return and reaches the throw, which uses the id
    // assigned last. If dialog_cancel and dialog_one are found but dialog_one_text is not, the
    // message names dialog_one_text, and the remaining three ids are not looked up.
    missingId: {
      id = R.id.dialog_cancel;
      LinearLayout dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_one;
      LinearLayout dialogOne = rootView.findViewById(id);
      if (dialogOne == null) {
        break missingId;
      }

      id = R.id.dialog_one_text;
      TextView dialogOneText = rootView.findViewById(id);
      if (dialogOneText == null) {
        break missingId;
      }

      // DialogShareIconBinding looks up the same id name. Each search is limited to this
      // rootView's tree, so the two layouts do not interfere.
      id = R.id.dialog_pop_buttom;
      ImageView dialogPopButtom = rootView.findViewById(id);
      if (dialogPopButtom == null) {
        break missingId;
      }

      id = R.id.dialog_two;
      LinearLayout dialogTwo = rootView.findViewById(id);
      if (dialogTwo == null) {
        break missingId;
      }

      id = R.id.dialog_two_text;
      TextView dialogTwoText = rootView.findViewById(id);
      if (dialogTwoText == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogThreeButtonBinding((RelativeLayout) rootView, dialogCancel, dialogOne,
          dialogOneText, dialogPopButtom, dialogTwo, dialogTwoText);
    }
    // getResourceName returns the qualified package:type/entry form, which is what the message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
