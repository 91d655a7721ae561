/*
 * Holds direct references to the activity_notebook layout's containers, its scroll view, its
 * ToolButtons and a nested binding for the title bar. inflate always inflates without attaching
 * and adds the root to the parent afterwards if asked, so bind always receives the layout's own
 * root. bind resolves each required view by id in a fixed order inside a labeled block. The first
 * lookup that returns null breaks out, and the id left in the local variable becomes the resource
 * name in the thrown NullPointerException. The binding is constructed only when every lookup
 * succeeds.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.NoteScrollView;
import shop.memobird.printer.widget.view.ToolButton;

/**
 * Final with a private constructor, so instances come only from inflate or bind.
 */
public final class ActivityNotebookBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind passes the same view here as for
   * myLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNoteTool;

  @NonNull
  public final LinearLayout llScrip;

  @NonNull
  public final LinearLayout llScripNoTitlebar;

  @NonNull
  public final LinearLayout llToolBase;

  @NonNull
  public final LinearLayout llToolContent;

  @NonNull
  public final LinearLayout llToolMore;

  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final NoteScrollView svContainer;

  @NonNull
  public final ToolButton tbHistory;

  @NonNull
  public final ToolButton tbImage;

  @NonNull
  public final ToolButton tbKeyboard;

  @NonNull
  public final ToolButton tbMaterial;

  @NonNull
  public final ToolButton tbMore;

  @NonNull
  public final ToolButton tbQr;

  @NonNull
  public final ToolButton tbScrawl;

  @NonNull
  public final ToolButton tbTextPrint;

  @NonNull
  public final ToolButton tbVoice;

  @NonNull
  public final ToolButton tbWeb;

  @NonNull
  public final ToolButton tbWord;

  @NonNull
  public final ToolButton tbWordBox;

  /**
   * Holds a nested binding, not a view. It is built by TitlebarNotebookBinding.bind from the view
   * found under R.id.titleBar.
   */
  @NonNull
  public final TitlebarNotebookBinding titleBar;

  /**
   * Private so that every instance comes from bind, after each lookup has returned a non-null
   * view.
   */
  private ActivityNotebookBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNoteTool, @NonNull LinearLayout llScrip,
      @NonNull LinearLayout llScripNoTitlebar, @NonNull LinearLayout llToolBase,
      @NonNull LinearLayout llToolContent, @NonNull LinearLayout llToolMore,
      @NonNull LinearLayout myLayout, @NonNull RelativeLayout rlContainer,
      @NonNull NoteScrollView svContainer, @NonNull ToolButton tbHistory,
      @NonNull ToolButton tbImage, @NonNull ToolButton tbKeyboard, @NonNull ToolButton tbMaterial,
      @NonNull ToolButton tbMore, @NonNull ToolButton tbQr, @NonNull ToolButton tbScrawl,
      @NonNull ToolButton tbTextPrint, @NonNull ToolButton tbVoice, @NonNull ToolButton tbWeb,
      @NonNull ToolButton tbWord, @NonNull ToolButton tbWordBox,
      @NonNull TitlebarNotebookBinding titleBar) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llNoteTool = llNoteTool;
    this.llScrip = llScrip;
    this.llScripNoTitlebar = llScripNoTitlebar;
    this.llToolBase = llToolBase;
    this.llToolContent = llToolContent;
    this.llToolMore = llToolMore;
    this.myLayout = myLayout;
    this.rlContainer = rlContainer;
    this.svContainer = svContainer;
    this.tbHistory = tbHistory;
    this.tbImage = tbImage;
    this.tbKeyboard = tbKeyboard;
    this.tbMaterial = tbMaterial;
    this.tbMore = tbMore;
    this.tbQr = tbQr;
    this.tbScrawl = tbScrawl;
    this.tbTextPrint = tbTextPrint;
    this.tbVoice = tbVoice;
    this.tbWeb = tbWeb;
    this.tbWord = tbWord;
    this.tbWordBox = tbWordBox;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root has no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which is what
    // bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_notebook, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotebookBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error names the view that was
    // missing.
    int id;
    // Each break jumps straight past the return to the exception below. Only falling through to
    // the return avoids it.
    missingId: {
      id = R.id.ll_container;
      // findViewById searches rootView itself and all its descendants.
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_note_tool;
      LinearLayout llNoteTool = rootView.findViewById(id);
      if (llNoteTool == null) {
        break missingId;
      }

      id = R.id.ll_scrip;
      LinearLayout llScrip = rootView.findViewById(id);
      if (llScrip == null) {
        break missingId;
      }

      id = R.id.ll_scrip_no_titlebar;
      LinearLayout llScripNoTitlebar = rootView.findViewById(id);
      if (llScripNoTitlebar == null) {
        break missingId;
      }

      id = R.id.ll_tool_base;
      LinearLayout llToolBase = rootView.findViewById(id);
      if (llToolBase == null) {
        break missingId;
      }

      id = R.id.ll_tool_content;
      LinearLayout llToolContent = rootView.findViewById(id);
      if (llToolContent == null) {
        break missingId;
      }

      id = R.id.ll_tool_more;
      LinearLayout llToolMore = rootView.findViewById(id);
      if (llToolMore == null) {
        break missingId;
      }

      // myLayout needs no lookup because it is the root itself. If the root is not a LinearLayout,
      // this cast fails with ClassCastException rather than the missing-id exception.
      LinearLayout myLayout = (LinearLayout) rootView;

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      NoteScrollView svContainer = rootView.findViewById(id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tb_history;
      ToolButton tbHistory = rootView.findViewById(id);
      if (tbHistory == null) {
        break missingId;
      }

      id = R.id.tb_image;
      ToolButton tbImage = rootView.findViewById(id);
      if (tbImage == null) {
        break missingId;
      }

      id = R.id.tb_keyboard;
      ToolButton tbKeyboard = rootView.findViewById(id);
      if (tbKeyboard == null) {
        break missingId;
      }

      id = R.id.tb_material;
      ToolButton tbMaterial = rootView.findViewById(id);
      if (tbMaterial == null) {
        break missingId;
      }

      id = R.id.tb_more;
      ToolButton tbMore = rootView.findViewById(id);
      if (tbMore == null) {
        break missingId;
      }

      id = R.id.tb_qr;
      ToolButton tbQr = rootView.findViewById(id);
      if (tbQr == null) {
        break missingId;
      }

      id = R.id.tb_scrawl;
      ToolButton tbScrawl = rootView.findViewById(id);
      if (tbScrawl == null) {
        break missingId;
      }

      id = R.id.tb_text_print;
      ToolButton tbTextPrint = rootView.findViewById(id);
      if (tbTextPrint == null) {
        break missingId;
      }

      id = R.id.tb_voice;
      ToolButton tbVoice = rootView.findViewById(id);
      if (tbVoice == null) {
        break missingId;
      }

      id = R.id.tb_web;
      ToolButton tbWeb = rootView.findViewById(id);
      if (tbWeb == null) {
        break missingId;
      }

      id = R.id.tb_word;
      ToolButton tbWord = rootView.findViewById(id);
      if (tbWord == null) {
        break missingId;
      }

      id = R.id.tb_word_box;
      ToolButton tbWordBox = rootView.findViewById(id);
      if (tbWordBox == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Found as a plain View and then wrapped in its own binding below.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after every other lookup in this method has passed, so a missing view in this
      // layout is reported before the title bar's binding is built.
      TitlebarNotebookBinding binding_titleBar = TitlebarNotebookBinding.bind(titleBar);

      // rootView is passed twice, cast to LinearLayout: once as the root that getRoot returns and
      // once as myLayout.
      return new ActivityNotebookBinding((LinearLayout) rootView, llContainer, llNoteTool,
          llScrip, llScripNoTitlebar, llToolBase, llToolContent, llToolMore, myLayout, rlContainer,
          svContainer, tbHistory, tbImage, tbKeyboard, tbMaterial, tbMore, tbQr, tbScrawl,
          tbTextPrint, tbVoice, tbWeb, tbWord, tbWordBox, binding_titleBar);
    }
    // Turns the failing id into its full resource name in the package:type/entry form. For
    // example, if every lookup before tb_qr succeeded and tb_qr is missing, the name ends in
    // id/tb_qr.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
