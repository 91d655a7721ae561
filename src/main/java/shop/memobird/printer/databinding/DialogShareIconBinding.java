/*
 * Binds the dialog_share_icon layout to typed fields for an ImageView, a GridView and an inner
 * LinearLayout, all under a LinearLayout root. inflate creates the tree and passes it to bind.
 * bind resolves each id in turn and throws NullPointerException naming the first one it cannot
 * find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class DialogShareIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogPopButtom;

  @NonNull
  public final GridView gridviewShare;

  @NonNull
  public final LinearLayout llCancle;

  private DialogShareIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogPopButtom, @NonNull GridView gridviewShare,
      @NonNull LinearLayout llCancle) {
    this.rootView = rootView;
    this.dialogPopButtom = dialogPopButtom;
    this.gridviewShare = gridviewShare;
    this.llCancle = llCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even though attachment happens separately. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_share_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out before the return, so the throw reports the id set last. With
    // dialog_pop_buttom found and gridview_share absent, the message names gridview_share, and
    // ll_cancle is never checked.
    missingId: {
      id = R.id.dialog_pop_buttom;
      ImageView dialogPopButtom = rootView.findViewById(id);
      if (dialogPopButtom == null) {
        break missingId;
      }

      id = R.id.gridview_share;
      GridView gridviewShare = rootView.findViewById(id);
      if (gridviewShare == null) {
        break missingId;
      }

      id = R.id.ll_cancle;
      LinearLayout llCancle = rootView.findViewById(id);
      if (llCancle == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogShareIconBinding((LinearLayout) rootView, dialogPopButtom, gridviewShare,
          llCancle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
