/*
 * Holds typed references to the 30 child views of the activity_user_edit layout plus its
 * LinearLayout root. The children are a title bar, a content container, seven RelativeLayout rows,
 * thirteen MyTextView fields, seven arrow images and a circular image. The inflate overloads
 * inflate the layout and pass it to bind, which looks up every child by id in a fixed order. Only
 * when all are found does bind call the private constructor; otherwise it throws a
 * NullPointerException naming the first missing id. Callers read the public final fields directly
 * once an instance exists.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityUserEditBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of seven ImageView fields whose names end in Arrow; like every field here it is non-null
   * once constructed, because bind throws before construction if its id is missing.
   */
  @NonNull
  public final ImageView cityArrow;

  @NonNull
  public final ImageView hobbyArrow;

  /**
   * If the view under R.id.img_pic is not a CircleImageView, the implicit cast in bind throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final CircleImageView imgPic;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView nameArrow;

  @NonNull
  public final ImageView occupationArrow;

  @NonNull
  public final ImageView pivArrow;

  /**
   * First of seven RelativeLayout fields (cityname, hobby, nickname, occupation, pic, sex,
   * userage), each resolved from its own rl_ id.
   */
  @NonNull
  public final RelativeLayout rlCityname;

  @NonNull
  public final RelativeLayout rlHobby;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final RelativeLayout rlOccupation;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final RelativeLayout rlUserage;

  @NonNull
  public final ImageView sexArrow;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Thirteen MyTextView fields follow; six carry a Tag suffix and seven do not, and each is
   * resolved from its own tv_ id.
   */
  @NonNull
  public final MyTextView tvCityname;

  @NonNull
  public final MyTextView tvCitynameTag;

  @NonNull
  public final MyTextView tvHobby;

  @NonNull
  public final MyTextView tvHobbyTag;

  @NonNull
  public final MyTextView tvNameTag;

  @NonNull
  public final MyTextView tvNickname;

  @NonNull
  public final MyTextView tvOccupation;

  @NonNull
  public final MyTextView tvOccupationTag;

  @NonNull
  public final MyTextView tvPic;

  @NonNull
  public final MyTextView tvSex;

  @NonNull
  public final MyTextView tvSexTag;

  @NonNull
  public final MyTextView tvUserage;

  @NonNull
  public final MyTextView tvUserageTag;

  @NonNull
  public final ImageView userAgeArrow;

  /**
   * Parameters follow the same order as bind's lookups and its final argument list; since many
   * share a type (13 MyTextView, 7 ImageView, 7 RelativeLayout), swapping two still compiles but
   * wires views to the wrong fields.
   */
  private ActivityUserEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView cityArrow,
      @NonNull ImageView hobbyArrow, @NonNull CircleImageView imgPic,
      @NonNull LinearLayout layoutContent, @NonNull ImageView nameArrow,
      @NonNull ImageView occupationArrow, @NonNull ImageView pivArrow,
      @NonNull RelativeLayout rlCityname, @NonNull RelativeLayout rlHobby,
      @NonNull RelativeLayout rlNickname, @NonNull RelativeLayout rlOccupation,
      @NonNull RelativeLayout rlPic, @NonNull RelativeLayout rlSex,
      @NonNull RelativeLayout rlUserage, @NonNull ImageView sexArrow,
      @NonNull TitleBarView titleBar, @NonNull MyTextView tvCityname,
      @NonNull MyTextView tvCitynameTag, @NonNull MyTextView tvHobby,
      @NonNull MyTextView tvHobbyTag, @NonNull MyTextView tvNameTag, @NonNull MyTextView tvNickname,
      @NonNull MyTextView tvOccupation, @NonNull MyTextView tvOccupationTag,
      @NonNull MyTextView tvPic, @NonNull MyTextView tvSex, @NonNull MyTextView tvSexTag,
      @NonNull MyTextView tvUserage, @NonNull MyTextView tvUserageTag,
      @NonNull ImageView userAgeArrow) {
    this.rootView = rootView;
    this.cityArrow = cityArrow;
    this.hobbyArrow = hobbyArrow;
    this.imgPic = imgPic;
    this.layoutContent = layoutContent;
    this.nameArrow = nameArrow;
    this.occupationArrow = occupationArrow;
    this.pivArrow = pivArrow;
    this.rlCityname = rlCityname;
    this.rlHobby = rlHobby;
    this.rlNickname = rlNickname;
    this.rlOccupation = rlOccupation;
    this.rlPic = rlPic;
    this.rlSex = rlSex;
    this.rlUserage = rlUserage;
    this.sexArrow = sexArrow;
    this.titleBar = titleBar;
    this.tvCityname = tvCityname;
    this.tvCitynameTag = tvCitynameTag;
    this.tvHobby = tvHobby;
    this.tvHobbyTag = tvHobbyTag;
    this.tvNameTag = tvNameTag;
    this.tvNickname = tvNickname;
    this.tvOccupation = tvOccupation;
    this.tvOccupationTag = tvOccupationTag;
    this.tvPic = tvPic;
    this.tvSex = tvSex;
    this.tvSexTag = tvSexTag;
    this.tvUserage = tvUserage;
    this.tvUserageTag = tvUserageTag;
    this.userAgeArrow = userAgeArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the view is added to parent by hand only if asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_user_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break out of this block leaves the
    // failing id for the message below.
    missingId: {
      // Lookups run in id-name order from city_arrow to user_age_arrow and stop at the first miss;
      // if rl_sex and tv_sex were both absent, only rl_sex would be reported.
      id = R.id.city_arrow;
      // findViewById searches rootView and its whole subtree, including rootView itself.
      ImageView cityArrow = rootView.findViewById(id);
      if (cityArrow == null) {
        break missingId;
      }

      id = R.id.hobby_arrow;
      ImageView hobbyArrow = rootView.findViewById(id);
      if (hobbyArrow == null) {
        break missingId;
      }

      id = R.id.img_pic;
      CircleImageView imgPic = rootView.findViewById(id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.name_arrow;
      ImageView nameArrow = rootView.findViewById(id);
      if (nameArrow == null) {
        break missingId;
      }

      id = R.id.occupation_arrow;
      ImageView occupationArrow = rootView.findViewById(id);
      if (occupationArrow == null) {
        break missingId;
      }

      id = R.id.piv_arrow;
      ImageView pivArrow = rootView.findViewById(id);
      if (pivArrow == null) {
        break missingId;
      }

      id = R.id.rl_cityname;
      RelativeLayout rlCityname = rootView.findViewById(id);
      if (rlCityname == null) {
        break missingId;
      }

      id = R.id.rl_hobby;
      RelativeLayout rlHobby = rootView.findViewById(id);
      if (rlHobby == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      RelativeLayout rlNickname = rootView.findViewById(id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rl_occupation;
      RelativeLayout rlOccupation = rootView.findViewById(id);
      if (rlOccupation == null) {
        break missingId;
      }

      id = R.id.rl_pic;
      RelativeLayout rlPic = rootView.findViewById(id);
      if (rlPic == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      RelativeLayout rlSex = rootView.findViewById(id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.rl_userage;
      RelativeLayout rlUserage = rootView.findViewById(id);
      if (rlUserage == null) {
        break missingId;
      }

      id = R.id.sex_arrow;
      ImageView sexArrow = rootView.findViewById(id);
      if (sexArrow == null) {
        break missingId;
      }

      // titleBar is the only camel-case id among these lookups; renaming it in the layout requires
      // the same change here.
      id = R.id.titleBar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cityname;
      MyTextView tvCityname = rootView.findViewById(id);
      if (tvCityname == null) {
        break missingId;
      }

      id = R.id.tv_cityname_tag;
      MyTextView tvCitynameTag = rootView.findViewById(id);
      if (tvCitynameTag == null) {
        break missingId;
      }

      id = R.id.tv_hobby;
      MyTextView tvHobby = rootView.findViewById(id);
      if (tvHobby == null) {
        break missingId;
      }

      id = R.id.tv_hobby_tag;
      MyTextView tvHobbyTag = rootView.findViewById(id);
      if (tvHobbyTag == null) {
        break missingId;
      }

      id = R.id.tv_name_tag;
      MyTextView tvNameTag = rootView.findViewById(id);
      if (tvNameTag == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MyTextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_occupation;
      MyTextView tvOccupation = rootView.findViewById(id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tv_occupation_tag;
      MyTextView tvOccupationTag = rootView.findViewById(id);
      if (tvOccupationTag == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      MyTextView tvPic = rootView.findViewById(id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      MyTextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex_tag;
      MyTextView tvSexTag = rootView.findViewById(id);
      if (tvSexTag == null) {
        break missingId;
      }

      id = R.id.tv_userage;
      MyTextView tvUserage = rootView.findViewById(id);
      if (tvUserage == null) {
        break missingId;
      }

      id = R.id.tv_userage_tag;
      MyTextView tvUserageTag = rootView.findViewById(id);
      if (tvUserageTag == null) {
        break missingId;
      }

      id = R.id.user_age_arrow;
      ImageView userAgeArrow = rootView.findViewById(id);
      if (userAgeArrow == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, and the root cast
      // requires a LinearLayout.
      return new ActivityUserEditBinding((LinearLayout) rootView, cityArrow, hobbyArrow, imgPic,
          layoutContent, nameArrow, occupationArrow, pivArrow, rlCityname, rlHobby, rlNickname,
          rlOccupation, rlPic, rlSex, rlUserage, sexArrow, titleBar, tvCityname, tvCitynameTag,
          tvHobby, tvHobbyTag, tvNameTag, tvNickname, tvOccupation, tvOccupationTag, tvPic, tvSex,
          tvSexTag, tvUserage, tvUserageTag, userAgeArrow);
    }
    // getResourceName gives the id's package:type/entry name; e.g. for a missing tv_hobby the
    // message ends with the name of R.id.tv_hobby.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
