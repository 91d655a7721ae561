/*
 * Binds the web-print layout: an address field with search controls, print-all and print-current
 * actions, an error panel with a retry button, and a CommonWebView. inflate creates the tree
 * detached, optionally adds it to a parent, and passes it to bind, which checks eighteen child ids
 * in turn before calling the private constructor. A missing id ends bind with a
 * NullPointerException naming that id; a root that is not a RelativeLayout ends it with
 * ClassCastException. Several ids, such as iv_cancel, layout_content, btn_retry and webview, also
 * appear in the other layouts here, which is harmless because each lookup searches only the tree
 * passed to bind.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CommonWebView;
import shop.memobird.printer.widget.view.MyTextView;

public final class ActivityWebprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText edtUrl;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivPrintAll;

  @NonNull
  public final ImageView ivPrintCurrent;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivWebViewBack;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutFoot;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final LinearLayout llPrintAll;

  @NonNull
  public final LinearLayout llPrintCurrent;

  @NonNull
  public final LinearLayout llWebError;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final MyTextView tvContent;

  @NonNull
  public final CommonWebView webview;

  /**
   * Private: only bind calls it, so each of the eighteen fields refers to a view that was found.
   */
  private ActivityWebprintBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRetry,
      @NonNull Button btnSearch, @NonNull EditText edtUrl, @NonNull ImageView ivCancel,
      @NonNull ImageView ivHint, @NonNull ImageView ivPrintAll, @NonNull ImageView ivPrintCurrent,
      @NonNull ImageView ivSearch, @NonNull ImageView ivWebViewBack,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutFoot,
      @NonNull LinearLayout layoutHead, @NonNull LinearLayout llPrintAll,
      @NonNull LinearLayout llPrintCurrent, @NonNull LinearLayout llWebError,
      @NonNull LinearLayout search, @NonNull MyTextView tvContent, @NonNull CommonWebView webview) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.btnSearch = btnSearch;
    this.edtUrl = edtUrl;
    this.ivCancel = ivCancel;
    this.ivHint = ivHint;
    this.ivPrintAll = ivPrintAll;
    this.ivPrintCurrent = ivPrintCurrent;
    this.ivSearch = ivSearch;
    this.ivWebViewBack = ivWebViewBack;
    this.layoutContent = layoutContent;
    this.layoutFoot = layoutFoot;
    this.layoutHead = layoutHead;
    this.llPrintAll = llPrintAll;
    this.llPrintCurrent = llPrintCurrent;
    this.llWebError = llWebError;
    this.search = search;
    this.tvContent = tvContent;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the parent, if given, only shapes the root's layout params.
    // Attaching happens by hand, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_webprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebprintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching, so after a break the variable names exactly the
    // view that was missing, and only the first missing one in this order is reported.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_url;
      EditText edtUrl = rootView.findViewById(id);
      if (edtUrl == null) {
        break missingId;
      }

      // R.id.iv_cancel is a single int shared with other layouts; the view found depends only on
      // which tree rootView is.
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_print_all;
      ImageView ivPrintAll = rootView.findViewById(id);
      if (ivPrintAll == null) {
        break missingId;
      }

      id = R.id.iv_print_current;
      ImageView ivPrintCurrent = rootView.findViewById(id);
      if (ivPrintCurrent == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_webView_back;
      ImageView ivWebViewBack = rootView.findViewById(id);
      if (ivWebViewBack == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_foot;
      LinearLayout layoutFoot = rootView.findViewById(id);
      if (layoutFoot == null) {
        break missingId;
      }

      id = R.id.layout_head;
      LinearLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.ll_print_all;
      LinearLayout llPrintAll = rootView.findViewById(id);
      if (llPrintAll == null) {
        break missingId;
      }

      id = R.id.ll_print_current;
      LinearLayout llPrintCurrent = rootView.findViewById(id);
      if (llPrintCurrent == null) {
        break missingId;
      }

      id = R.id.ll_web_error;
      LinearLayout llWebError = rootView.findViewById(id);
      if (llWebError == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MyTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.webview;
      // The assignment casts to CommonWebView; a view with this id of another class throws
      // ClassCastException here rather than the missing-view exception.
      CommonWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout.
      return new ActivityWebprintBinding((RelativeLayout) rootView, btnRetry, btnSearch, edtUrl,
          ivCancel, ivHint, ivPrintAll, ivPrintCurrent, ivSearch, ivWebViewBack, layoutContent,
          layoutFoot, layoutHead, llPrintAll, llPrintCurrent, llWebError, search, tvContent,
          webview);
    }
    // getResourceName gives the readable "package:type/entry" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
