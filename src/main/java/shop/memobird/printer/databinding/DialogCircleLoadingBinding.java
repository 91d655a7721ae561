/*
 * Wraps the dialog_circle_loading layout, whose root is itself a ProgressBar with no child views
 * bound. inflate creates it and bind only checks and casts the root, so there are no id lookups
 * and no missing-view error.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import shop.memobird.printer.R;

public final class DialogCircleLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private DialogCircleLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCircleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCircleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_circle_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCircleLoadingBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root of another type
    // fails on the cast below instead.
    Objects.requireNonNull(rootView, "rootView");

    return new DialogCircleLoadingBinding((ProgressBar) rootView);
  }
}
