/*
 * Wraps the editor_item resource, whose root is a single EditText with no child views to look up,
 * so the binding holds only that root.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class EditorItemBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private EditorItemBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorItemBinding bind(@NonNull View rootView) {
    // With no children to find, the only checks are this explicit null test, which throws with the
    // message rootView, and the cast to EditText, which fails with ClassCastException for any
    // other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EditorItemBinding((EditText) rootView);
  }
}
