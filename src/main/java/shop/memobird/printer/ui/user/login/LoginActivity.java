/*
 * Login screen of the printer app. The user can sign in with an account and password, through one
 * of the Facebook, Google, LINE, Twitter or Kakao SDKs, or in a tourist mode. Every login button
 * goes through reqPermission, which asks for phone-state and storage permissions and then
 * dispatches on an integer login type. Password login runs LoginAsyncTask. Each third-party flow
 * ends by building a JSON request in one of the toJsonForUserInfo overloads and handing it to
 * upUserInfoFinal, which runs ThirdLoginAsyncTask. SDK clients are created in initData, their
 * results come back through onActivityResult, and success on any path opens StartPageActivity and
 * finishes this activity.
 */
package shop.memobird.printer.ui.user.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.StartPageActivity;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityLoginBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.LoginAsyncTask;
import shop.memobird.printer.ui.web.UserAgreementActivity;
import shop.memobird.printer.update.CheckUpdateUtil;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.KakaoLoginUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.UserAgreementDialog;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.wxapi.LoginData;
import shop.memobird.printer.wxapi.Parameter;
import shop.memobird.printer.wxapi.ThirdLoginAsyncTask;

/**
 * The activity also serves as the connection-failure listener for the Google client it
 * auto-manages in initGoogle.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Command value forwarded to StartPageActivity on password and tourist logins; it stays 0
     * unless a RESULT_OK result for request code 0x16 carries a "command" extra.
     */
    int keyCommand =0;
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it before the RESULT_OK
     * check, so failed or cancelled sign-ins also reach handleSignInResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private final static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Loading dialog of the latest password login, passed into LoginAsyncTask; third-party logins
     * create their own local dialog in upUserInfoFinal instead.
     */
    private Dialog mDailog;
    private GoogleApiClient mGoogleApiClient;
    private ProfileTracker profileTracker;
    private CallbackManager callbackManager;
    private LineApiClient lineApiClient;
    private TwitterAuthClient twitterAuthClient;
    /**
     * Kakao session callback added in initKakaoClient and removed in onDestroy, so the same
     * instance has to be kept for removal to match.
     */
    private SessionCallback callback;

    /**
     * Starts the screen with no extras, so initData finds no "userCode" and falls back to the
     * saved account.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtil.initCustomColor(activity, false, R.color.transparent);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Both clear buttons start hidden; the text watchers set up in initOnClick show them once
        // their field has text.
        binding.ivCancelPhone.setVisibility(View.GONE);
        binding.ivCancelPwd.setVisibility(View.GONE);
        binding.signInButton.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        binding.signInButton.resetText(getString(R.string.action_sign_in_register));
        binding.tbFacebookLogin.init(R.drawable.ico_facebook_checked, R.drawable.ico_facebook_unchecked, R.string.facebook, true);
        binding.tbGoogleLogin.init(R.drawable.ico_google_checked, R.drawable.ico_google_unchecked, R.string.google, true);
        binding.tbLineLogin.init(R.drawable.ico_line_checked, R.drawable.ico_line_unchecked, R.string.line, true);
        binding.tbTwitterLogin.init(R.drawable.ico_twitter_checked, R.drawable.ico_twitter_unchecked, R.string.twitter, true);
        binding.tbKakaoLogin.init(R.drawable.ico_kakao_checked, R.drawable.ico_kakao_unchecked, R.string.Kakao, true);

        //设置用户协议
        String agreement1 = getResources().getString(R.string.login_user_agreement_hint_1);
        // The four strings are concatenated and only the second and fourth pieces become links,
        // with offsets from cumulative lengths: with lengths 10, 4, 3 and 6 the user-agreement
        // span covers [10, 14) and the privacy span [17, 23).
        String agreement2 = getResources().getString(R.string.user_agreement_hint_4);
        String agreement3 = getResources().getString(R.string.user_agreement_hint_3);
        String agreement4 = getResources().getString(R.string.user_agreement_hint_2);

        SpannableString spannableString = new SpannableString(agreement1 + agreement2 + agreement3 + agreement4);
        spannableString.setSpan(new Clickable(userAgreementListener), agreement1.length(), agreement1.length() + agreement2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable(privateAgreementListener), agreement1.length() + agreement2.length() + agreement3.length(),
                agreement1.length() + agreement2.length() + agreement3.length() + agreement4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvUserAgreement.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight color hides the tint drawn over a pressed link.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvUserAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    //隐私协议
    private final View.OnClickListener privateAgreementListener = view -> {
        // Opens the agreement viewer with type 0 and the privacy title; userAgreementListener
        // below differs only in type 1 and its own title.
        Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
        intent.putExtra("fromActivity", LoginActivity.class.getSimpleName());
        intent.putExtra("type", 0);
        intent.putExtra("pageTitle", getString(R.string.user_agreement_hint_2));
        startActivity(intent);
    };
    //用户协议
    private final View.OnClickListener userAgreementListener = view -> {
        Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
        intent.putExtra("fromActivity", LoginActivity.class.getSimpleName());
        intent.putExtra("type", 1);
        intent.putExtra("pageTitle", getString(R.string.user_agreement_hint_4));
        startActivity(intent);
    };

    /**
     * Link span that forwards taps to a listener and paints in the dialog title color; overriding
     * updateDrawState without calling super skips ClickableSpan's default link color and
     * underline.
     */
    public class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.dialog_input_text_title));
        }
    }

    @Override
    protected void initData() {
        // SDK clients are created here because onActivityResult and the login handlers use
        // callbackManager, twitterAuthClient, the Kakao session callback and mGoogleApiClient.
        initFacebook();
        initTwitterClient();
        InitLineClient();
        initKakaoClient();
        initGoogle();

        // The saved last account fills the field first, then a non-empty "userCode" extra
        // overwrites it; only the saved account moves the cursor to the end.
        String userAccountCode = getIntent().getStringExtra("userCode");
        String lastLoginAccount = SharedPreferenceUtils.getLoginAccount();
        if (!TextUtils.isEmpty(lastLoginAccount)) {
            binding.etPhoneNumber.setText(lastLoginAccount);
            binding.etPhoneNumber.setSelection(lastLoginAccount.length());
        }
        if (!TextUtils.isEmpty(userAccountCode)) {
            binding.etPhoneNumber.setText(userAccountCode);
            binding.password.setFocusableInTouchMode(true);
        }

        //隐私协议检查
        checkUserAgreement();

        // The update dialog appears only when the server's versionCode is strictly greater than
        // the installed one, e.g. 120 against 118 shows it while 118 against 118 does not; a null
        // version or a finishing activity shows nothing.
        CheckUpdateUtil.checkUpdate(LoginActivity.this, version -> {
            if (version != null) {
                CommonAPI.PrintLog("memobird updateInfo.getVersionName()", version.getVersionName());
                if (!(version.getVersionCode() <= PhoneUtils.getVersionCode(getApplicationContext()))) {
                    if (!isFinishing()) {
                        CustomDailogFactory.showUpdateDialog(LoginActivity.this, version);
                    }
                }
            }
        });
    }

    @Override
    protected void initOnClick() {
        // When BaseApplication.ClientFlag is 1 the method returns before attaching any listener or
        // creating the profile tracker, so none of the buttons respond.
        if (BaseApplication.ClientFlag == 1) return;

        binding.password.setOnEditorActionListener((textView, id, keyEvent) -> {
            // Both the IME action id R.id.login and IME_NULL (Enter on a hardware keyboard) start
            // the password login; returning true consumes the action.
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                reqPermission(0);
                return true;
            }
            return false;
        });

        binding.signInButton.setOnClickListener(view -> reqPermission(0));

        binding.tvRegister.setOnClickListener(view -> {
            // Registration and password recovery are refused in direct-connect mode, with the same
            // toast that reqPermission shows.
            if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                Toast.makeText(context, context.getResources().getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                return;
            }
            RegisterActivity.startAction(activity);
        });

        binding.tvForgetPasswd.setOnClickListener(view -> {
            if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                Toast.makeText(context, context.getResources().getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                return;
            }
            ForgetPasswordActivity.startAction(activity);
        });
        //facebook
        binding.tbFacebookLogin.setOnClickListener(view -> reqPermission(1));

        //google
        binding.tbGoogleLogin.setOnClickListener(view -> reqPermission(2));

        binding.ivCancelPhone.setOnClickListener(view -> {
            binding.etPhoneNumber.setText("");
            binding.ivCancelPhone.setVisibility(View.GONE);
        });

        binding.ivCancelPwd.setOnClickListener(view -> {
            binding.password.setText("");
            binding.ivCancelPwd.setVisibility(View.GONE);
        });

        // Shows the clear icon only while the field has text; afterTextChanged also fires for the
        // programmatic setText calls in initData and login.
        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(binding.etPhoneNumber.getText().toString())) {
                    binding.ivCancelPhone.setVisibility(View.GONE);
                } else {
                    binding.ivCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(binding.password.getText().toString())) {
                    binding.ivCancelPwd.setVisibility(View.GONE);
                } else {
                    binding.ivCancelPwd.setVisibility(View.VISIBLE);
                }
            }
        });

        // Facebook login completes here rather than in the LoginManager callback: once the SDK
        // publishes a non-null current profile, facebookLogin uploads it, while a null profile is
        // ignored.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    facebookLogin(currentProfile);
                }
            }
        };

        //Line
        binding.tbLineLogin.setOnClickListener(view -> reqPermission(4));

        //Twitter
        binding.tbTwitterLogin.setOnClickListener(view -> reqPermission(5));

        //Kakao
        binding.tbKakaoLogin.setOnClickListener(view -> reqPermission(6));

        //游客模式
        binding.loginTouristBtn.setOnClickListener(v -> reqPermission(3));

    }

    /**
     * Both checks always run, so an empty account and an empty password show their errors
     * together; the account is trimmed while the password is taken exactly as typed.
     */
    public void goToLogin() {
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        String password = binding.password.getText().toString();

        boolean cancel = false;

        // A password is required.
        if (TextUtils.isEmpty(password)) {
            binding.password.setFocusable(true);
            binding.password.setError(getString(R.string.error_field_required) + "      ");
            cancel = true;
        }

        // A user name is required.
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.etPhoneNumber.setError(getString(R.string.hint_input_user_name));
            cancel = true;
        }

        if (!cancel) {
            login(phoneNumber, password);
        }
    }

    public void login(String username, String password) {
        GuGuUser user = new GuGuUser();
        // Spaces and dashes are removed, e.g. "138 0013-8000" becomes "13800138000", and the
        // cleaned value is written back to the field so the account saved on success is the
        // cleaned one.
        username = username.replace(" ", "");
        username = username.replace("-", "");
        binding.etPhoneNumber.setText(username);
        user.userName = username;
        user.userCode = username;
        user.passwd = password;
        mDailog = CustomDailogFactory.showLoadingDialog(LoginActivity.this);
        // Direct-connect mode stops the login with a centered toast before any network task is
        // created.
        if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
            ToastUtils.showCenter(activity, R.string.switch_to_network_print);
            return;
        }
        LoginAsyncTask loginTask = new LoginAsyncTask(LoginActivity.this, user, mDailog);
        loginTask.execute();
        loginTask.setOnTaskReturnListener(resultLogin -> {
            // A result above zero is success, WebService.ERROR_NET_EXCEPTION gives a network
            // toast, and any other value is reported as a wrong password on the password field.
            if (resultLogin > 0) {
                // The account read back from the field is stored for the next launch, and
                // keyCommand goes along to the start page.
                SharedPreferenceUtils.setLoginAccount(binding.etPhoneNumber.getText().toString());
                Intent intent = new Intent(LoginActivity.this, StartPageActivity.class);
                intent.putExtra("fromActivity", LoginActivity.class.getSimpleName());
                intent.putExtra("command",keyCommand);
                startActivity(intent);
                finish();
            } else if (resultLogin == WebService.ERROR_NET_EXCEPTION) {
                showShortToast(getString(R.string.error_network_exception));
            } else {
                binding.password.setError(getString(R.string.error_incorrect_password));
                binding.password.requestFocus();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls the application's onTerminate and returns false without passing the key to
        // super.onKeyDown; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getApplication().onTerminate();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /****************************
     * Google login
     ****************************/
    private void initGoogle() {
        // Sign-in asks for the email in addition to the default profile; enableAutoManage ties the
        // client's connect and disconnect to this activity and routes unresolved failures to
        // onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void signIn() {
        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        // The sign-out result is ignored; the callback body is empty.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                    }
                });
    }

    /**
     * On success the JSON is built from the account before signOut is called; a success without an
     * account does nothing, and a failure releases the client from auto-management and disconnects
     * it.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct != null) {
                upUserInfoFinal(toJsonForUserInfo(acct));
                signOut();
            }
        } else {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.stopAutoManage(this);
                mGoogleApiClient.disconnect();
            }
        }
    }

    /***********************
     * Line login
     ***********************/
    public void InitLineClient() {
        // Uses the same channel id string that startLineLogin passes to the login intent.
        lineApiClient = new LineApiClientBuilder(getApplicationContext(), "YOUR_LINE_CHANNEL_ID").build();
    }

    public void startLineLogin() {
        try {
            // The LINE result returns through onActivityResult with request code 101; any
            // exception while building or starting the intent is only logged.
            Intent loginIntent = LineLoginApi.getLoginIntent(LoginActivity.this, "YOUR_LINE_CHANNEL_ID");
            startActivityForResult(loginIntent, 101);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }

    }

    /***********************
     * Twitter login
     ***********************/
    public void initTwitterClient() {
        // The Twitter SDK is initialized globally with debug logging before TwitterAuthClient is
        // created, since the auth client relies on an initialized Twitter instance.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .debug(true)
                .build();
        Twitter.initialize(config);
        twitterAuthClient = new TwitterAuthClient();
    }

    public void startTwitterLogin() {
        if (twitterAuthClient != null) {
            // The callback fires only after onActivityResult forwards the result to
            // twitterAuthClient.onActivityResult.
            twitterAuthClient.authorize(LoginActivity.this, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    LogUtils.iFromhml("twitter login success!");
                    String id = result.data.getUserId() + "";

                    Toast.makeText(getApplicationContext(), getString(R.string.authorize_success), Toast.LENGTH_SHORT).show();
                    LogUtils.iFromhml("userid--" + id + "username--" + result.data.getUserName());

                    // The session is packed by the Twitter overload of toJsonForUserInfo and
                    // uploaded; a failure only shows a toast and logs.
                    upUserInfoFinal(toJsonForUserInfo(result));
                }

                @Override
                public void failure(TwitterException exception) {
                    exception.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.authorize_fail), Toast.LENGTH_SHORT).show();
                    LogUtils.iFromhml("twitter login fail!");
                }
            });
        }
    }

    /***********************
     * Kakao login
     ***********************/
    private void initKakaoClient() {
        // onSessionOpened runs after a login started by startKakaoLogin is completed through
        // Session.handleActivityResult in onActivityResult.
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
    }

    private void startKakaoLogin() {
        KakaoLoginUtil.onClickLoginButton(KakaoLoginUtil.getAuthTypes(), this);
    }

    /**
     * Facebook login
     ****************************/
    private void initFacebook() {
        // The Facebook SDK is initialized before CallbackManager and LoginManager are used; this
        // callback only logs, and the upload is driven by profileTracker.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        CommonAPI.PrintLog("Facebook login is cancel ");
                    }

                    @Override
                    public void onError(FacebookException arg0) {
                        CommonAPI.PrintLog("Facebook login is error ");
                    }

                    @Override
                    public void onSuccess(LoginResult arg0) {
                        CommonAPI.PrintLog("Facebook login is success ");
                    }
                });
    }

    private void facebookLogin(Profile profile) {
        // Nothing happens without a current access token, because the Profile overload of
        // toJsonForUserInfo takes the account key from it; the JSON is built before logOut, which
        // clears that token.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
        if (isLoggedIn) {
            String jsonSrc = toJsonForUserInfo(profile);
            LoginManager.getInstance().logOut();
            upUserInfoFinal(jsonSrc);
        }
    }

    /**
     * Kakao login
     ***********************/
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            // Fetches the Kakao user and passes id, nickname and profile image path to the Kakao
            // JSON builder; a closed session only logs the error.
            UserManagement.getInstance().me(new MeV2ResponseCallback() {

                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    LogUtils.iFromhml("errorResult--" + errorResult);
                }

                @Override
                public void onSuccess(MeV2Response result) {
                    String kakaoUserName = result.getNickname();
                    String userHead = result.getProfileImagePath();
                    String id = String.valueOf(result.getId());
                    upUserInfoFinal(toJsonForUserInfo(id, kakaoUserName, userHead));
                }
            });
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (exception != null) {
                LogUtils.iFromhml("exception--" + exception);
            }
        }
    }

    /***************up-user-personal-information**************/
    private String toJsonForUserInfo(String id, String userName, String userHead) {
        // Builds the Kakao request: the Kakao id is the account key, sign and password are empty,
        // and a null or empty image path is replaced by GlobalInfo.USER_DEFAULT_HEAD.
        LogUtils.iFromhml("id--" + id + "username--" + userName + "userhead--" + userHead);

        CommonAPI.PrintLog("packagingJson");
        // The request timestamp is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time
        // zone, the same way in all five builders.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pdate = sdf.format(new Date());

        String akey = id;
        int authorType = GuGuUser.LOGIN_KAKAO;
        String sign = "";
        String passwd = "";
        String version = getVersionNum();
        String ServerIp = GlobalInfo.getInstance().getServerIp();
        userHead = StringUtil.isNullOrEmpty(userHead) ? GlobalInfo.USER_DEFAULT_HEAD : userHead;
        String pushToken = "";
        // Serial joins the brand, the model with spaces removed and the Android id, e.g. brand
        // "b1" and model "M 2 Pro" give "b1 M2Pro " followed by the id.
        String serial = Build.BRAND + " " + Build.MODEL.replace(" ", "") + " " + GlobalInfo.returnAndroidId(this);
        // deviceType is the fixed string "4" in every builder, and pushToken is always empty.
        String deviceType = "4";
        Parameter p = new Parameter(akey, authorType, userName, sign, passwd, version, ServerIp, userHead, pushToken, serial, deviceType);
        LoginData data = new LoginData(pdate, p);
        String msgJson = data.toJson();
        CommonAPI.PrintLog("msgJson：" + msgJson);

        return msgJson;
    }

    /**
     * Facebook builder: the account key is the current access token's user id, so it must run
     * while logged in, and the avatar is always the default head.
     */
    private String toJsonForUserInfo(Profile profile) {
        CommonAPI.PrintLog("packagingJson");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pdate = sdf.format(new Date());

        String akey = AccessToken.getCurrentAccessToken().getUserId();
        int authorType = GuGuUser.LOGIN_FACEBOOK;
        // Double quotes and backslashes are stripped from the name, e.g. Ann "Jo" O\Neil becomes
        // Ann Jo ONeil; the Google builder does the same, while the LINE and Twitter builders pass
        // names unchanged.
        String userName = profile.getName().replace("\"", "");
        userName = userName.replace("\\", "");
        String version = getVersionNum();
        String ServerIp = GlobalInfo.getInstance().getServerIp();
        String userHead = GlobalInfo.USER_DEFAULT_HEAD;
        String pushToken = "";
        String serial = Build.BRAND + " " + Build.MODEL.replace(" ", "") + " " + GlobalInfo.returnAndroidId(this);
        String deviceType = "4";
        Parameter p = new Parameter(akey, authorType, userName,
                "", "",
                version, ServerIp, userHead, pushToken, serial, deviceType);
        LoginData data = new LoginData(pdate, p);
        String msgJson = data.toJson();
        CommonAPI.PrintLog("msgJson：" + msgJson);

        return msgJson;
    }

    private String toJsonForUserInfo(GoogleSignInAccount acct) {
        CommonAPI.PrintLog("packagingJson");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pdate = sdf.format(new Date());

        // Google builder: the account id is the key and the display name is cleaned the same way
        // as the Facebook name.
        String akey = acct.getId();
        int authorType = GuGuUser.LOGIN_GOOGLE;
        String userName = acct.getDisplayName().replace("\"", "");
        userName = userName.replace("\\", "");
        String version = getVersionNum();
        String ServerIp = GlobalInfo.getInstance().getServerIp();
        String userHead = GlobalInfo.USER_DEFAULT_HEAD;
        String pushToken = "";
        String serial = Build.BRAND + " " + Build.MODEL.replace(" ", "") + " " + GlobalInfo.returnAndroidId(this);
        String deviceType = "4";
        Parameter p = new Parameter(akey, authorType, userName,
                "", "",
                version, ServerIp, userHead, pushToken, serial, deviceType);
        LoginData data = new LoginData(pdate, p);
        String msgJson = data.toJson();
        CommonAPI.PrintLog("msgJson：" + msgJson);

        return msgJson;
    }

    private String toJsonForUserInfo(LineProfile lineProfile) {
        CommonAPI.PrintLog("packagingJson");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pdate = sdf.format(new Date());

        // LINE builder: user id and display name are sent as returned by the SDK, with the default
        // avatar.
        String akey = lineProfile.getUserId();
        int authorType = GuGuUser.LOGIN_LINE;
        String userName = lineProfile.getDisplayName();
        String version = getVersionNum();
        String ServerIp = GlobalInfo.getInstance().getServerIp();
        String userHead = GlobalInfo.USER_DEFAULT_HEAD;
        String pushToken = "";
        String serial = Build.BRAND + " " + Build.MODEL.replace(" ", "") + " " + GlobalInfo.returnAndroidId(this);
        String deviceType = "4";
        Parameter p = new Parameter(akey, authorType, userName,
                "", "",
                version, ServerIp, userHead, pushToken, serial, deviceType);
        LoginData data = new LoginData(pdate, p);
        String msgJson = data.toJson();
        CommonAPI.PrintLog("msgJson：" + msgJson);

        return msgJson;
    }

    private String toJsonForUserInfo(Result<TwitterSession> result) {
        CommonAPI.PrintLog("packagingJson");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pdate = sdf.format(new Date());

        // Twitter builder: the numeric user id becomes the key string and the screen name is the
        // user name.
        String akey = String.valueOf(result.data.getUserId());
        int authorType = GuGuUser.LOGIN_TWITTER;
        String userName = result.data.getUserName();
        String version = getVersionNum();
        String ServerIp = GlobalInfo.getInstance().getServerIp();
        String userHead = GlobalInfo.USER_DEFAULT_HEAD;
        String pushToken = "";
        String serial = Build.BRAND + " " + Build.MODEL.replace(" ", "") + " " + GlobalInfo.returnAndroidId(this);
        String deviceType = "4";
        Parameter p = new Parameter(akey, authorType, userName,
                "", "",
                version, ServerIp, userHead, pushToken, serial, deviceType);
        LoginData data = new LoginData(pdate, p);
        String msgJson = data.toJson();
        CommonAPI.PrintLog("msgJson：" + msgJson);

        return msgJson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's callback manager sees every result first, whatever the request code or result
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Google is handled before the RESULT_OK check so a cancelled or failed sign-in still
        // reaches the failure branch of handleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                handleSignInResult(result);
            }
        }

        // Non-OK results stop here, so the 0x16, LINE, Twitter and Kakao handling below only sees
        // RESULT_OK results and super is not called for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A RESULT_OK for request code 0x16 carries a phone number and password under
        // RegisterActivity's keys plus an optional "command", and logs in with them directly.
        if (requestCode == 0x16) {
            keyCommand = data.getIntExtra("command",0);
            login(data.getStringExtra(RegisterActivity.key_phoneNumber), data.getStringExtra(RegisterActivity.key_password));
        }
        if (requestCode == 101) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS uploads the LINE profile when present, CANCEL only logs, and any other
            // response code logs the error data and shows a failure toast.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    LogUtils.iFromhml("login success");
                    Toast.makeText(getApplicationContext(), getString(R.string.authorize_success), Toast.LENGTH_SHORT).show();
                    if (result.getLineProfile() != null) {
                        String json = toJsonForUserInfo(result.getLineProfile());
                        upUserInfoFinal(json);
                    }
                    break;
                case CANCEL:
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    break;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
                    Toast.makeText(getApplicationContext(), getString(R.string.authorize_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // Every OK result is forwarded so a pending Twitter authorize call can deliver its
        // callback.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }

        // When the Kakao session consumes the result, super.onActivityResult is skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the versionCode, not the version name, as text, e.g. code 57 gives "57"; if the
     * package lookup fails it returns an empty string.
     */
    public String getVersionNum() {
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            int versionCode = pinfo.versionCode;
            versionName = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The local dialog shadows the mDailog field; the listener is set before execute. A result
     * above zero opens the start page without keyCommand, ERROR_NET_EXCEPTION shows a toast, and
     * other failures are only logged.
     */
    private void upUserInfoFinal(String jsonSrc) {
        Dialog mDailog = CustomDailogFactory.showLoadingDialog(LoginActivity.this);
        ThirdLoginAsyncTask asyncTask = new ThirdLoginAsyncTask(this, jsonSrc, mDailog);
        asyncTask.setOnTaskReturnListener(result -> {
            if (result > 0) {
                CommonAPI.PrintLog("微博/QQ/Facebook登录成功");

                Intent intent = new Intent(LoginActivity.this, StartPageActivity.class);
                intent.putExtra("fromActivity", LoginActivity.class.getSimpleName());
                startActivity(intent);
                finish();
            } else {
                CommonAPI.PrintLog("微博/QQ/Facebook登录网络错误");
                if (result == WebService.ERROR_NET_EXCEPTION) {
                    showShortToast(getString(R.string.error_network_exception));
                }
            }
        });
        asyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: Facebook profile tracking stops, the Facebook session is logged
        // out, and the Kakao callback added in initKakaoClient is removed.
        profileTracker.stopTracking();
        LoginManager.getInstance().logOut();
        Session.getCurrentSession().removeCallback(callback);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs; the method exists because initGoogle registers this activity as the failure
        // listener through enableAutoManage.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }


    /**
     * Login type codes: 0 password, 1 Facebook with public_profile, 2 Google, 3 tourist, 4 LINE, 5
     * Twitter, 6 Kakao; any other value does nothing. When granted is false a centered hint is
     * shown and no login starts.
     */
    private void reqPermission(int pressLoginType) {
        PermissionUtil.requestPermission(this, granted -> {
            if (granted) {
                // Log writing is switched on only after the permissions are granted.
                LogUtils.isWrite = true;
                // A missing network only warns and the login still proceeds, while direct-connect
                // mode aborts every login type.
                if (!WifiAdmin.IsNetworkAvailable(context)) {
                    Toast.makeText(context, getString(R.string.error_network_exception), Toast.LENGTH_SHORT).show();
                }
                if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                    Toast.makeText(context, context.getResources().getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (pressLoginType) {
                    case 0:
                        goToLogin();
                        break;
                    case 1:
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
                        break;
                    case 2:
                        signIn();
                        break;
                    case 3:
                        // Tourist mode saves a user with id -1, the app name as user name and a
                        // fixed signature, makes it the current user and opens the start page like
                        // a successful login.
                        GuGuUser user = new GuGuUser();
                        user.userId = -1;
                        user.userName = StringUtils.getString(R.string.app_name);
                        user.Signature = "tourist mode";
                        user.saveUser(getApplicationContext());
                        GlobalInfo.getInstance(getApplicationContext()).setCurrentUser(user);

                        Intent intent = new Intent(LoginActivity.this, StartPageActivity.class);
                        intent.putExtra("fromActivity", LoginActivity.class.getSimpleName());
                        intent.putExtra("command",keyCommand);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:
                        startLineLogin();
                        break;
                    case 5:
                        startTwitterLogin();
                        break;
                    case 6:
                        startKakaoLogin();
                        break;
                }
            } else {
                ToastUtils.showCenter(activity, R.string.permission_hint_1);
            }
        }, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The dialog shows only until the user has agreed once. Agreeing stores true, reports the
     * grant to MobSDK and initializes MobSDK, while opposing stores false and shows the oppose
     * hint.
     */
    private void checkUserAgreement() {
        if (SharedPreferenceUtils.getUserAgreement()) {
            return;
        }

        UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this);
        userAgreementDialog.show();
        userAgreementDialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                SharedPreferenceUtils.setUserAgreement(true);
                //授权
                MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                    @Override
                    public void onComplete(Void data) {
                        LogUtils.iFromhml("隐私协议授权结果提交：成功");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.iFromhml("隐私协议授权结果提交：失败");
                    }
                });
                MobSDK.init(LoginActivity.this.getApplicationContext());
            }
        });
        userAgreementDialog.setOpposeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                SharedPreferenceUtils.setUserAgreement(false);
                showOpposeHint();
            }
        });

    }

    /**
     * The hint cannot be cancelled and has no close icon; its button calls checkUserAgreement
     * again, so the agreement dialog keeps returning until the user agrees.
     */
    private void showOpposeHint() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_hint2, null);
        TextView mTVMsg = dialogLayout.findViewById(R.id.tv_message);
        ImageView mTVClose = dialogLayout.findViewById(R.id.iv_close);
        mTVMsg.setText(getString(R.string.user_agreement_oppose_hint));
        StrokeTextView mTVOk = dialogLayout.findViewById(R.id.dialog_ok);
        mTVClose.setVisibility(View.GONE);
        mTVOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        mTVOk.resetText(getString(R.string.i_know));
        Dialog mDialog = CustomDailogFactory.createDialog(LoginActivity.this, dialogLayout, false);

        mDialog.setCancelable(false);
        mTVOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                checkUserAgreement();
            }
        });
        mDialog.show();
    }

}
