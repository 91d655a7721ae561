/*
 * Gives typed access to the three views of fragment_note_textbox_input: an EditText for the
 * textbox content, a completion icon and the LinearLayout around it. inflate always inflates
 * without attaching, then adds the root to the parent itself when asked, so bind always receives
 * the layout's own root. bind resolves the three ids in order and throws, naming the id, at the
 * first one that is absent.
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

public final class FragmentNoteTextboxInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNoteTextboxInput;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final LinearLayout llComplete;

  private FragmentNoteTextboxInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNoteTextboxInput, @NonNull ImageView ivComplete,
      @NonNull LinearLayout llComplete) {
    this.rootView = rootView;
    this.etNoteTextboxInput = etNoteTextboxInput;
    this.ivComplete = ivComplete;
    this.llComplete = llComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteTextboxInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteTextboxInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the return value the inflated root rather than the
    // parent; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_note_textbox_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteTextboxInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order et_note_textbox_input, iv_complete, ll_complete, so if several are
    // missing the error names the earliest of them.
    missingId: {
      id = R.id.et_note_textbox_input;
      EditText etNoteTextboxInput = rootView.findViewById(id);
      if (etNoteTextboxInput == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ll_complete;
      LinearLayout llComplete = rootView.findViewById(id);
      if (llComplete == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentNoteTextboxInputBinding((LinearLayout) rootView, etNoteTextboxInput,
          ivComplete, llComplete);
    }
    // Only a break reaches this line, and id then holds the missing view's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
