/*
 * Binds the dialog_warn_prompt1 layout: a RelativeLayout root with two StrokeTextView buttons, a
 * close ImageView, two inner LinearLayouts and two MyTextView text views. inflate builds the view
 * tree and calls bind. bind resolves the seven ids in order and either returns a fully populated
 * binding or throws NullPointerException naming the first id it could not find.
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

public final class DialogWarnPrompt1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A StrokeTextView in this layout, unlike the ImageView bound to the same id name in
   * DialogUpdataBinding.
   */
  @NonNull
  public final StrokeTextView dialogCancel;

  @NonNull
  public final StrokeTextView dialogOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final MyTextView title;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final MyTextView tvMessage;

  /**
   * Private, reached only from bind after every lookup succeeded.
   */
  private DialogWarnPrompt1Binding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView dialogCancel, @NonNull StrokeTextView dialogOk,
      @NonNull ImageView ivClose, @NonNull LinearLayout parent, @NonNull MyTextView title,
      @NonNull LinearLayout titleLinearLayout, @NonNull MyTextView tvMessage) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.ivClose = ivClose;
    this.parent = parent;
    this.title = title;
    this.titleLinearLayout = titleLinearLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarnPrompt1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarnPrompt1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive layout params; when attachToParent is true it must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_warn_prompt1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnPrompt1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The break on any null skips the return, so control reaches the throw with id still naming
    // the failed lookup. If title is found but title_linearLayout is not, the message names
    // title_linearLayout, and tv_message is not checked.
    missingId: {
      id = R.id.dialog_cancel;
      StrokeTextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      StrokeTextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.title;
      MyTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_linearLayout;
      LinearLayout titleLinearLayout = rootView.findViewById(id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MyTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Only reached with all seven views found; a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new DialogWarnPrompt1Binding((RelativeLayout) rootView, dialogCancel, dialogOk, ivClose,
          parent, title, titleLinearLayout, tvMessage);
    }
    // Converts the integer id to its qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
