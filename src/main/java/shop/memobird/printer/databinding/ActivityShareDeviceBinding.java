/*
 * Gives typed access to the device-sharing screen's views: a scroll view, a device ListView with
 * its container, and two rows with text, one for authorization management and one for the
 * no-device hint. The inflate overloads build the layout and hand the root to bind, which looks up
 * each required view by id. If all seven are found, bind builds the instance through the private
 * constructor; the first one missing aborts with a NullPointerException naming that id.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class ActivityShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView actSolution1Sv;

  @NonNull
  public final ListView listviewDeviceList;

  @NonNull
  public final LinearLayout llDeviceList;

  @NonNull
  public final RelativeLayout rlAuthManage;

  @NonNull
  public final RelativeLayout rlHintNoDevice;

  @NonNull
  public final MyTextView tvAuthManage;

  @NonNull
  public final MyTextView tvHintNoDevice;

  /**
   * Private, so an instance only comes from bind, and only after all seven lookups returned
   * non-null views.
   */
  private ActivityShareDeviceBinding(@NonNull LinearLayout rootView, @NonNull ScrollView actSolution1Sv,
      @NonNull ListView listviewDeviceList, @NonNull LinearLayout llDeviceList,
      @NonNull RelativeLayout rlAuthManage, @NonNull RelativeLayout rlHintNoDevice,
      @NonNull MyTextView tvAuthManage, @NonNull MyTextView tvHintNoDevice) {
    this.rootView = rootView;
    this.actSolution1Sv = actSolution1Sv;
    this.listviewDeviceList = listviewDeviceList;
    this.llDeviceList = llDeviceList;
    this.rlAuthManage = rlAuthManage;
    this.rlHintNoDevice = rlHintNoDevice;
    this.tvAuthManage = tvAuthManage;
    this.tvHintNoDevice = tvHintNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it; attaching is done
    // separately below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_share_device, parent, false);
    // When attachToParent is true a non-null parent is required, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id at the
    // first view that was not found.
    missingId: {
      id = R.id.act_solution_1_sv;
      ScrollView actSolution1Sv = rootView.findViewById(id);
      if (actSolution1Sv == null) {
        break missingId;
      }

      id = R.id.listview_device_list;
      ListView listviewDeviceList = rootView.findViewById(id);
      if (listviewDeviceList == null) {
        break missingId;
      }

      id = R.id.ll_device_list;
      LinearLayout llDeviceList = rootView.findViewById(id);
      if (llDeviceList == null) {
        break missingId;
      }

      id = R.id.rl_auth_manage;
      RelativeLayout rlAuthManage = rootView.findViewById(id);
      if (rlAuthManage == null) {
        break missingId;
      }

      id = R.id.rl_hint_no_device;
      RelativeLayout rlHintNoDevice = rootView.findViewById(id);
      if (rlHintNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_auth_manage;
      MyTextView tvAuthManage = rootView.findViewById(id);
      if (tvAuthManage == null) {
        break missingId;
      }

      id = R.id.tv_hint_no_device;
      MyTextView tvHintNoDevice = rootView.findViewById(id);
      if (tvHintNoDevice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a view whose top element is a
      // LinearLayout.
      return new ActivityShareDeviceBinding((LinearLayout) rootView, actSolution1Sv, listviewDeviceList,
          llDeviceList, rlAuthManage, rlHintNoDevice, tvAuthManage, tvHintNoDevice);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
