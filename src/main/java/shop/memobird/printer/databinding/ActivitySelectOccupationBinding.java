/*
 * Binds the activity_select_occupation layout: a root LinearLayout holding a RelativeLayout, a
 * ListView and a TitleBarView. inflate produces the tree and passes it to bind, which finds the
 * three views by id and creates the binding only when all exist.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivitySelectOccupationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a RelativeLayout, and the lookup in bind returns it under that type.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ListView listOccupation;

  @NonNull
  public final TitleBarView titleBar;

  private ActivitySelectOccupationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull ListView listOccupation,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.listOccupation = listOccupation;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOccupationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters, but the inflater does not attach the view. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_select_occupation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOccupationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layout_content, list_occupation, titleBar, with id set before each
    // one. The first null result breaks out with id still naming that view. For example, if only
    // titleBar is missing, the message names titleBar.
    missingId: {
      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.list_occupation;
      ListView listOccupation = rootView.findViewById(id);
      if (listOccupation == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so another root type throws ClassCastException.
      return new ActivitySelectOccupationBinding((LinearLayout) rootView, layoutContent,
          listOccupation, titleBar);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
