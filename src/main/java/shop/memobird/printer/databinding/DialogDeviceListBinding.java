/*
 * Exposes the views of the dialog_device_list layout. Its RelativeLayout root holds a MyTextView
 * title, a close ImageView, a ListView, a StrokeTextView, a LinearLayout and two RelativeLayouts.
 * Both inflate forms hand the new tree to bind, which runs seven id lookups. bind builds the
 * binding only when all succeed; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public final class DialogDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView dialogOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ListView listviewDeviceList;

  @NonNull
  public final LinearLayout llBtnOk;

  /**
   * Declared as a RelativeLayout; the view found at ll_listview must be one, since bind assigns
   * the lookup result straight to this type.
   */
  @NonNull
  public final RelativeLayout llListview;

  @NonNull
  public final RelativeLayout rlDialogDevice;

  @NonNull
  public final MyTextView tvTitle;

  private DialogDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView dialogOk, @NonNull ImageView ivClose,
      @NonNull ListView listviewDeviceList, @NonNull LinearLayout llBtnOk,
      @NonNull RelativeLayout llListview, @NonNull RelativeLayout rlDialogDevice,
      @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.ivClose = ivClose;
    this.listviewDeviceList = listviewDeviceList;
    this.llBtnOk = llBtnOk;
    this.llListview = llListview;
    this.rlDialogDevice = rlDialogDevice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; the addView that follows
    // attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run in field order, and the id assigned before each call is what a break carries to
    // the error path; for example, a missing listview_device_list is reported ahead of a missing
    // tv_title.
    missingId: {
      id = R.id.dialog_ok;
      StrokeTextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.listview_device_list;
      // findViewById is generic, so a view with this id that is not a ListView raises
      // ClassCastException at this assignment rather than yielding null.
      ListView listviewDeviceList = rootView.findViewById(id);
      if (listviewDeviceList == null) {
        break missingId;
      }

      id = R.id.ll_btn_ok;
      LinearLayout llBtnOk = rootView.findViewById(id);
      if (llBtnOk == null) {
        break missingId;
      }

      id = R.id.ll_listview;
      RelativeLayout llListview = rootView.findViewById(id);
      if (llListview == null) {
        break missingId;
      }

      id = R.id.rl_dialog_device;
      RelativeLayout rlDialogDevice = rootView.findViewById(id);
      if (rlDialogDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDeviceListBinding((RelativeLayout) rootView, dialogOk, ivClose,
          listviewDeviceList, llBtnOk, llListview, rlDialogDevice, tvTitle);
    }
    // Looks up the resource name of the failed id to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
