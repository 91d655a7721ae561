/*
 * Binds a note-textbox grid item whose root LinearLayout is also exposed as editBottomIcoLayout,
 * alongside one ImageView found by id. The inflate overloads build the layout and call bind, which
 * casts the root, finds iv_note_textbox, and returns the binding or throws naming the missing id.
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

public final class ItemGvNoteTextboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; no lookup fills it.
   */
  @NonNull
  public final LinearLayout editBottomIcoLayout;

  @NonNull
  public final ImageView ivNoteTextbox;

  private ItemGvNoteTextboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editBottomIcoLayout, @NonNull ImageView ivNoteTextbox) {
    this.rootView = rootView;
    this.editBottomIcoLayout = editBottomIcoLayout;
    this.ivNoteTextbox = ivNoteTextbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGvNoteTextboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGvNoteTextboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_gv_note_textbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGvNoteTextboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout editBottomIcoLayout = (LinearLayout) rootView;

    // The root cast above runs first, so a root that is not a LinearLayout throws
    // ClassCastException before any child is searched for.
    int id;
    missingId: {
      id = R.id.iv_note_textbox;
      ImageView ivNoteTextbox = rootView.findViewById(id);
      if (ivNoteTextbox == null) {
        break missingId;
      }

      return new ItemGvNoteTextboxBinding((LinearLayout) rootView, editBottomIcoLayout,
          ivNoteTextbox);
    }
    // Reached only when iv_note_textbox, the single id checked, is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
