/*
 * Binds the to-do list editing screen: a shared header, a swipeable SwapRecyclerView of items, a
 * plain width view, and two rows each holding a ToolButton2, one to add an item and one to switch
 * template. inflate builds the layout and gives its root to bind. bind finds each view by id in a
 * fixed order, wraps the header in CommonHeadLayout2Binding first, and throws a
 * NullPointerException naming the first missing id. Otherwise it returns an instance that keeps
 * every reference for the screen's lifetime.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.swipe.SwapRecyclerView;
import shop.memobird.printer.widget.view.ToolButton2;

public final class ActivityTodolistEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  @NonNull
  public final LinearLayout llAddItem;

  @NonNull
  public final LinearLayout llSwitchTemplate;

  @NonNull
  public final LinearLayout llTodolistEdit;

  /**
   * Typed as the project's SwapRecyclerView, so the view at rcv_todolist must be that class or the
   * assignment in bind fails.
   */
  @NonNull
  public final SwapRecyclerView rcvTodolist;

  @NonNull
  public final ToolButton2 tbAddItem;

  @NonNull
  public final ToolButton2 tbSwitchTemplate;

  /**
   * Kept as a plain View because no subclass members are needed from it.
   */
  @NonNull
  public final View vTodolistRcvWidth;

  private ActivityTodolistEditBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeadLayout2Binding layoutHead, @NonNull LinearLayout llAddItem,
      @NonNull LinearLayout llSwitchTemplate, @NonNull LinearLayout llTodolistEdit,
      @NonNull SwapRecyclerView rcvTodolist, @NonNull ToolButton2 tbAddItem,
      @NonNull ToolButton2 tbSwitchTemplate, @NonNull View vTodolistRcvWidth) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.llAddItem = llAddItem;
    this.llSwitchTemplate = llSwitchTemplate;
    this.llTodolistEdit = llTodolistEdit;
    this.rcvTodolist = rcvTodolist;
    this.tbAddItem = tbAddItem;
    this.tbSwitchTemplate = tbSwitchTemplate;
    this.vTodolistRcvWidth = vTodolistRcvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodolistEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodolistEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always gets the layout's root; attaching, when asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_todolist_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodolistEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header comes first, so a missing layout_head is reported before any of the to-do views
      // are checked.
      id = R.id.layout_head;
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      // The header's views are reached through this nested binding, not through fields of this
      // class.
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      id = R.id.ll_add_item;
      LinearLayout llAddItem = rootView.findViewById(id);
      if (llAddItem == null) {
        break missingId;
      }

      id = R.id.ll_switch_template;
      LinearLayout llSwitchTemplate = rootView.findViewById(id);
      if (llSwitchTemplate == null) {
        break missingId;
      }

      id = R.id.ll_todolist_edit;
      LinearLayout llTodolistEdit = rootView.findViewById(id);
      if (llTodolistEdit == null) {
        break missingId;
      }

      id = R.id.rcv_todolist;
      // findViewById is generic here, so the result is cast to SwapRecyclerView on assignment.
      SwapRecyclerView rcvTodolist = rootView.findViewById(id);
      if (rcvTodolist == null) {
        break missingId;
      }

      id = R.id.tb_add_item;
      ToolButton2 tbAddItem = rootView.findViewById(id);
      if (tbAddItem == null) {
        break missingId;
      }

      id = R.id.tb_switch_template;
      ToolButton2 tbSwitchTemplate = rootView.findViewById(id);
      if (tbSwitchTemplate == null) {
        break missingId;
      }

      id = R.id.v_todolist_rcv_width;
      View vTodolistRcvWidth = rootView.findViewById(id);
      if (vTodolistRcvWidth == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point; the root is cast to LinearLayout, which the
      // layout's top element must be.
      return new ActivityTodolistEditBinding((LinearLayout) rootView, binding_layoutHead, llAddItem,
          llSwitchTemplate, llTodolistEdit, rcvTodolist, tbAddItem, tbSwitchTemplate,
          vTodolistRcvWidth);
    }
    // Reached only through a break, with id naming the first view that findViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
