/*
 * Binds the view_msg_list layout: a LinearLayout root with an ImageView, a ListView and a
 * MyTextView. inflate produces the root and hands it to bind. bind finds the three children by id
 * in declaration order and throws a NullPointerException carrying the resource name of the first
 * one missing.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class ViewMsgListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ListView lvMsgList;

  @NonNull
  public final MyTextView tvHintNull;

  private ViewMsgListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ListView lvMsgList, @NonNull MyTextView tvHintNull) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.lvMsgList = lvMsgList;
    this.tvHintNull = tvHintNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The addView below does so when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMsgListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.lv_msg_list;
      ListView lvMsgList = rootView.findViewById(id);
      if (lvMsgList == null) {
        break missingId;
      }

      id = R.id.tv_hint_null;
      // findViewById is generic, so a view with this id that is not a MyTextView would fail with a
      // ClassCastException at this assignment.
      MyTextView tvHintNull = rootView.findViewById(id);
      if (tvHintNull == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point, so every field holds a non-null view.
      return new ViewMsgListBinding((LinearLayout) rootView, ivEmpty, lvMsgList, tvHintNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
