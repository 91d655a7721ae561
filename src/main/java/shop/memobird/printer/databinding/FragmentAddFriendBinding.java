/*
 * Binds the fragment_add_friend resource, exposing a PrefixedEditText, an ImageView, a ListView,
 * two LinearLayouts and two MyTextViews found under a LinearLayout root. inflate builds the view
 * tree and passes it to bind, and bind can also wrap a root inflated elsewhere. All seven children
 * are required: bind looks them up in field order and throws naming the first one absent, so
 * callers never receive a binding with a null reference.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.PrefixedEditText;

public final class FragmentAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrefixedEditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ListView listviewFriend;

  @NonNull
  public final LinearLayout rlAddFriend;

  @NonNull
  public final MyTextView tvAddFriend;

  @NonNull
  public final MyTextView tvSearchResult;

  private FragmentAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull PrefixedEditText etSearch, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layoutContent, @NonNull ListView listviewFriend,
      @NonNull LinearLayout rlAddFriend, @NonNull MyTextView tvAddFriend,
      @NonNull MyTextView tvSearchResult) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.layoutContent = layoutContent;
    this.listviewFriend = listviewFriend;
    this.rlAddFriend = rlAddFriend;
    this.tvAddFriend = tvAddFriend;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; the root is added to it
    // afterwards when attachToParent is true, so that case needs a non-null parent, while
    // inflate(inflater) passes null and false and returns a detached tree.
    View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id just searched; if listview_friend is absent, the three earlier lookups
    // succeed and the exception names listview_friend.
    missingId: {
      id = R.id.et_search;
      PrefixedEditText etSearch = (PrefixedEditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.listview_friend;
      ListView listviewFriend = (ListView) rootView.findViewById(id);
      if (listviewFriend == null) {
        break missingId;
      }

      id = R.id.rl_add_friend;
      LinearLayout rlAddFriend = (LinearLayout) rootView.findViewById(id);
      if (rlAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_add_friend;
      MyTextView tvAddFriend = (MyTextView) rootView.findViewById(id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_search_result;
      MyTextView tvSearchResult = (MyTextView) rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root is cast to LinearLayout here,
      // so a root of another type throws ClassCastException rather than the missing-view
      // exception.
      return new FragmentAddFriendBinding((LinearLayout) rootView, etSearch, ivSearch, layoutContent,
          listviewFriend, rlAddFriend, tvAddFriend, tvSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
