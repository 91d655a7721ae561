/*
 * Binds the text-printing screen: an EditText inside a scroll view, a content container and a
 * shared header. inflate creates the layout and passes its root to bind. bind checks each id in
 * turn and wraps the header in its own CommonHeadLayout2Binding. It returns one instance when all
 * four are present, and otherwise throws a NullPointerException naming the first one absent.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityTextPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  /**
   * Header widgets belong to this nested binding, so they are reached as layoutTop fields instead
   * of fields of this class.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView svEdit;

  private ActivityTextPrintBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull CommonHeadLayout2Binding layoutTop, @NonNull LinearLayout llContent,
      @NonNull ScrollView svEdit) {
    this.rootView = rootView;
    this.etText = etText;
    this.layoutTop = layoutTop;
    this.llContent = llContent;
    this.svEdit = svEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise the root is returned detached.
    View root = inflater.inflate(R.layout.activity_text_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextPrintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_text;
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // Looked up as a plain View and then handed to the header's bind, which decides how its
      // contents are typed.
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      CommonHeadLayout2Binding binding_layoutTop = CommonHeadLayout2Binding.bind(layoutTop);

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sv_edit;
      ScrollView svEdit = rootView.findViewById(id);
      if (svEdit == null) {
        break missingId;
      }

      // Order must match the constructor parameters: EditText, header binding, content layout,
      // then scroll view.
      return new ActivityTextPrintBinding((LinearLayout) rootView, etText, binding_layoutTop,
          llContent, svEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
