/*
 * Binds the empty_recycler_view resource, giving typed access to an EmptyRecyclerView, a
 * LinearLayout, an ImageView and two TextViews found under a RelativeLayout root. inflate builds
 * the tree from the resource and passes it to bind, and bind may also be called on a root inflated
 * elsewhere. bind checks the five children in the order the fields are declared and throws naming
 * the first missing one, so a binding is only built with every reference set.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.EmptyRecyclerView;

public final class EmptyRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyRecyclerView emptyRecyclerView;

  @NonNull
  public final ImageView emptyRecyclerViewIv;

  @NonNull
  public final LinearLayout emptyRecyclerViewNull;

  @NonNull
  public final TextView emptyRecyclerViewTv;

  @NonNull
  public final TextView emptyRecyclerViewTv2;

  private EmptyRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyRecyclerView emptyRecyclerView, @NonNull ImageView emptyRecyclerViewIv,
      @NonNull LinearLayout emptyRecyclerViewNull, @NonNull TextView emptyRecyclerViewTv,
      @NonNull TextView emptyRecyclerViewTv2) {
    this.rootView = rootView;
    this.emptyRecyclerView = emptyRecyclerView;
    this.emptyRecyclerViewIv = emptyRecyclerViewIv;
    this.emptyRecyclerViewNull = emptyRecyclerViewNull;
    this.emptyRecyclerViewTv = emptyRecyclerViewTv;
    this.emptyRecyclerViewTv2 = emptyRecyclerViewTv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before calling findViewById, so a break carries the failing id out
    // of the block; if only empty_recycler_view_tv2 were absent, all four earlier checks pass and
    // the message names empty_recycler_view_tv2.
    missingId: {
      id = R.id.empty_recycler_view;
      EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) rootView.findViewById(id);
      if (emptyRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_recycler_view_iv;
      ImageView emptyRecyclerViewIv = (ImageView) rootView.findViewById(id);
      if (emptyRecyclerViewIv == null) {
        break missingId;
      }

      id = R.id.empty_recycler_view_null;
      LinearLayout emptyRecyclerViewNull = (LinearLayout) rootView.findViewById(id);
      if (emptyRecyclerViewNull == null) {
        break missingId;
      }

      id = R.id.empty_recycler_view_tv;
      TextView emptyRecyclerViewTv = (TextView) rootView.findViewById(id);
      if (emptyRecyclerViewTv == null) {
        break missingId;
      }

      id = R.id.empty_recycler_view_tv2;
      TextView emptyRecyclerViewTv2 = (TextView) rootView.findViewById(id);
      if (emptyRecyclerViewTv2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new EmptyRecyclerViewBinding((RelativeLayout) rootView, emptyRecyclerView,
          emptyRecyclerViewIv, emptyRecyclerViewNull, emptyRecyclerViewTv, emptyRecyclerViewTv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
