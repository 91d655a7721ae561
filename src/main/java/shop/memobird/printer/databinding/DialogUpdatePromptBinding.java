/*
 * Binds the dialog_update_prompt layout, whose ids match DialogUpdataBinding except that
 * tv_message, a MyTextView, takes the place of tv_memory. inflate creates the tree and passes it
 * to bind. bind looks up the seven ids in order and throws NullPointerException with the first
 * missing id's name. Otherwise it returns a binding with every view field set and final.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogUpdatePromptBinding implements ViewBinding {
  /**
   * Private, with getRoot returning it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final StrokeTextView dialogOk;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ProgressBar progressUpdata;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The only field whose type differs from DialogUpdataBinding, so code written against one
   * binding does not compile against the other for this view.
   */
  @NonNull
  public final MyTextView tvMessage;

  private DialogUpdatePromptBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogCancel, @NonNull StrokeTextView dialogOk, @NonNull ImageView ivTitle,
      @NonNull LinearLayout parent, @NonNull ProgressBar progressUpdata,
      @NonNull RelativeLayout rlTitle, @NonNull MyTextView tvMessage) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.ivTitle = ivTitle;
    this.parent = parent;
    this.progressUpdata = progressUpdata;
    this.rlTitle = rlTitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; with attachToParent true a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdatePromptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first; a null result breaks to the throw, which names that id. Order
    // matters: with dialog_cancel and tv_message both absent, only dialog_cancel is reported
    // because it is checked first.
    missingId: {
      id = R.id.dialog_cancel;
      ImageView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      StrokeTextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.progress_updata;
      ProgressBar progressUpdata = rootView.findViewById(id);
      if (progressUpdata == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MyTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed; any other root throws
      // ClassCastException.
      return new DialogUpdatePromptBinding((RelativeLayout) rootView, dialogCancel, dialogOk,
          ivTitle, parent, progressUpdata, rlTitle, tvMessage);
    }
    // The qualified resource name, not the raw integer, goes into the message so the missing view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
