/*
 * Holds the single ImageView of the item_todolist_footer layout together with its LinearLayout
 * root. inflate produces the view tree and defers to bind, and bind can also be handed any already
 * inflated root; it resolves iv_todolist_footer and throws a NullPointerException naming that ID
 * when the view is absent.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemTodolistFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTodolistFooter;

  private ItemTodolistFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTodolistFooter) {
    this.rootView = rootView;
    this.ivTodolistFooter = ivTodolistFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodolistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodolistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the value handed to bind equal to the item
    // root.
    View root = inflater.inflate(R.layout.item_todolist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodolistFooterBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_todolist_footer;
      ImageView ivTodolistFooter = rootView.findViewById(id);
      if (ivTodolistFooter == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemTodolistFooterBinding((LinearLayout) rootView, ivTodolistFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
