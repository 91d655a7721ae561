/*
 * Inflates the select-print-device layout and wraps its root ConstraintLayout together with
 * bindings for two included layouts, a list and a header. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order, passes each view to that included
 * layout's own bind, and throws a NullPointerException naming the first id it cannot find. All
 * references are final, so a binding is built once per inflated view and never re-pointed.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * Select print device 界面binding类
 */
public final class ActivitySelectPrintDeviceBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the nested binding made by EmptyRecyclerViewBinding.bind for the child with id
   * select_print_device_list, not the raw view, so its own children are reached through it.
   */
  @NonNull
  public final EmptyRecyclerViewBinding selectPrintDeviceList;

  @NonNull
  public final CommonHeadLayout2Binding selectPrintDeviceTitle;

  private ActivitySelectPrintDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRecyclerViewBinding selectPrintDeviceList,
      @NonNull CommonHeadLayout2Binding selectPrintDeviceTitle) {
    this.rootView = rootView;
    this.selectPrintDeviceList = selectPrintDeviceList;
    this.selectPrintDeviceTitle = selectPrintDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPrintDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPrintDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout params; attaching is then
    // done by hand, so the inflated layout itself, and not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_select_print_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPrintDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, so the
    // constructor runs only when every lookup succeeded.
    missingId: {
      id = R.id.select_print_device_list;
      View selectPrintDeviceList = rootView.findViewById(id);
      if (selectPrintDeviceList == null) {
        break missingId;
      }
      // The nested bind runs before the title is looked up, so a missing child inside the list
      // layout fails here first.
      EmptyRecyclerViewBinding _selectPrintDeviceList = EmptyRecyclerViewBinding.bind(selectPrintDeviceList);

      id = R.id.select_print_device_title;
      View selectPrintDeviceTitle = rootView.findViewById(id);
      if (selectPrintDeviceTitle == null) {
        break missingId;
      }
      CommonHeadLayout2Binding _selectPrintDeviceTitle = CommonHeadLayout2Binding.bind(selectPrintDeviceTitle);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySelectPrintDeviceBinding((ConstraintLayout) rootView, _selectPrintDeviceList,
          _selectPrintDeviceTitle);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
