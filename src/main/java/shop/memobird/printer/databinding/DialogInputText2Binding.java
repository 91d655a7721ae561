/*
 * Binds the dialog_input_text2 layout to typed references for its six required children, held
 * under a RelativeLayout root: a StrokeTextView, an EditText, an ImageView, two LinearLayouts and
 * a TextView. The inflate overloads create the view tree and pass it to bind. bind checks every id
 * in turn and builds the binding only when all six exist; otherwise it throws NullPointerException
 * naming the first absent id.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_input_text2}.
 */
public final class DialogInputText2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView dialogOk;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialogInput;

  /**
   * Child LinearLayout with id R.id.parent; it is not the parent argument of inflate, which is the
   * optional container.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvCharCount;

  private DialogInputText2Binding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView dialogOk, @NonNull EditText etContent, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDialogInput, @NonNull LinearLayout parent,
      @NonNull TextView tvCharCount) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.llDialogInput = llDialogInput;
    this.parent = parent;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root receives layout params suited to that container. Attaching is
    // left to the explicit addView call, so attachToParent alone decides whether the view is
    // added.
    View root = inflater.inflate(R.layout.dialog_input_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputText2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out of the labeled block, skipping the
    // later lookups. So for a layout missing both et_content and parent, only et_content is
    // reported.
    missingId: {
      id = R.id.dialog_ok;
      StrokeTextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog_input;
      LinearLayout llDialogInput = rootView.findViewById(id);
      if (llDialogInput == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = rootView.findViewById(id);
      if (tvCharCount == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind must receive the layout's top view itself rather
      // than a child of it.
      return new DialogInputText2Binding((RelativeLayout) rootView, dialogOk, etContent, ivClose,
          llDialogInput, parent, tvCharCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
