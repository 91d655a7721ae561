/*
 * Inflates or wraps the item_todolist_rcv layout and holds typed references to its root
 * LinearLayout, one ImageView and one TextView. Callers either go through inflate, which builds
 * the view tree and hands it to bind, or call bind directly on an existing tree. bind looks up
 * each required child and throws if one is absent, so an instance exists only with every field
 * filled.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemTodolistRcvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTodolistRcvItem;

  @NonNull
  public final TextView tvTodolistRcvItem;

  private ItemTodolistRcvBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTodolistRcvItem, @NonNull TextView tvTodolistRcvItem) {
    this.rootView = rootView;
    this.ivTodolistRcvItem = ivTodolistRcvItem;
    this.tvTodolistRcvItem = tvTodolistRcvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodolistRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodolistRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while the addView below
    // decides attachment; with the one-argument inflate, parent is null and the root comes back
    // unattached.
    View root = inflater.inflate(R.layout.item_todolist_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodolistRcvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if the ImageView is found but tv_todolist_rcv_item is not, id holds that second id
    // when the break fires, so the exception names it.
    missingId: {
      id = R.id.iv_todolist_rcv_item;
      ImageView ivTodolistRcvItem = rootView.findViewById(id);
      if (ivTodolistRcvItem == null) {
        break missingId;
      }

      id = R.id.tv_todolist_rcv_item;
      TextView tvTodolistRcvItem = rootView.findViewById(id);
      if (tvTodolistRcvItem == null) {
        break missingId;
      }

      return new ItemTodolistRcvBinding((LinearLayout) rootView, ivTodolistRcvItem,
          tvTodolistRcvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
