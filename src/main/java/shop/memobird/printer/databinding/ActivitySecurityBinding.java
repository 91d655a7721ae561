/*
 * Gives typed access to the activity_security layout: a root LinearLayout, an inner LinearLayout,
 * three RelativeLayout rows, a TitleBarView and three MyTextView labels. inflate creates the tree
 * and hands it to bind. bind resolves all eight ids in sequence and constructs the binding only if
 * none is missing. Callers then use getRoot for the content view and the public fields for
 * listeners and text. The fields are final and set once in the private constructor, so a binding
 * always points at the views of the tree it was bound to.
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
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivitySecurityBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlResetPasswd;

  @NonNull
  public final RelativeLayout rlResetPhoneNumber;

  @NonNull
  public final RelativeLayout rlSecret;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvResetPasswd;

  @NonNull
  public final MyTextView tvResetPhoneNumber;

  @NonNull
  public final MyTextView tvSecret;

  /**
   * All eight child views are checked for null by bind before this constructor runs.
   */
  private ActivitySecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull RelativeLayout rlResetPasswd,
      @NonNull RelativeLayout rlResetPhoneNumber, @NonNull RelativeLayout rlSecret,
      @NonNull TitleBarView titleBar, @NonNull MyTextView tvResetPasswd,
      @NonNull MyTextView tvResetPhoneNumber, @NonNull MyTextView tvSecret) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rlResetPasswd = rlResetPasswd;
    this.rlResetPhoneNumber = rlResetPhoneNumber;
    this.rlSecret = rlSecret;
    this.titleBar = titleBar;
    this.tvResetPasswd = tvResetPasswd;
    this.tvResetPhoneNumber = tvResetPhoneNumber;
    this.tvSecret = tvSecret;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the view is added with
    // addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    int id;
    // bind performs eight lookups, and the first null one jumps past the return to the throw
    // below. Because id is reassigned just before each lookup, it always names the view that
    // failed. For example, if rl_secret is absent, the three lookups before it succeed, and the
    // exception names rl_secret even if the later views are absent too.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_reset_passwd;
      RelativeLayout rlResetPasswd = rootView.findViewById(id);
      if (rlResetPasswd == null) {
        break missingId;
      }

      id = R.id.rl_reset_phone_number;
      RelativeLayout rlResetPhoneNumber = rootView.findViewById(id);
      if (rlResetPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rl_secret;
      RelativeLayout rlSecret = rootView.findViewById(id);
      if (rlSecret == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_reset_passwd;
      MyTextView tvResetPasswd = rootView.findViewById(id);
      if (tvResetPasswd == null) {
        break missingId;
      }

      id = R.id.tv_reset_phone_number;
      MyTextView tvResetPhoneNumber = rootView.findViewById(id);
      if (tvResetPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_secret;
      MyTextView tvSecret = rootView.findViewById(id);
      if (tvSecret == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here; any other root type throws ClassCastException after
      // all lookups have passed.
      return new ActivitySecurityBinding((LinearLayout) rootView, layoutContent, rlResetPasswd,
          rlResetPhoneNumber, rlSecret, titleBar, tvResetPasswd, tvResetPhoneNumber, tvSecret);
    }
    // Converts the failed id into its resource name. The error is a NullPointerException carrying
    // that name rather than a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
