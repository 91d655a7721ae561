/*
 * Holds typed references to the views of the activity_capture layout, so callers can use them
 * without looking them up by id. Both inflate overloads build the view tree and pass it to bind.
 * bind checks each required child in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first id it could not find. The root is a LinearLayout and also
 * serves as captureContainer, so getRoot() and captureContainer are the same view.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.qr.ViewfinderView;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StrokeTextView btnSkip;

  @NonNull
  public final LinearLayout captureContainer;

  @NonNull
  public final ViewfinderView captureCropView;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final TextView tvError;

  private ActivityCaptureBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView btnSkip,
      @NonNull LinearLayout captureContainer, @NonNull ViewfinderView captureCropView,
      @NonNull SurfaceView capturePreview, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.captureContainer = captureContainer;
    this.captureCropView = captureCropView;
    this.capturePreview = capturePreview;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // adding to parent happens below, and only when attachToParent is true, in which case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so a break out of the labelled block leaves it
    // naming the view that was missing for the message below.
    int id;
    missingId: {
      id = R.id.btn_skip;
      StrokeTextView btnSkip = (StrokeTextView) rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a layout whose root is not a LinearLayout fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout captureContainer = (LinearLayout) rootView;

      id = R.id.capture_crop_view;
      ViewfinderView captureCropView = (ViewfinderView) rootView.findViewById(id);
      if (captureCropView == null) {
        break missingId;
      }

      id = R.id.capture_preview;
      SurfaceView capturePreview = (SurfaceView) rootView.findViewById(id);
      if (capturePreview == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new ActivityCaptureBinding((LinearLayout) rootView, btnSkip, captureContainer,
          captureCropView, capturePreview, tvError);
    }
    // getResourceName turns the numeric id into its full name (package, type and entry, e.g.
    // ending in id/tv_error), so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
