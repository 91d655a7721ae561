/*
 * Binds the activity_select_frends layout to typed fields: a search PrefixedEditText, two
 * ImageViews, a CircleImageView, a LetterSideBar, a ListView, an inner LinearLayout and a
 * TextView, all under a root LinearLayout. inflate builds the tree and delegates to bind. bind
 * resolves all eight ids one after another and either returns a fully populated binding or throws,
 * naming the first id it could not find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.LetterSideBar;
import shop.memobird.printer.widget.view.PrefixedEditText;

public final class ActivitySelectFrendsBinding implements ViewBinding {
  /**
   * The root handed to bind, returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrefixedEditText etSearch;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final LetterSideBar letterListBar;

  @NonNull
  public final ListView lvFrends;

  @NonNull
  public final LinearLayout rvMyDevice;

  @NonNull
  public final TextView tvLetter;

  /**
   * Only bind calls this, after confirming that every argument is non-null.
   */
  private ActivitySelectFrendsBinding(@NonNull LinearLayout rootView,
      @NonNull PrefixedEditText etSearch, @NonNull ImageView ivCancel, @NonNull ImageView ivSearch,
      @NonNull CircleImageView ivUserPic, @NonNull LetterSideBar letterListBar,
      @NonNull ListView lvFrends, @NonNull LinearLayout rvMyDevice, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivCancel = ivCancel;
    this.ivSearch = ivSearch;
    this.ivUserPic = ivUserPic;
    this.letterListBar = letterListBar;
    this.lvFrends = lvFrends;
    this.rvMyDevice = rvMyDevice;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. If attachToParent is true, the parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_select_frends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFrendsBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run from et_search to tv_letter. Before each one, id is set to the id
    // being searched, so a break carries that id out of the block. For example, if lv_frends is
    // missing, the first five views are found and the exception names lv_frends.
    missingId: {
      id = R.id.et_search;
      PrefixedEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.letter_list_bar;
      LetterSideBar letterListBar = rootView.findViewById(id);
      if (letterListBar == null) {
        break missingId;
      }

      id = R.id.lv_frends;
      ListView lvFrends = rootView.findViewById(id);
      if (lvFrends == null) {
        break missingId;
      }

      id = R.id.rv_my_device;
      LinearLayout rvMyDevice = rootView.findViewById(id);
      if (rvMyDevice == null) {
        break missingId;
      }

      id = R.id.tv_letter;
      TextView tvLetter = rootView.findViewById(id);
      if (tvLetter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all eight
      // lookups have succeeded.
      return new ActivitySelectFrendsBinding((LinearLayout) rootView, etSearch, ivCancel, ivSearch,
          ivUserPic, letterListBar, lvFrends, rvMyDevice, tvLetter);
    }
    // id holds the id of the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
