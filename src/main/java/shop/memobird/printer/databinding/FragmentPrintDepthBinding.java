/*
 * Binds fragment_print_depth to typed fields for three parallel options, dark, light and moderate.
 * Each option is made of a RelativeLayout container, a check ImageView and a MyTextView label.
 * inflate inflates without attaching, adds the root to the parent itself when asked, then calls
 * bind. bind looks up nine ids in order and either returns a binding holding all of them or throws
 * a NullPointerException naming the first id that is absent. The root must be a LinearLayout.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * All fields are final and come from bind, so a binding always holds all nine views or is never
 * created.
 */
public final class FragmentPrintDepthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check marks for the three options; the binding only exposes them, and showing or hiding them
   * is up to the caller.
   */
  @NonNull
  public final ImageView ivDarkCheck;

  @NonNull
  public final ImageView ivLightCheck;

  @NonNull
  public final ImageView ivModerateCheck;

  @NonNull
  public final RelativeLayout rlDarkColor;

  @NonNull
  public final RelativeLayout rlLightColor;

  @NonNull
  public final RelativeLayout rlModerateColor;

  /**
   * Labels use the app's MyTextView type, so the lookups in bind cast to it.
   */
  @NonNull
  public final MyTextView tvDarkName;

  @NonNull
  public final MyTextView tvLightName;

  @NonNull
  public final MyTextView tvModerateName;

  /**
   * Private so that every instance passes through bind's null checks.
   */
  private FragmentPrintDepthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDarkCheck,
      @NonNull ImageView ivLightCheck, @NonNull ImageView ivModerateCheck,
      @NonNull RelativeLayout rlDarkColor, @NonNull RelativeLayout rlLightColor,
      @NonNull RelativeLayout rlModerateColor, @NonNull MyTextView tvDarkName,
      @NonNull MyTextView tvLightName, @NonNull MyTextView tvModerateName) {
    this.rootView = rootView;
    this.ivDarkCheck = ivDarkCheck;
    this.ivLightCheck = ivLightCheck;
    this.ivModerateCheck = ivModerateCheck;
    this.rlDarkColor = rlDarkColor;
    this.rlLightColor = rlLightColor;
    this.rlModerateColor = rlModerateColor;
    this.tvDarkName = tvDarkName;
    this.tvLightName = tvLightName;
    this.tvModerateName = tvModerateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintDepthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintDepthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_print_depth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintDepthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go checks, then containers, then labels, which decides the reported id when several
    // are missing: with iv_light_check and tv_dark_name both absent, the error names
    // iv_light_check.
    missingId: {
      id = R.id.iv_dark_check;
      ImageView ivDarkCheck = rootView.findViewById(id);
      if (ivDarkCheck == null) {
        break missingId;
      }

      id = R.id.iv_light_check;
      ImageView ivLightCheck = rootView.findViewById(id);
      if (ivLightCheck == null) {
        break missingId;
      }

      id = R.id.iv_moderate_check;
      ImageView ivModerateCheck = rootView.findViewById(id);
      if (ivModerateCheck == null) {
        break missingId;
      }

      id = R.id.rl_dark_color;
      RelativeLayout rlDarkColor = rootView.findViewById(id);
      if (rlDarkColor == null) {
        break missingId;
      }

      id = R.id.rl_light_color;
      RelativeLayout rlLightColor = rootView.findViewById(id);
      if (rlLightColor == null) {
        break missingId;
      }

      id = R.id.rl_moderate_color;
      RelativeLayout rlModerateColor = rootView.findViewById(id);
      if (rlModerateColor == null) {
        break missingId;
      }

      id = R.id.tv_dark_name;
      // A view with this id that is a plain TextView rather than a MyTextView throws
      // ClassCastException at this assignment instead of reaching the null check.
      MyTextView tvDarkName = rootView.findViewById(id);
      if (tvDarkName == null) {
        break missingId;
      }

      id = R.id.tv_light_name;
      MyTextView tvLightName = rootView.findViewById(id);
      if (tvLightName == null) {
        break missingId;
      }

      id = R.id.tv_moderate_name;
      MyTextView tvModerateName = rootView.findViewById(id);
      if (tvModerateName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentPrintDepthBinding((LinearLayout) rootView, ivDarkCheck, ivLightCheck,
          ivModerateCheck, rlDarkColor, rlLightColor, rlModerateColor, tvDarkName, tvLightName,
          tvModerateName);
    }
    // Only a break reaches here, and id is then the missing view's id; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
