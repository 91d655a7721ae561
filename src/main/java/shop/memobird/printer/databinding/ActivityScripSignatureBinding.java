/*
 * Wraps the activity_scrip_signature layout: a root LinearLayout plus four required views, namely
 * a PrefixedEditText, an ImageView, an inner LinearLayout and a TitleBarView. Both inflate
 * overloads end in bind, which searches the tree for each id in a fixed order. bind stops at the
 * first id that is absent and throws, so a returned binding always has all four fields non-null.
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
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityScripSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrefixedEditText etSignatrue;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityScripSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull PrefixedEditText etSignatrue, @NonNull ImageView ivCancel,
      @NonNull LinearLayout layoutContent, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.etSignatrue = etSignatrue;
    this.ivCancel = ivCancel;
    this.layoutContent = layoutContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScripSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScripSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is left to the next step. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_scrip_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScripSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et_signatrue, iv_cancel, layout_content, titleBar. If two views are
    // missing, only the first in this order is reported. For example, if both iv_cancel and
    // titleBar are missing, the exception names iv_cancel.
    missingId: {
      id = R.id.et_signatrue;
      PrefixedEditText etSignatrue = rootView.findViewById(id);
      if (etSignatrue == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the given root is not a LinearLayout, even if
      // all four children were found.
      return new ActivityScripSignatureBinding((LinearLayout) rootView, etSignatrue, ivCancel,
          layoutContent, titleBar);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
