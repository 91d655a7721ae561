/*
 * Gives typed access to the views of one layout whose root is a LinearLayout: a next button, four
 * step images, four progress bars and two text views. Both inflate overloads funnel into bind,
 * which resolves every view by ID and only then calls the private constructor, so a binding exists
 * only if all eleven views were found. Fields are final and set once, and getRoot hands back the
 * root the lookups started from.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * A view binding for {@link shop.memobird.printer.R.layout#fragment_wifi_memobird} layout file.
 */
public final class FragmentWifiMemobirdBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final StrokeTextView btnNext;

  public final ImageView ivStep1;

  public final ImageView ivStep2;

  public final ImageView ivStep3;

  public final ImageView ivStep4;

  public final ProgressBar pbLoading1;

  public final ProgressBar pbLoading2;

  public final ProgressBar pbLoading3;

  public final ProgressBar pbLoading4;

  public final TextView tvStepTitle;

  public final TextView tvWaitHint;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentWifiMemobirdBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView btnNext, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull ImageView ivStep3, @NonNull ImageView ivStep4, @NonNull ProgressBar pbLoading1,
      @NonNull ProgressBar pbLoading2, @NonNull ProgressBar pbLoading3,
      @NonNull ProgressBar pbLoading4, @NonNull TextView tvStepTitle,
      @NonNull TextView tvWaitHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivStep4 = ivStep4;
    this.pbLoading1 = pbLoading1;
    this.pbLoading2 = pbLoading2;
    this.pbLoading3 = pbLoading3;
    this.pbLoading4 = pbLoading4;
    this.tvStepTitle = tvStepTitle;
    this.tvWaitHint = tvWaitHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiMemobirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiMemobirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below; a non-null
    // parent still supplies the root's layout params. With attachToParent true, parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_wifi_memobird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiMemobirdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so a break leaves it naming the first view that was not
    // found, and the later lookups are skipped. A normal run returns from inside the block, so the
    // code after it runs only on a break. Example: with btn_next present but iv_step_1 absent, id
    // is R.id.iv_step_1 when the block exits.
    missingId: {
      id = R.id.btn_next;
      StrokeTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_3;
      ImageView ivStep3 = rootView.findViewById(id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_step_4;
      ImageView ivStep4 = rootView.findViewById(id);
      if (ivStep4 == null) {
        break missingId;
      }

      id = R.id.pb_loading_1;
      ProgressBar pbLoading1 = rootView.findViewById(id);
      if (pbLoading1 == null) {
        break missingId;
      }

      id = R.id.pb_loading_2;
      ProgressBar pbLoading2 = rootView.findViewById(id);
      if (pbLoading2 == null) {
        break missingId;
      }

      id = R.id.pb_loading_3;
      ProgressBar pbLoading3 = rootView.findViewById(id);
      if (pbLoading3 == null) {
        break missingId;
      }

      id = R.id.pb_loading_4;
      ProgressBar pbLoading4 = rootView.findViewById(id);
      if (pbLoading4 == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = rootView.findViewById(id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait_hint;
      TextView tvWaitHint = rootView.findViewById(id);
      if (tvWaitHint == null) {
        break missingId;
      }

      return new FragmentWifiMemobirdBinding((LinearLayout) rootView, btnNext, ivStep1, ivStep2,
          ivStep3, ivStep4, pbLoading1, pbLoading2, pbLoading3, pbLoading4, tvStepTitle,
          tvWaitHint);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and a
    // missing view is reported as a NullPointerException instead of yielding a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
