/*
 * Binds the fragment_note_textbox_tool layout to typed fields: a completion icon, three
 * LinearLayout containers and a ViewPager. inflate inflates with attachToRoot false, optionally
 * adds the result to the parent, and hands the layout root to bind. bind finds the five views by
 * id. It either returns a fully filled binding or throws a NullPointerException naming the first
 * id that is missing. The root is cast to LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import shop.memobird.printer.R;

public final class FragmentNoteTextboxToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final LinearLayout llNoteTextboxTool;

  @NonNull
  public final LinearLayout llToolSingle;

  /**
   * Held as found; the binding sets no adapter or listener on the pager, so page setup is left to
   * the caller.
   */
  @NonNull
  public final ViewPager noteTextboxViewpager;

  private FragmentNoteTextboxToolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivComplete, @NonNull LinearLayout llDot,
      @NonNull LinearLayout llNoteTextboxTool, @NonNull LinearLayout llToolSingle,
      @NonNull ViewPager noteTextboxViewpager) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.llDot = llDot;
    this.llNoteTextboxTool = llNoteTextboxTool;
    this.llToolSingle = llToolSingle;
    this.noteTextboxViewpager = noteTextboxViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteTextboxToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteTextboxToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching happens below, so the
    // value handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_note_textbox_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteTextboxToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out with id set to that view's id; falling through to the return
    // means all five were found.
    missingId: {
      // iv_complete and ll_tool_single are also looked up by other bindings in this package, but
      // findViewById searches only this rootView's tree, so the same id in another layout does not
      // interfere.
      id = R.id.iv_complete;
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ll_dot;
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.ll_note_textbox_tool;
      LinearLayout llNoteTextboxTool = rootView.findViewById(id);
      if (llNoteTextboxTool == null) {
        break missingId;
      }

      id = R.id.ll_tool_single;
      LinearLayout llToolSingle = rootView.findViewById(id);
      if (llToolSingle == null) {
        break missingId;
      }

      id = R.id.note_textbox_viewpager;
      ViewPager noteTextboxViewpager = rootView.findViewById(id);
      if (noteTextboxViewpager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentNoteTextboxToolBinding((LinearLayout) rootView, ivComplete, llDot,
          llNoteTextboxTool, llToolSingle, noteTextboxViewpager);
    }
    // id holds the last id tried, which after a break is the missing one; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
