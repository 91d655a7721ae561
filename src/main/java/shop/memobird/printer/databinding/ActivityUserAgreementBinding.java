/*
 * Holds typed references to the views of the activity_user_agreement layout: a web view, a text
 * view, a content container, and an error panel with a hint image and a retry button. The inflate
 * overloads inflate the layout and hand it to bind. bind resolves six required children by id and
 * throws a NullPointerException naming the first one it does not find. Because of that check, no
 * instance is ever built with a null view field.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class ActivityUserAgreementBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llWebError;

  @NonNull
  public final MyTextView tvContent;

  @NonNull
  public final WebView webview;

  private ActivityUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView ivHint, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout llWebError, @NonNull MyTextView tvContent, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivHint = ivHint;
    this.layoutContent = layoutContent;
    this.llWebError = llWebError;
    this.tvContent = tvContent;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent without adding the view; adding happens below only on request.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_retry, iv_hint, layout_content, ll_web_error, tv_content,
    // webview; the first null breaks out, so if tv_content and webview are both missing only
    // tv_content is reported.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_web_error;
      LinearLayout llWebError = rootView.findViewById(id);
      if (llWebError == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MyTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type ends in a ClassCastException
      // rather than a binding.
      return new ActivityUserAgreementBinding((LinearLayout) rootView, btnRetry, ivHint,
          layoutContent, llWebError, tvContent, webview);
    }
    // Turns the numeric id into its resource name for the message; id holds the value set just
    // before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
