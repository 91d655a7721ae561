/*
 * Binds an email dialog item whose whole layout is one TextView, so bind performs no child lookup
 * and exposes that root as emailItem.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemEmailDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emailItem;

  private ItemEmailDialogBinding(@NonNull TextView rootView, @NonNull TextView emailItem) {
    this.rootView = rootView;
    this.emailItem = emailItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // Returns the same object as emailItem.
    return rootView;
  }

  @NonNull
  public static ItemEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailDialogBinding bind(@NonNull View rootView) {
    // A null root is reported here directly as a NullPointerException naming rootView, rather than
    // through a failed lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and emailItem are one object; a root that is not a TextView throws ClassCastException
    // here.
    TextView emailItem = (TextView) rootView;
    return new ItemEmailDialogBinding((TextView) rootView, emailItem);
  }
}
