/*
 * Wraps the item_todolist_view layout, exposing its root LinearLayout together with an EditText,
 * five ImageViews and an inner LinearLayout as final fields. inflate builds the tree from the
 * layout resource and passes its root to bind. bind resolves the seven children in a fixed order
 * and either returns a fully filled binding or throws naming the first absent id. Instances are
 * created only through bind, since the constructor is private, and the fields never change after
 * that.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemTodolistViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTodolist;

  @NonNull
  public final ImageView ivTodolistBottomFill;

  @NonNull
  public final ImageView ivTodolistBottomPart;

  @NonNull
  public final ImageView ivTodolistLeftFrame;

  @NonNull
  public final ImageView ivTodolistLeftIcon;

  @NonNull
  public final ImageView ivTodolistRightFrame;

  @NonNull
  public final LinearLayout llTodolistItem;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * seven views is null.
   */
  private ItemTodolistViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etTodolist,
      @NonNull ImageView ivTodolistBottomFill, @NonNull ImageView ivTodolistBottomPart,
      @NonNull ImageView ivTodolistLeftFrame, @NonNull ImageView ivTodolistLeftIcon,
      @NonNull ImageView ivTodolistRightFrame, @NonNull LinearLayout llTodolistItem) {
    this.rootView = rootView;
    this.etTodolist = etTodolist;
    this.ivTodolistBottomFill = ivTodolistBottomFill;
    this.ivTodolistBottomPart = ivTodolistBottomPart;
    this.ivTodolistLeftFrame = ivTodolistLeftFrame;
    this.ivTodolistLeftIcon = ivTodolistLeftIcon;
    this.ivTodolistRightFrame = ivTodolistRightFrame;
    this.llTodolistItem = llTodolistItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodolistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the result is detached and no
    // parent is used to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodolistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_todolist_view, parent, false);
    // Attaching requires a non-null parent; addView places the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodolistViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order of the fields, so when several views are missing, only the
    // earliest is reported, with et_todolist checked first.
    missingId: {
      id = R.id.et_todolist;
      EditText etTodolist = rootView.findViewById(id);
      if (etTodolist == null) {
        break missingId;
      }

      id = R.id.iv_todolist_bottom_fill;
      ImageView ivTodolistBottomFill = rootView.findViewById(id);
      if (ivTodolistBottomFill == null) {
        break missingId;
      }

      id = R.id.iv_todolist_bottom_part;
      ImageView ivTodolistBottomPart = rootView.findViewById(id);
      if (ivTodolistBottomPart == null) {
        break missingId;
      }

      id = R.id.iv_todolist_left_frame;
      ImageView ivTodolistLeftFrame = rootView.findViewById(id);
      if (ivTodolistLeftFrame == null) {
        break missingId;
      }

      id = R.id.iv_todolist_left_icon;
      ImageView ivTodolistLeftIcon = rootView.findViewById(id);
      if (ivTodolistLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_todolist_right_frame;
      ImageView ivTodolistRightFrame = rootView.findViewById(id);
      if (ivTodolistRightFrame == null) {
        break missingId;
      }

      id = R.id.ll_todolist_item;
      LinearLayout llTodolistItem = rootView.findViewById(id);
      if (llTodolistItem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException after all lookups succeed.
      return new ItemTodolistViewBinding((LinearLayout) rootView, etTodolist, ivTodolistBottomFill,
          ivTodolistBottomPart, ivTodolistLeftFrame, ivTodolistLeftIcon, ivTodolistRightFrame,
          llTodolistItem);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view, for example the id/ll_todolist_item entry when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
