/*
 * Holds typed references to the views of the login screen layout, so callers reach each view
 * through a field instead of searching the view tree. Either inflate overload loads
 * R.layout.activity_login and hands the resulting root to bind. bind looks up all sixteen child
 * views by id and builds the binding only when every one is found; otherwise it throws
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding stays tied to the one view tree it was built from.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.ToolButton2;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's outermost element must be a LinearLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView ivCancelPhone;

  @NonNull
  public final ImageView ivCancelPwd;

  @NonNull
  public final LinearLayout llLoginBottom;

  @NonNull
  public final TextView loginTouristBtn;

  @NonNull
  public final EditText password;

  @NonNull
  public final StrokeTextView signInButton;

  @NonNull
  public final ToolButton2 tbFacebookLogin;

  @NonNull
  public final ToolButton2 tbGoogleLogin;

  @NonNull
  public final ToolButton2 tbKakaoLogin;

  @NonNull
  public final ToolButton2 tbLineLogin;

  @NonNull
  public final ToolButton2 tbTwitterLogin;

  @NonNull
  public final MyTextView tvForgetPasswd;

  @NonNull
  public final MyTextView tvRegister;

  @NonNull
  public final MyTextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull ImageView imageViewLogo, @NonNull ImageView ivCancelPhone,
      @NonNull ImageView ivCancelPwd, @NonNull LinearLayout llLoginBottom,
      @NonNull TextView loginTouristBtn, @NonNull EditText password,
      @NonNull StrokeTextView signInButton, @NonNull ToolButton2 tbFacebookLogin,
      @NonNull ToolButton2 tbGoogleLogin, @NonNull ToolButton2 tbKakaoLogin,
      @NonNull ToolButton2 tbLineLogin, @NonNull ToolButton2 tbTwitterLogin,
      @NonNull MyTextView tvForgetPasswd, @NonNull MyTextView tvRegister,
      @NonNull MyTextView tvUserAgreement) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.imageViewLogo = imageViewLogo;
    this.ivCancelPhone = ivCancelPhone;
    this.ivCancelPwd = ivCancelPwd;
    this.llLoginBottom = llLoginBottom;
    this.loginTouristBtn = loginTouristBtn;
    this.password = password;
    this.signInButton = signInButton;
    this.tbFacebookLogin = tbFacebookLogin;
    this.tbGoogleLogin = tbGoogleLogin;
    this.tbKakaoLogin = tbKakaoLogin;
    this.tbLineLogin = tbLineLogin;
    this.tbTwitterLogin = tbTwitterLogin;
    this.tvForgetPasswd = tvForgetPasswd;
    this.tvRegister = tvRegister;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by hand below, so bind receives the layout root rather than
    // the parent, which the inflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so breaking out of the block leaves id holding
    // the first view not found. The order of these lookups therefore decides which id an error
    // reports when several are absent.
    missingId: {
      id = R.id.et_phone_number;
      // findViewById searches rootView and its descendants and returns null when no view has this
      // id. A view of a different class under the same id fails the assignment with
      // ClassCastException.
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageView_logo;
      ImageView imageViewLogo = rootView.findViewById(id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.iv_cancel_phone;
      ImageView ivCancelPhone = rootView.findViewById(id);
      if (ivCancelPhone == null) {
        break missingId;
      }

      id = R.id.iv_cancel_pwd;
      ImageView ivCancelPwd = rootView.findViewById(id);
      if (ivCancelPwd == null) {
        break missingId;
      }

      id = R.id.ll_login_bottom;
      LinearLayout llLoginBottom = rootView.findViewById(id);
      if (llLoginBottom == null) {
        break missingId;
      }

      id = R.id.login_tourist_btn;
      TextView loginTouristBtn = rootView.findViewById(id);
      if (loginTouristBtn == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      StrokeTextView signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.tbFacebookLogin;
      ToolButton2 tbFacebookLogin = rootView.findViewById(id);
      if (tbFacebookLogin == null) {
        break missingId;
      }

      id = R.id.tbGoogleLogin;
      ToolButton2 tbGoogleLogin = rootView.findViewById(id);
      if (tbGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tbKakaoLogin;
      ToolButton2 tbKakaoLogin = rootView.findViewById(id);
      if (tbKakaoLogin == null) {
        break missingId;
      }

      id = R.id.tbLineLogin;
      ToolButton2 tbLineLogin = rootView.findViewById(id);
      if (tbLineLogin == null) {
        break missingId;
      }

      id = R.id.tbTwitterLogin;
      ToolButton2 tbTwitterLogin = rootView.findViewById(id);
      if (tbTwitterLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_passwd;
      MyTextView tvForgetPasswd = rootView.findViewById(id);
      if (tvForgetPasswd == null) {
        break missingId;
      }

      id = R.id.tv_register;
      MyTextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      MyTextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Every lookup succeeded, so the binding is built with the views passed in the constructor's
      // parameter order.
      return new ActivityLoginBinding((LinearLayout) rootView, etPhoneNumber, imageViewLogo,
          ivCancelPhone, ivCancelPwd, llLoginBottom, loginTouristBtn, password, signInButton,
          tbFacebookLogin, tbGoogleLogin, tbKakaoLogin, tbLineLogin, tbTwitterLogin, tvForgetPasswd,
          tvRegister, tvUserAgreement);
    }
    // getResourceName turns the numeric id into a package:type/entry name. A missing password
    // field, for example, yields a message ending in id/password instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
