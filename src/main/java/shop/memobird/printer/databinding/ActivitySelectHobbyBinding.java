/*
 * Collects the views of the activity_select_hobby layout: a KeywordsFlow, an inner LinearLayout, a
 * TagView, a ScrollView, a TitleBarView and a MyTextView under a root LinearLayout. Each inflate
 * overload inflates the layout and passes the result to bind. bind requires all six ids to be
 * present, and a missing one ends in an exception instead of a partial binding.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.tagview.TagView;
import shop.memobird.printer.widget.view.KeywordsFlow;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivitySelectHobbyBinding implements ViewBinding {
  /**
   * The tree root given to bind, also what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KeywordsFlow keywordsflow;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TagView tagGroup;

  @NonNull
  public final ScrollView tagsLaoyut;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvChange;

  /**
   * Reached only from bind once all six views have been found.
   */
  private ActivitySelectHobbyBinding(@NonNull LinearLayout rootView,
      @NonNull KeywordsFlow keywordsflow, @NonNull LinearLayout layoutContent,
      @NonNull TagView tagGroup, @NonNull ScrollView tagsLaoyut, @NonNull TitleBarView titleBar,
      @NonNull MyTextView tvChange) {
    this.rootView = rootView;
    this.keywordsflow = keywordsflow;
    this.layoutContent = layoutContent;
    this.tagGroup = tagGroup;
    this.tagsLaoyut = tagsLaoyut;
    this.titleBar = titleBar;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout parameters but not attached by the inflater.
    // Attaching happens on the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_select_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectHobbyBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order keywordsflow, layout_content, tag_group, tags_laoyut, titleBar,
    // tv_change. id is updated before each one, so the first missing view decides the error. For
    // example, if tag_group is absent, the first two lookups succeed and the exception names
    // tag_group.
    missingId: {
      id = R.id.keywordsflow;
      KeywordsFlow keywordsflow = rootView.findViewById(id);
      if (keywordsflow == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tag_group;
      TagView tagGroup = rootView.findViewById(id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tags_laoyut;
      ScrollView tagsLaoyut = rootView.findViewById(id);
      if (tagsLaoyut == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_change;
      MyTextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root has another type.
      return new ActivitySelectHobbyBinding((LinearLayout) rootView, keywordsflow, layoutContent,
          tagGroup, tagsLaoyut, titleBar, tvChange);
    }
    // Looks up the name of the id left by the failed lookup and throws with that name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
