/*
 * Binds the activity_country_list layout: a search row (PrefixedEditText, delete ImageView, a
 * centring LinearLayout, all inside a RelativeLayout) plus a ListView and a RecyclerView. bind
 * resolves six child ids one after another. It stops at the first missing one and throws with that
 * id's resource name. The LinearLayout root is not looked up but reused as llCountry. Both inflate
 * overloads funnel into bind after optional attachment to a parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.PrefixedEditText;

public final class ActivityCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrefixedEditText etCountrySearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llCenterSearch;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final ListView lvCountry;

  @NonNull
  public final RecyclerView rcvCountry;

  @NonNull
  public final RelativeLayout rlSearch;

  private ActivityCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull PrefixedEditText etCountrySearch, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llCenterSearch, @NonNull LinearLayout llCountry,
      @NonNull ListView lvCountry, @NonNull RecyclerView rcvCountry,
      @NonNull RelativeLayout rlSearch) {
    this.rootView = rootView;
    this.etCountrySearch = etCountrySearch;
    this.ivDelete = ivDelete;
    this.llCenterSearch = llCenterSearch;
    this.llCountry = llCountry;
    this.lvCountry = lvCountry;
    this.rcvCountry = rcvCountry;
    this.rlSearch = rlSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; the parent, if given, only provides layout params, and is
    // required to be non-null when attachToParent is true since addView is called on it.
    View root = inflater.inflate(R.layout.activity_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported, e.g. a layout lacking both et_country_search and rcv_country reports
      // et_country_search.
      id = R.id.et_country_search;
      PrefixedEditText etCountrySearch = (PrefixedEditText) rootView.findViewById(id);
      if (etCountrySearch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_center_search;
      LinearLayout llCenterSearch = (LinearLayout) rootView.findViewById(id);
      if (llCenterSearch == null) {
        break missingId;
      }

      // The root doubles as llCountry; no null check is needed since rootView is non-null, but the
      // cast requires the layout's root to be a LinearLayout.
      LinearLayout llCountry = (LinearLayout) rootView;

      id = R.id.lv_country;
      ListView lvCountry = (ListView) rootView.findViewById(id);
      if (lvCountry == null) {
        break missingId;
      }

      id = R.id.rcv_country;
      RecyclerView rcvCountry = (RecyclerView) rootView.findViewById(id);
      if (rcvCountry == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = (RelativeLayout) rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and via llCountry, so getRoot() and
      // llCountry refer to one object.
      return new ActivityCountryListBinding((LinearLayout) rootView, etCountrySearch, ivDelete,
          llCenterSearch, llCountry, lvCountry, rcvCountry, rlSearch);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
