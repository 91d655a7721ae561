/*
 * Gives typed access to the one ImageView in the item_todolist_header layout and to its
 * LinearLayout root. The two inflate overloads inflate the layout and call bind, the only route to
 * the private constructor: it looks up iv_todolist_header and either returns a filled holder or
 * throws a NullPointerException with that ID's resource name.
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

public final class ItemTodolistHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTodolistHeader;

  private ItemTodolistHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTodolistHeader) {
    this.rootView = rootView;
    this.ivTodolistHeader = ivTodolistHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodolistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodolistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without becoming the returned view; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_todolist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodolistHeaderBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_todolist_header;
      ImageView ivTodolistHeader = rootView.findViewById(id);
      if (ivTodolistHeader == null) {
        break missingId;
      }

      // bind accepts only a LinearLayout root; other root types fail this cast.
      return new ItemTodolistHeaderBinding((LinearLayout) rootView, ivTodolistHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
