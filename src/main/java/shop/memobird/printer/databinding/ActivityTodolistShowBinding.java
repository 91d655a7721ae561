/*
 * Holds typed references to the header, selection row and template list of the
 * activity_todolist_show layout. Both inflate overloads inflate that layout and pass the result to
 * bind. bind looks up each required child by id in a fixed order and builds an instance only when
 * all of them are present. Otherwise it throws a NullPointerException that names the first id it
 * could not find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityTodolistShowBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header is kept as its own binding object, built from the view found under R.id.layout_head
   * rather than stored as a plain view.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  @NonNull
  public final LinearLayout llTodolistSelect;

  @NonNull
  public final RecyclerView rcvTodolistTemplate;

  private ActivityTodolistShowBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeadLayout2Binding layoutHead, @NonNull LinearLayout llTodolistSelect,
      @NonNull RecyclerView rcvTodolistTemplate) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.llTodolistSelect = llTodolistSelect;
    this.rcvTodolistTemplate = rcvTodolistTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodolistShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodolistShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; the view is added
    // by hand below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_todolist_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodolistShowBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and lands on the throw with id still
    // holding the failed id; e.g. if ll_todolist_select is absent, the message names it and
    // rcv_todolist_template is never looked up.
    missingId: {
      id = R.id.layout_head;
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      id = R.id.ll_todolist_select;
      LinearLayout llTodolistSelect = rootView.findViewById(id);
      if (llTodolistSelect == null) {
        break missingId;
      }

      id = R.id.rcv_todolist_template;
      RecyclerView rcvTodolistTemplate = rootView.findViewById(id);
      if (rcvTodolistTemplate == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown instead
      // of the missing-view error.
      return new ActivityTodolistShowBinding((LinearLayout) rootView, binding_layoutHead,
          llTodolistSelect, rcvTodolistTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
