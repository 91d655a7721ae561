/*
 * Binds the views of the activity_preview layout, including an included header that is wrapped in
 * its own CommonHeadLayout2Binding rather than flattened into this class. The inflate overloads
 * build the tree and defer to bind. bind checks each required id in turn and throws with the full
 * name of the first missing one; otherwise every reference goes to the private constructor. The
 * root RelativeLayout is reachable twice, through getRoot and through the public rootView field.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.ButtonNumber;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same RelativeLayout instance.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ButtonNumber ivCopiesAdd;

  @NonNull
  public final ButtonNumber ivCopiesReduce;

  /**
   * A nested binding for the included header, so the header's child views are reached through
   * layoutHead rather than through fields of this class.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  @NonNull
  public final LinearLayout llCopiesTool;

  @NonNull
  public final LinearLayout llScrip;

  @NonNull
  public final LinearLayout llScripContent;

  @NonNull
  public final LinearLayout llScripNoTitlebar;

  @NonNull
  public final TextView previewCurrentDeviceTv;

  @NonNull
  public final LinearLayout previewDeviceLl;

  @NonNull
  public final RelativeLayout rlCopiesTool;

  /**
   * Same object that getRoot returns: bind casts the incoming root view once for each of the two
   * constructor parameters.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCopiesNumHint;

  @NonNull
  public final TextView tvCopiesNumber;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonNumber ivCopiesAdd, @NonNull ButtonNumber ivCopiesReduce,
      @NonNull CommonHeadLayout2Binding layoutHead, @NonNull LinearLayout llCopiesTool,
      @NonNull LinearLayout llScrip, @NonNull LinearLayout llScripContent,
      @NonNull LinearLayout llScripNoTitlebar, @NonNull TextView previewCurrentDeviceTv,
      @NonNull LinearLayout previewDeviceLl, @NonNull RelativeLayout rlCopiesTool,
      @NonNull RelativeLayout rootView1, @NonNull TextView tvCopiesNumHint,
      @NonNull TextView tvCopiesNumber) {
    this.rootView_ = rootView;
    this.ivCopiesAdd = ivCopiesAdd;
    this.ivCopiesReduce = ivCopiesReduce;
    this.layoutHead = layoutHead;
    this.llCopiesTool = llCopiesTool;
    this.llScrip = llScrip;
    this.llScripContent = llScripContent;
    this.llScripNoTitlebar = llScripNoTitlebar;
    this.previewCurrentDeviceTv = previewCurrentDeviceTv;
    this.previewDeviceLl = previewDeviceLl;
    this.rlCopiesTool = rlCopiesTool;
    this.rootView = rootView1;
    this.tvCopiesNumHint = tvCopiesNumHint;
    this.tvCopiesNumber = tvCopiesNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout's own root; when attachToParent is
   * true the root is added by hand, and parent must then be non-null.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the view that
    // was missing.
    missingId: {
      id = R.id.iv_copies_add;
      ButtonNumber ivCopiesAdd = (ButtonNumber) rootView.findViewById(id);
      if (ivCopiesAdd == null) {
        break missingId;
      }

      id = R.id.iv_copies_reduce;
      ButtonNumber ivCopiesReduce = (ButtonNumber) rootView.findViewById(id);
      if (ivCopiesReduce == null) {
        break missingId;
      }

      // The header is looked up as a single view by R.id.layout_head and then bound as a whole;
      // any exception thrown inside CommonHeadLayout2Binding.bind comes from that call, not from
      // the missing-id path below.
      id = R.id.layout_head;
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      id = R.id.ll_copies_tool;
      LinearLayout llCopiesTool = (LinearLayout) rootView.findViewById(id);
      if (llCopiesTool == null) {
        break missingId;
      }

      id = R.id.ll_scrip;
      LinearLayout llScrip = (LinearLayout) rootView.findViewById(id);
      if (llScrip == null) {
        break missingId;
      }

      id = R.id.ll_scrip_content;
      LinearLayout llScripContent = (LinearLayout) rootView.findViewById(id);
      if (llScripContent == null) {
        break missingId;
      }

      id = R.id.ll_scrip_no_titlebar;
      LinearLayout llScripNoTitlebar = (LinearLayout) rootView.findViewById(id);
      if (llScripNoTitlebar == null) {
        break missingId;
      }

      id = R.id.preview_current_device_tv;
      TextView previewCurrentDeviceTv = (TextView) rootView.findViewById(id);
      if (previewCurrentDeviceTv == null) {
        break missingId;
      }

      id = R.id.preview_device_ll;
      LinearLayout previewDeviceLl = (LinearLayout) rootView.findViewById(id);
      if (previewDeviceLl == null) {
        break missingId;
      }

      id = R.id.rl_copies_tool;
      RelativeLayout rlCopiesTool = (RelativeLayout) rootView.findViewById(id);
      if (rlCopiesTool == null) {
        break missingId;
      }

      // The root needs no lookup: it is the view passed in, cast to RelativeLayout, and fills the
      // public rootView field; a root of another type throws ClassCastException here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_copies_num_hint;
      TextView tvCopiesNumHint = (TextView) rootView.findViewById(id);
      if (tvCopiesNumHint == null) {
        break missingId;
      }

      id = R.id.tv_copies_number;
      TextView tvCopiesNumber = (TextView) rootView.findViewById(id);
      if (tvCopiesNumber == null) {
        break missingId;
      }

      return new ActivityPreviewBinding((RelativeLayout) rootView, ivCopiesAdd, ivCopiesReduce,
          binding_layoutHead, llCopiesTool, llScrip, llScripContent, llScripNoTitlebar,
          previewCurrentDeviceTv, previewDeviceLl, rlCopiesTool, rootView1, tvCopiesNumHint,
          tvCopiesNumber);
    }
    // Reached only through a break, so id is the first lookup that returned null; for example, a
    // layout without tv_copies_number passes every earlier check and reports that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
