/*
 * Binds the change-password screen layout to typed fields: a title bar, three PrefixedEditText
 * inputs, a hint label, a submit button and the content container. inflate loads
 * R.layout.activity_modify_passwd and forwards its root to bind. bind finds the seven views by id
 * in declaration order and builds the binding only when all are present; otherwise it throws
 * NullPointerException with the resource name of the first missing one.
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
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityModifyPasswdBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout: bind casts to that type and getRoot returns it as
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StrokeTextView btnSubmit;

  @NonNull
  public final PrefixedEditText etNewPasswd;

  @NonNull
  public final PrefixedEditText etOldPasswd;

  @NonNull
  public final PrefixedEditText etRepasswd;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvHint;

  private ActivityModifyPasswdBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView btnSubmit, @NonNull PrefixedEditText etNewPasswd,
      @NonNull PrefixedEditText etOldPasswd, @NonNull PrefixedEditText etRepasswd,
      @NonNull RelativeLayout layoutContent, @NonNull TitleBarView titleBar,
      @NonNull MyTextView tvHint) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etNewPasswd = etNewPasswd;
    this.etOldPasswd = etOldPasswd;
    this.etRepasswd = etRepasswd;
    this.layoutContent = layoutContent;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent from which to derive layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent. If attachToParent
    // is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_modify_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so the error path after the block knows which view was
    // missing. When several are absent, the first in this sequence, starting at btn_submit, is the
    // one reported.
    missingId: {
      id = R.id.btn_submit;
      StrokeTextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_new_passwd;
      PrefixedEditText etNewPasswd = rootView.findViewById(id);
      if (etNewPasswd == null) {
        break missingId;
      }

      id = R.id.et_old_passwd;
      PrefixedEditText etOldPasswd = rootView.findViewById(id);
      if (etOldPasswd == null) {
        break missingId;
      }

      id = R.id.et_repasswd;
      PrefixedEditText etRepasswd = rootView.findViewById(id);
      if (etRepasswd == null) {
        break missingId;
      }

      // Other layouts use the same id name, but the search stays within rootView; here it must
      // resolve to a RelativeLayout or the assignment throws ClassCastException.
      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MyTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityModifyPasswdBinding((LinearLayout) rootView, btnSubmit, etNewPasswd,
          etOldPasswd, etRepasswd, layoutContent, titleBar, tvHint);
    }
    // The resource name lets the exception message identify the missing view by its layout id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
