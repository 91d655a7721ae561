/*
 * Binds the dialog_emial layout, a RelativeLayout root containing a RecyclerView. inflate builds
 * the tree and delegates to bind. bind needs only one id lookup, because the second field,
 * rootLayout, is the root itself and is cast rather than searched for.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class DialogEmialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView emialRecycleView;

  /**
   * Refers to the same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private DialogEmialBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView emialRecycleView, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.emialRecycleView = emialRecycleView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because the attach argument is false; a true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_emial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmialBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.emialRecycleView;
      RecyclerView emialRecycleView = rootView.findViewById(id);
      if (emialRecycleView == null) {
        break missingId;
      }

      // No lookup is needed since this view is the root, so it has no missing-id path; a root of
      // another type fails with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogEmialBinding((RelativeLayout) rootView, emialRecycleView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
