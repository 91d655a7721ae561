/*
 * Binds the fragment_configwifi layout's OK button, state image, hint text and state text to typed
 * fields. Both inflate methods lead into bind, which checks all four ids in order and throws a
 * NullPointerException naming the first one the layout lacks.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class FragmentConfigwifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StrokeTextView btnOk;

  @NonNull
  public final ImageView ivCurrentState;

  @NonNull
  public final TextView tvCurrentHint;

  @NonNull
  public final TextView tvCurrentState;

  /**
   * Only bind calls this, after all four views were found, so no field of a built instance is
   * null.
   */
  private FragmentConfigwifiBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnOk,
      @NonNull ImageView ivCurrentState, @NonNull TextView tvCurrentHint,
      @NonNull TextView tvCurrentState) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCurrentState = ivCurrentState;
    this.tvCurrentHint = tvCurrentHint;
    this.tvCurrentState = tvCurrentState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigwifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching. attachToParent then triggers
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_configwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigwifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Checks run in the order btn_ok, iv_current_state, tv_current_hint, tv_current_state. If
    // btn_ok is missing, the block exits at once and the message names btn_ok even if the others
    // are absent too.
    missingId: {
      id = R.id.btn_ok;
      StrokeTextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_current_state;
      ImageView ivCurrentState = rootView.findViewById(id);
      if (ivCurrentState == null) {
        break missingId;
      }

      id = R.id.tv_current_hint;
      TextView tvCurrentHint = rootView.findViewById(id);
      if (tvCurrentHint == null) {
        break missingId;
      }

      id = R.id.tv_current_state;
      TextView tvCurrentState = rootView.findViewById(id);
      if (tvCurrentState == null) {
        break missingId;
      }

      return new FragmentConfigwifiBinding((LinearLayout) rootView, btnOk, ivCurrentState,
          tvCurrentHint, tvCurrentState);
    }
    // id still holds the failed lookup's value here, because each assignment comes before its own
    // check and nothing changes id after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
