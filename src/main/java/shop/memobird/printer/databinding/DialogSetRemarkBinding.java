/*
 * Wraps the dialog_set_remark layout so callers get typed, non-null references to its five child
 * views and its LinearLayout root. Either inflate overload builds the view tree and hands it to
 * bind, which looks up each child by id. If every child is found, bind returns a binding;
 * otherwise it throws, naming the first id that was absent. Every field is final, so the
 * references are fixed once the binding exists.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogSetRemarkBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
   * fails before a binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StrokeTextView cancelBtn;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final TextView limitNumTxt;

  @NonNull
  public final StrokeTextView okBtn;

  @NonNull
  public final EditText reamarkEt;

  /**
   * Private, so instances come only from bind and only after all five lookups succeeded; no field
   * can hold null.
   */
  private DialogSetRemarkBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView cancelBtn,
      @NonNull ImageView clearIv, @NonNull TextView limitNumTxt, @NonNull StrokeTextView okBtn,
      @NonNull EditText reamarkEt) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clearIv = clearIv;
    this.limitNumTxt = limitNumTxt;
    this.okBtn = okBtn;
    this.reamarkEt = reamarkEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is not attached and gets no layout params from a parent;
    // the caller must place it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the next step. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_set_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetRemarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null. The break skips
    // the return and lands on the throw, which reports the id set last. Checks run in a fixed
    // order, so only the first gap is named: with clearIv and okBtn both absent, the message names
    // clearIv.
    missingId: {
      id = R.id.cancelBtn;
      StrokeTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clearIv;
      ImageView clearIv = rootView.findViewById(id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.limitNumTxt;
      TextView limitNumTxt = rootView.findViewById(id);
      if (limitNumTxt == null) {
        break missingId;
      }

      id = R.id.okBtn;
      StrokeTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.reamarkEt;
      EditText reamarkEt = rootView.findViewById(id);
      if (reamarkEt == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these ids may sit at any depth
      // in the layout.
      return new DialogSetRemarkBinding((LinearLayout) rootView, cancelBtn, clearIv, limitNumTxt,
          okBtn, reamarkEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
