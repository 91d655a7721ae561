/*
 * Holds direct references to the views of the dialog_feedback_type layout: a RelativeLayout root,
 * an ImageView, a TextView and a RecyclerView. Callers then never repeat the lookups. Both inflate
 * overloads end in bind, which finds each child by id and either builds the binding or throws,
 * naming the first id it could not find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.dialog_feedback_type}.
 */
public final class DialogFeedbackTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogPopButtom;

  /**
   * Despite its name, this is a TextView child found by R.id.rootLayout, not the layout's root;
   * the root is the one returned by getRoot.
   */
  @NonNull
  public final TextView rootLayout;

  @NonNull
  public final RecyclerView typeRecycleView;

  private DialogFeedbackTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogPopButtom, @NonNull TextView rootLayout,
      @NonNull RecyclerView typeRecycleView) {
    this.rootView = rootView;
    this.dialogPopButtom = dialogPopButtom;
    this.rootLayout = rootLayout;
    this.typeRecycleView = typeRecycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater apply the parent's layout
    // params without adding the view. Attaching happens by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_feedback_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // first missing id, which the message below turns into its resource name.
    missingId: {
      id = R.id.dialog_pop_buttom;
      ImageView dialogPopButtom = rootView.findViewById(id);
      if (dialogPopButtom == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      TextView rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.typeRecycleView;
      RecyclerView typeRecycleView = rootView.findViewById(id);
      if (typeRecycleView == null) {
        break missingId;
      }

      return new DialogFeedbackTypeBinding((RelativeLayout) rootView, dialogPopButtom, rootLayout,
          typeRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
