/*
 * Holds the four child views of the view_custom_progress layout under a RelativeLayout root: an
 * icon ImageView, a ProgressBar and two TextViews. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child by id, in order. It either returns a binding
 * whose fields all hold found views or throws a NullPointerException naming the first id it failed
 * to find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ViewCustomProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customProgressIcon;

  @NonNull
  public final ProgressBar customProgressbar;

  @NonNull
  public final TextView tvCustomProgressStatus;

  @NonNull
  public final TextView tvCustomProgressTitle;

  private ViewCustomProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customProgressIcon, @NonNull ProgressBar customProgressbar,
      @NonNull TextView tvCustomProgressStatus, @NonNull TextView tvCustomProgressTitle) {
    this.rootView = rootView;
    this.customProgressIcon = customProgressIcon;
    this.customProgressbar = customProgressbar;
    this.tvCustomProgressStatus = tvCustomProgressStatus;
    this.tvCustomProgressTitle = tvCustomProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately applies parent's layout parameters to the
    // root while leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.view_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById, so when any check breaks out, id still holds the
    // id just looked up.
    missingId: {
      id = R.id.custom_progress_icon;
      ImageView customProgressIcon = rootView.findViewById(id);
      if (customProgressIcon == null) {
        break missingId;
      }

      id = R.id.custom_progressbar;
      ProgressBar customProgressbar = rootView.findViewById(id);
      if (customProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_custom_progress_status;
      TextView tvCustomProgressStatus = rootView.findViewById(id);
      if (tvCustomProgressStatus == null) {
        break missingId;
      }

      id = R.id.tv_custom_progress_title;
      TextView tvCustomProgressTitle = rootView.findViewById(id);
      if (tvCustomProgressTitle == null) {
        break missingId;
      }

      // Reaching this return means all four lookups succeeded. If only tv_custom_progress_title is
      // missing, the three earlier views are found and discarded, and the exception reports that
      // last id. The cast assumes the root is a RelativeLayout; any other root type raises a
      // ClassCastException.
      return new ViewCustomProgressBinding((RelativeLayout) rootView, customProgressIcon,
          customProgressbar, tvCustomProgressStatus, tvCustomProgressTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
