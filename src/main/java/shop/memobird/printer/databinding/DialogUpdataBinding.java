/*
 * Binds the dialog_updata layout: a RelativeLayout root with ImageViews, a StrokeTextView, a
 * ProgressBar, a nested RelativeLayout, an inner LinearLayout and a TextView. inflate builds the
 * view tree and passes it to bind. bind resolves the seven ids in a fixed order and throws
 * NullPointerException naming the first absent one. When all are present, it returns a binding
 * whose fields are final and non-null.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogUpdataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ImageView here, while DialogThreeButtonBinding binds the same id name as a LinearLayout.
   * Each binding's field types follow its own layout, so the type cannot be assumed from the id
   * name.
   */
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

  @NonNull
  public final TextView tvMemory;

  /**
   * Private, so the only way in is bind, after every view was found.
   */
  private DialogUpdataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogCancel,
      @NonNull StrokeTextView dialogOk, @NonNull ImageView ivTitle, @NonNull LinearLayout parent,
      @NonNull ProgressBar progressUpdata, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvMemory) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.ivTitle = ivTitle;
    this.parent = parent;
    this.progressUpdata = progressUpdata;
    this.rlTitle = rlTitle;
    this.tvMemory = tvMemory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdataBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater a source for layout params; attaching is a separate step that
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_updata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks past the return to the throw, which names whatever id was assigned
    // last. If progress_updata is missing, the message names it, and rl_title and tv_memory are
    // not searched.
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
      // findViewById checks rootView itself and its descendants, so rl_title must be a child; the
      // root is never matched here unless it carries that id.
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = rootView.findViewById(id);
      if (tvMemory == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogUpdataBinding((RelativeLayout) rootView, dialogCancel, dialogOk, ivTitle,
          parent, progressUpdata, rlTitle, tvMemory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
