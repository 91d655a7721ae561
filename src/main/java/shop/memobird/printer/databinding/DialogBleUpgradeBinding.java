/*
 * Gives typed access to the dialog_ble_upgrade layout: two TextViews, a ProgressBar, a
 * StrokeTextView dialogOk, a LinearLayout and a nested RelativeLayout under a RelativeLayout root.
 * inflate builds the tree and calls bind. bind finds the six children by id and throws on the
 * first absent one, so every field of a returned binding is non-null.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogBleUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogBleUpgradeTitle;

  @NonNull
  public final StrokeTextView dialogOk;

  /**
   * Named after its id R.id.parent; it is a child LinearLayout of this layout, not the container
   * passed to inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ProgressBar progressUpdata;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvMemory;

  private DialogBleUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogBleUpgradeTitle, @NonNull StrokeTextView dialogOk,
      @NonNull LinearLayout parent, @NonNull ProgressBar progressUpdata,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvMemory) {
    this.rootView = rootView;
    this.dialogBleUpgradeTitle = dialogBleUpgradeTitle;
    this.dialogOk = dialogOk;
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
  public static DialogBleUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root; parent, if given, only supplies
    // layout params, and a true attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.dialog_ble_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBleUpgradeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each lookup sets id first, so breaking out leaves the id of the missing view; for example, a
    // tree with no progress_updata reports that name.
    missingId: {
      id = R.id.dialog_ble_upgrade_title;
      TextView dialogBleUpgradeTitle = rootView.findViewById(id);
      if (dialogBleUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      StrokeTextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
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

      id = R.id.tv_memory;
      TextView tvMemory = rootView.findViewById(id);
      if (tvMemory == null) {
        break missingId;
      }

      // Casts the root; a root that is not a RelativeLayout causes ClassCastException.
      return new DialogBleUpgradeBinding((RelativeLayout) rootView, dialogBleUpgradeTitle,
          dialogOk, parent, progressUpdata, rlTitle, tvMemory);
    }
    // Builds the exception message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
