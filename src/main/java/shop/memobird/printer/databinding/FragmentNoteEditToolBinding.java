/*
 * Holds typed references to the views of the fragment_note_edit_tool layout: the alignment, bold,
 * italic and underline buttons, the tool tabs, the font list, the font-size slider and their
 * containers. Callers get an instance from an inflate method, which inflates the layout and passes
 * its root to bind, or they call bind directly on a view tree they already have. bind looks up
 * each required view in turn. It either builds the binding with all of them or throws, naming the
 * first id it could not find. The root must be a LinearLayout, because bind casts it to one.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * and never change afterwards.
 */
public final class FragmentNoteEditToolBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot; it is the same object that was passed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAlignCenter;

  @NonNull
  public final ImageView btnAlignLeft;

  @NonNull
  public final ImageView btnAlignRight;

  @NonNull
  public final ImageView btnBold;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnUnderLine;

  @NonNull
  public final ImageView ivSelectTool;

  @NonNull
  public final ImageView ivTabEditTool;

  @NonNull
  public final ImageView ivTabFontTool;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final LinearLayout llToolEdit;

  @NonNull
  public final LinearLayout llToolSingle;

  @NonNull
  public final LinearLayout llToolTitleEdit;

  @NonNull
  public final LinearLayout lnlAction;

  @NonNull
  public final RecyclerView rcvFont;

  @NonNull
  public final SeekBar skFontSize;

  @NonNull
  public final TextView tvFontSize;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found and is non-null.
   */
  private FragmentNoteEditToolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAlignCenter, @NonNull ImageView btnAlignLeft,
      @NonNull ImageView btnAlignRight, @NonNull ImageView btnBold, @NonNull ImageView btnItalic,
      @NonNull ImageView btnUnderLine, @NonNull ImageView ivSelectTool,
      @NonNull ImageView ivTabEditTool, @NonNull ImageView ivTabFontTool,
      @NonNull LinearLayout llSeekbar, @NonNull LinearLayout llToolEdit,
      @NonNull LinearLayout llToolSingle, @NonNull LinearLayout llToolTitleEdit,
      @NonNull LinearLayout lnlAction, @NonNull RecyclerView rcvFont, @NonNull SeekBar skFontSize,
      @NonNull TextView tvFontSize) {
    this.rootView = rootView;
    this.btnAlignCenter = btnAlignCenter;
    this.btnAlignLeft = btnAlignLeft;
    this.btnAlignRight = btnAlignRight;
    this.btnBold = btnBold;
    this.btnItalic = btnItalic;
    this.btnUnderLine = btnUnderLine;
    this.ivSelectTool = ivSelectTool;
    this.ivTabEditTool = ivTabEditTool;
    this.ivTabFontTool = ivTabFontTool;
    this.llSeekbar = llSeekbar;
    this.llToolEdit = llToolEdit;
    this.llToolSingle = llToolSingle;
    this.llToolTitleEdit = llToolTitleEdit;
    this.lnlAction = lnlAction;
    this.rcvFont = rcvFont;
    this.skFontSize = skFontSize;
    this.tvFontSize = tvFontSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout_* attributes on the root element
   * and the caller must size the root itself.
   */
  @NonNull
  public static FragmentNoteEditToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteEditToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, because an attaching
    // inflate returns the parent instead of the layout root, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_note_edit_tool, parent, false);
    // If attachToParent is true while parent is null, parent.addView throws a
    // NullPointerException, so callers that pass true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteEditToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that was not found;
    // reaching the return means all seventeen views were present.
    missingId: {
      id = R.id.btnAlignCenter;
      // findViewById searches the root and its descendants; a view with this id but of another
      // type fails with ClassCastException at this assignment rather than coming back null.
      ImageView btnAlignCenter = rootView.findViewById(id);
      if (btnAlignCenter == null) {
        break missingId;
      }

      id = R.id.btnAlignLeft;
      ImageView btnAlignLeft = rootView.findViewById(id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      id = R.id.btnAlignRight;
      ImageView btnAlignRight = rootView.findViewById(id);
      if (btnAlignRight == null) {
        break missingId;
      }

      id = R.id.btnBold;
      ImageView btnBold = rootView.findViewById(id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      ImageView btnItalic = rootView.findViewById(id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btnUnderLine;
      ImageView btnUnderLine = rootView.findViewById(id);
      if (btnUnderLine == null) {
        break missingId;
      }

      id = R.id.iv_select_tool;
      ImageView ivSelectTool = rootView.findViewById(id);
      if (ivSelectTool == null) {
        break missingId;
      }

      id = R.id.iv_tab_edit_tool;
      ImageView ivTabEditTool = rootView.findViewById(id);
      if (ivTabEditTool == null) {
        break missingId;
      }

      id = R.id.iv_tab_font_tool;
      ImageView ivTabFontTool = rootView.findViewById(id);
      if (ivTabFontTool == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = rootView.findViewById(id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_tool_edit;
      LinearLayout llToolEdit = rootView.findViewById(id);
      if (llToolEdit == null) {
        break missingId;
      }

      id = R.id.ll_tool_single;
      LinearLayout llToolSingle = rootView.findViewById(id);
      if (llToolSingle == null) {
        break missingId;
      }

      id = R.id.ll_tool_title_edit;
      LinearLayout llToolTitleEdit = rootView.findViewById(id);
      if (llToolTitleEdit == null) {
        break missingId;
      }

      id = R.id.lnlAction;
      LinearLayout lnlAction = rootView.findViewById(id);
      if (lnlAction == null) {
        break missingId;
      }

      id = R.id.rcv_font;
      RecyclerView rcvFont = rootView.findViewById(id);
      if (rcvFont == null) {
        break missingId;
      }

      id = R.id.sk_font_size;
      SeekBar skFontSize = rootView.findViewById(id);
      if (skFontSize == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = rootView.findViewById(id);
      if (tvFontSize == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentNoteEditToolBinding((LinearLayout) rootView, btnAlignCenter, btnAlignLeft,
          btnAlignRight, btnBold, btnItalic, btnUnderLine, ivSelectTool, ivTabEditTool,
          ivTabFontTool, llSeekbar, llToolEdit, llToolSingle, llToolTitleEdit, lnlAction, rcvFont,
          skFontSize, tvFontSize);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing rcv_font is reported with text ending in id/rcv_font.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails here, at bind time, instead of later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
