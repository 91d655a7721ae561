/*
 * Gives typed access to the activity_ble_connect layout: a WaveView, two LinearLayout containers
 * and two TextViews under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * checks the five ids in field order and returns a holder only when all of them exist; otherwise
 * it throws with the first missing id's resource name.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.WaveView;

public final class ActivityBleConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as WaveView, so the view found under ble_connect_wave must be that class or a subclass
   * for the cast in bind to pass.
   */
  @NonNull
  public final WaveView bleConnectWave;

  @NonNull
  public final LinearLayout llBleConnect;

  @NonNull
  public final LinearLayout llBleConnectFail;

  @NonNull
  public final TextView tvBleConnectHint;

  @NonNull
  public final TextView tvRetry;

  private ActivityBleConnectBinding(@NonNull LinearLayout rootView,
      @NonNull WaveView bleConnectWave, @NonNull LinearLayout llBleConnect,
      @NonNull LinearLayout llBleConnectFail, @NonNull TextView tvBleConnectHint,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.bleConnectWave = bleConnectWave;
    this.llBleConnect = llBleConnect;
    this.llBleConnectFail = llBleConnectFail;
    this.tvBleConnectHint = tvBleConnectHint;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ble_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ble_connect_wave;
      // findViewById searches the root and its descendants, so this id on the root itself would
      // also satisfy the lookup.
      WaveView bleConnectWave = (WaveView) rootView.findViewById(id);
      if (bleConnectWave == null) {
        break missingId;
      }

      id = R.id.ll_ble_connect;
      LinearLayout llBleConnect = (LinearLayout) rootView.findViewById(id);
      if (llBleConnect == null) {
        break missingId;
      }

      id = R.id.ll_ble_connect_fail;
      LinearLayout llBleConnectFail = (LinearLayout) rootView.findViewById(id);
      if (llBleConnectFail == null) {
        break missingId;
      }

      id = R.id.tv_ble_connect_hint;
      TextView tvBleConnectHint = (TextView) rootView.findViewById(id);
      if (tvBleConnectHint == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when none of the five lookups broke out, so every field of the new holder is
      // non-null.
      return new ActivityBleConnectBinding((LinearLayout) rootView, bleConnectWave, llBleConnect,
          llBleConnectFail, tvBleConnectHint, tvRetry);
    }
    // Example: if only tv_retry is absent, the first four checks pass, id is left at tv_retry's
    // value, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
