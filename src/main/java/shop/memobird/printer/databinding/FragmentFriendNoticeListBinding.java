/*
 * Binds the fragment_friend_notice_list layout. inflate builds the tree with a LinearLayout root,
 * and bind fetches four required children by id. bind either throws, naming the first missing id's
 * resource, or returns a holder whose getRoot exposes the root and whose public fields expose the
 * children.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

public final class FragmentFriendNoticeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ListView listviewNotice;

  @NonNull
  public final LinearLayout llListview;

  @NonNull
  public final MyTextView tvHintNull;

  private FragmentFriendNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull ListView listviewNotice,
      @NonNull LinearLayout llListview, @NonNull MyTextView tvHintNull) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.listviewNotice = listviewNotice;
    this.llListview = llListview;
    this.tvHintNull = tvHintNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same layout_content id is also looked up by the device settings binding, but each lookup
    // is scoped to its own root, so only a match inside this tree counts.
    View root = inflater.inflate(R.layout.fragment_friend_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendNoticeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four lookups leave for the error path at the first null. With both listview_notice and
    // tv_hint_null absent, only listview_notice is reported.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.listview_notice;
      ListView listviewNotice = rootView.findViewById(id);
      if (listviewNotice == null) {
        break missingId;
      }

      id = R.id.ll_listview;
      LinearLayout llListview = rootView.findViewById(id);
      if (llListview == null) {
        break missingId;
      }

      id = R.id.tv_hint_null;
      MyTextView tvHintNull = rootView.findViewById(id);
      if (tvHintNull == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentFriendNoticeListBinding((LinearLayout) rootView, layoutContent,
          listviewNotice, llListview, tvHintNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
