/*
 * Holds typed references to the views of the activity_personal layout, so callers reach them as
 * fields instead of looking each one up. Both inflate overloads build the view tree and hand it to
 * bind. bind finds every required view by id and passes them all to the private constructor. A
 * missing view makes bind throw instead of returning a partial binding. The binding keeps no state
 * besides these final references, so it can be read freely once created.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.tagview.TagView;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.MyTextView;

public final class ActivityPersonalBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which the ViewBinding interface requires; bind casts the
   * incoming view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddFriendMileage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgPic;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final LinearLayout llMeEdit;

  @NonNull
  public final RelativeLayout rlEditUserinfo;

  @NonNull
  public final RelativeLayout rlHobby;

  @NonNull
  public final RelativeLayout rlOccupation;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final TagView tagGroup;

  @NonNull
  public final MyTextView tvHobby;

  @NonNull
  public final MyTextView tvHobbyTag;

  @NonNull
  public final MyTextView tvOccupation;

  @NonNull
  public final MyTextView tvOccupationTag;

  @NonNull
  public final MyTextView tvSex;

  @NonNull
  public final MyTextView tvSexTag;

  @NonNull
  public final MyTextView tvUserName;

  private ActivityPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddFriendMileage, @NonNull ImageView ivBack, @NonNull ImageView ivBgPic,
      @NonNull CircleImageView ivUserPic, @NonNull LinearLayout llMeEdit,
      @NonNull RelativeLayout rlEditUserinfo, @NonNull RelativeLayout rlHobby,
      @NonNull RelativeLayout rlOccupation, @NonNull RelativeLayout rlSex,
      @NonNull TagView tagGroup, @NonNull MyTextView tvHobby, @NonNull MyTextView tvHobbyTag,
      @NonNull MyTextView tvOccupation, @NonNull MyTextView tvOccupationTag,
      @NonNull MyTextView tvSex, @NonNull MyTextView tvSexTag, @NonNull MyTextView tvUserName) {
    this.rootView = rootView;
    this.btnAddFriendMileage = btnAddFriendMileage;
    this.ivBack = ivBack;
    this.ivBgPic = ivBgPic;
    this.ivUserPic = ivUserPic;
    this.llMeEdit = llMeEdit;
    this.rlEditUserinfo = rlEditUserinfo;
    this.rlHobby = rlHobby;
    this.rlOccupation = rlOccupation;
    this.rlSex = rlSex;
    this.tagGroup = tagGroup;
    this.tvHobby = tvHobby;
    this.tvHobbyTag = tvHobbyTag;
    this.tvOccupation = tvOccupation;
    this.tvOccupationTag = tvOccupationTag;
    this.tvSex = tvSex;
    this.tvSexTag = tvSexTag;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching: the inflater gets no parent to build layout params
   * from, and the tree stays detached until the caller places it.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand, so bind always receives the
   * layout's own root rather than the parent, while a non-null parent still lets the inflater
   * build matching layout params. When attachToParent is true, parent must be non-null, since
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below. id is assigned before each lookup so that, after a jump, it still names the view that
    // was not found. Example: if iv_back is absent, the first lookup succeeds, id becomes
    // R.id.iv_back, findViewById returns null and the break leaves id at that value.
    missingId: {
      id = R.id.btn_add_friend_mileage;
      // findViewById searches the root and all its descendants; if a view with this id has another
      // type, the cast throws ClassCastException rather than the missing-view error.
      Button btnAddFriendMileage = (Button) rootView.findViewById(id);
      if (btnAddFriendMileage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_pic;
      ImageView ivBgPic = (ImageView) rootView.findViewById(id);
      if (ivBgPic == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      CircleImageView ivUserPic = (CircleImageView) rootView.findViewById(id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ll_me_edit;
      LinearLayout llMeEdit = (LinearLayout) rootView.findViewById(id);
      if (llMeEdit == null) {
        break missingId;
      }

      id = R.id.rl_edit_userinfo;
      RelativeLayout rlEditUserinfo = (RelativeLayout) rootView.findViewById(id);
      if (rlEditUserinfo == null) {
        break missingId;
      }

      id = R.id.rl_hobby;
      RelativeLayout rlHobby = (RelativeLayout) rootView.findViewById(id);
      if (rlHobby == null) {
        break missingId;
      }

      id = R.id.rl_occupation;
      RelativeLayout rlOccupation = (RelativeLayout) rootView.findViewById(id);
      if (rlOccupation == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      RelativeLayout rlSex = (RelativeLayout) rootView.findViewById(id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.tag_group;
      TagView tagGroup = (TagView) rootView.findViewById(id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tv_hobby;
      MyTextView tvHobby = (MyTextView) rootView.findViewById(id);
      if (tvHobby == null) {
        break missingId;
      }

      id = R.id.tv_hobby_tag;
      MyTextView tvHobbyTag = (MyTextView) rootView.findViewById(id);
      if (tvHobbyTag == null) {
        break missingId;
      }

      id = R.id.tv_occupation;
      MyTextView tvOccupation = (MyTextView) rootView.findViewById(id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tv_occupation_tag;
      MyTextView tvOccupationTag = (MyTextView) rootView.findViewById(id);
      if (tvOccupationTag == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      MyTextView tvSex = (MyTextView) rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex_tag;
      MyTextView tvSexTag = (MyTextView) rootView.findViewById(id);
      if (tvSexTag == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      MyTextView tvUserName = (MyTextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root itself needs no lookup; it is the view passed in, cast to LinearLayout.
      return new ActivityPersonalBinding((LinearLayout) rootView, btnAddFriendMileage, ivBack,
          ivBgPic, ivUserPic, llMeEdit, rlEditUserinfo, rlHobby, rlOccupation, rlSex, tagGroup,
          tvHobby, tvHobbyTag, tvOccupation, tvOccupationTag, tvSex, tvSexTag, tvUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable; this line is reached only after a break, so id holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
