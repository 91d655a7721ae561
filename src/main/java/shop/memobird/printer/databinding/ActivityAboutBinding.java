/*
 * Holds typed references to the views of the about screen's layout so an activity can reach them
 * without its own lookups. A binding comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind on an already inflated view; bind looks up every required child
 * by ID and throws if any is absent, so a constructed binding always has all fields set.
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

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and public so callers read them directly; each matches one ID that bind
   * requires.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlPrivateAgreement;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvService;

  @NonNull
  public final MyTextView tvServiceTitle;

  @NonNull
  public final MyTextView tvUserAgreement;

  @NonNull
  public final MyTextView tvVersion;

  @NonNull
  public final MyTextView tvVersionGray;

  @NonNull
  public final MyTextView tvVersionTitle;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout rlPrivateAgreement, @NonNull RelativeLayout rlService,
      @NonNull RelativeLayout rlUserAgreement, @NonNull RelativeLayout rlVersion,
      @NonNull TitleBarView titleBar, @NonNull MyTextView tvService,
      @NonNull MyTextView tvServiceTitle, @NonNull MyTextView tvUserAgreement,
      @NonNull MyTextView tvVersion, @NonNull MyTextView tvVersionGray,
      @NonNull MyTextView tvVersionTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rlPrivateAgreement = rlPrivateAgreement;
    this.rlService = rlService;
    this.rlUserAgreement = rlUserAgreement;
    this.rlVersion = rlVersion;
    this.titleBar = titleBar;
    this.tvService = tvService;
    this.tvServiceTitle = tvServiceTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
    this.tvVersionGray = tvVersionGray;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the top LinearLayout that bind was given, not a child view.
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // first view that was not found, in the order listed here.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
      // A null result means the layout has no view with that ID; the break skips the remaining
      // lookups.
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_private_agreement;
      RelativeLayout rlPrivateAgreement = rootView.findViewById(R.id.rl_private_agreement);
      if (rlPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.rl_service;
      RelativeLayout rlService = rootView.findViewById(R.id.rl_service);
      if (rlService == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = rootView.findViewById(R.id.rl_user_agreement);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = rootView.findViewById(R.id.rl_version);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_service;
      MyTextView tvService = rootView.findViewById(R.id.tv_service);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      MyTextView tvServiceTitle = rootView.findViewById(R.id.tv_service_title);
      if (tvServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      MyTextView tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      MyTextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_gray;
      MyTextView tvVersionGray = rootView.findViewById(R.id.tv_version_gray);
      if (tvVersionGray == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      MyTextView tvVersionTitle = rootView.findViewById(R.id.tv_version_title);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new ActivityAboutBinding((LinearLayout) rootView, layoutContent, rlPrivateAgreement,
          rlService, rlUserAgreement, rlVersion, titleBar, tvService, tvServiceTitle,
          tvUserAgreement, tvVersion, tvVersionGray, tvVersionTitle);
    }
    // getResourceName turns the numeric ID into its resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
