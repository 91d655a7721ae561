/*
 * Binds the user-age screen: a LinearLayout root holding a DatePicker, a title bar, a content
 * container, two RelativeLayouts and three MyTextViews for age, constellation and prompt. inflate
 * creates activity_select_userage and hands the root to bind, which resolves eight required
 * children by id in turn. The first lookup that returns null ends the search, and a
 * NullPointerException carrying that id's resource name is thrown instead of a binding. Once
 * built, the references stay fixed for the life of the view.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivitySelectUserageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The DatePicker found under id datePicker; reading or setting its date is left to callers.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The ids rl_female, rl_male, layout_content and titleBar also appear in the select-sex layout;
   * since lookups are scoped to rootView, each layout resolves them separately.
   */
  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final MyTextView tvAge;

  @NonNull
  public final MyTextView tvConstellation;

  @NonNull
  public final MyTextView tvPrompt;

  /**
   * Private constructor, reached only from bind after all eight views were found.
   */
  private ActivitySelectUserageBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout rlFemale, @NonNull RelativeLayout rlMale,
      @NonNull TitleBarView titleBar, @NonNull MyTextView tvAge,
      @NonNull MyTextView tvConstellation, @NonNull MyTextView tvPrompt) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.layoutContent = layoutContent;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.titleBar = titleBar;
    this.tvAge = tvAge;
    this.tvConstellation = tvConstellation;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the root goes and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off during inflation so the inflated layout itself is returned and bound,
    // with any attach done by the addView call below.
    View root = inflater.inflate(R.layout.activity_select_userage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step stores the id before searching so that a break leaves the failing id available to
    // the error path.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = rootView.findViewById(id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = rootView.findViewById(id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The three text views share the MyTextView type; swapping one of these ids to another
      // widget type in the layout would throw ClassCastException here.
      id = R.id.tv_age;
      MyTextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      MyTextView tvConstellation = rootView.findViewById(id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      MyTextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The casted root must be a LinearLayout, matching getRoot's return type.
      return new ActivitySelectUserageBinding((LinearLayout) rootView, datePicker, layoutContent,
          rlFemale, rlMale, titleBar, tvAge, tvConstellation, tvPrompt);
    }
    // The message names the id in package:type/entry form, for example the id/tv_prompt entry when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
