/*
 * Launch screen that decides where to route the user at app start. onCreate stores a matching
 * deep-link URL in GlobalInfo and normalises the fromActivity extra, then calls init and
 * findViewById. init reads the first-run flag. It then either goes straight to MainActivity or
 * asks for storage and phone-state permissions first. Once permission is granted,
 * reqReadPhoneStateSuccess publishes the stored user and loginByType re-authenticates it by open
 * type through an async task. Each task callback ends in loadDataFromeServer, which opens
 * MainActivity, or in LoginActivity. loadDataFromeServer only acts when GlobalInfo already holds a
 * current user, so that user must be set before it runs.
 */
package shop.memobird.printer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.guide.GuideActivity;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.ui.user.task.LoginAsyncTask;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.wxapi.LoginData;
import shop.memobird.printer.wxapi.Parameter;
import shop.memobird.printer.wxapi.ThirdLoginAsyncTask;

public class StartPageActivity extends BaseActivity {
    private static final String TAG = "StartPageActivity";
    /**
     * Starts false and is overwritten in init from preferences, where a missing key reads as true;
     * it is consulted only when there is no stored user, to pick GuideActivity over LoginActivity.
     */
    boolean isFirstIn = false;

    /**
     * Simple class name of the launching activity, never null after onCreate; init compares it
     * with LoginActivity's name.
     */
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        ImmersionBarUtil.initCustomColor(this, false, R.color.transparent);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtils.ChanLog(TAG, uri.toString());
            // Only URIs whose scheme is guguoversea (any case) and whose full string contains both
            // substrings are kept as the share URL; every other URI is only logged.
            if (uri.getScheme().equalsIgnoreCase("guguoversea")) {
                if (uri.toString().contains("memobird")
                        && uri.toString().contains("sharedevice?shareId=")) {
                    GlobalInfo.getInstance(getApplication()).setShareUrl(uri.toString());
                }

            }
        }
        fromActivity = intent.getStringExtra("fromActivity");
        // Mapping null to "" lets init pass this value to compareTo without a null argument.
        if (null == fromActivity) {
            fromActivity = "";
        }

        // init may already have started another activity and called finish(), but finish() does
        // not stop this method, so findViewById still runs and fills the version label.
        init();
        findViewById();
    }

    /**
     * Makes no request itself: with a current user in GlobalInfo it opens MainActivity and
     * finishes, forwarding the command extra (0 when absent); with no user it does nothing and
     * this screen stays.
     */
    public void loadDataFromeServer() {
        CommonAPI.PrintLog("loadDataFromeServer");
        GuGuUser mUser = GlobalInfo.getInstance(getApplication()).getCurrentUser();
        CommonAPI.PrintLog("本地存储的User信息：" + (mUser != null ? mUser.toJson() : null));
        if (null != mUser) {
            Intent i = new Intent();
            i.setClass(StartPageActivity.this, MainActivity.class);
            i.putExtra("fromActivity", StartPageActivity.class.getSimpleName());
            i.putExtra("command", getIntent().getIntExtra("command", 0));
            startActivityForResult(i, 0);
            finish();
        }
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void init() {
        SharedPreferences preferences = getSharedPreferences("shop.memobird.printer",
                MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // Returning from LoginActivity skips the permission prompt and goes straight to the user
        // check in loadDataFromeServer.
        if (LoginActivity.class.getSimpleName().compareTo(fromActivity) == 0) {
            loadDataFromeServer();
        } else {
            // A true result enables LogUtils.isWrite and continues to the stored-user check; false
            // sends the user to LoginActivity and closes this screen.
            PermissionUtil.requestPermission(this, result -> {
                        if (result) {
                            LogUtils.isWrite = true;
                            reqReadPhoneStateSuccess();
                        } else {
                            startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE"
                    , "android.permission.READ_EXTERNAL_STORAGE"
                    , "android.permission.READ_PHONE_STATE");

        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {

        // Shows "V" plus the version name, e.g. 2.3.1 becomes "V2.3.1"; a null or empty name
        // leaves the layout's own text.
        MyTextView VersionText = (MyTextView) findViewById(R.id.tv_version);
        String ver = PhoneUtils.getVersionName(this);
        if (!StringUtil.isNullOrEmpty(ver)) {
            VersionText.setText("V" + ver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 根据本地存储的user值决定跳转到主页面还是登录页
     */
    public void reqReadPhoneStateSuccess() {
        // The stored user is published to GlobalInfo before branching, because
        // loadDataFromeServer() reads it from there. No stored user means the first-run guide, or
        // the login screen once the guide was seen; visitors skip the server login.
        GuGuUser user = GuGuUser.getCurrentUser(getApplication());
        GlobalInfo.getInstance(getApplication()).setCurrentUser(user);
        if (user != null) {
            if (!user.isVisitor()) {
                loginByType(user);
            } else {
                loadDataFromeServer();
            }
        } else {
            startActivity(new Intent(StartPageActivity.this, isFirstIn ? GuideActivity.class : LoginActivity.class));
            finish();
        }

    }

    /**
     * The SSID check comes first and bypasses any server login. Otherwise LOGIN_NORMAL uses
     * LoginAsyncTask, the eight listed third-party types use ThirdLoginAsyncTask, and any other
     * open type starts nothing and leaves this screen open.
     */
    private void loginByType(GuGuUser loginUser) {
        if (WifiAdmin.getInstance(this).getCurrentConnectSSID().contains("memobird2-")) {
            // GlobalInfo's user is non-null here because reqReadPhoneStateSuccess set it to
            // loginUser just before calling this method.
            CommonAPI.PrintLog("本地存储的User信息：" + GlobalInfo.getInstance(getApplication()).getCurrentUser().toJson());
            Intent i = new Intent();
            i.setClass(StartPageActivity.this, MainActivity.class);
            i.putExtra("fromActivity", StartPageActivity.class.getSimpleName());
            // Unlike loadDataFromeServer, this path does not forward the command extra.
            startActivityForResult(i, 0);
            // Called right after startActivity so the push-left animations apply to this
            // transition.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
            return;
        }

        if (loginUser.getOpenType() == GuGuUser.LOGIN_NORMAL) {
            LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this, loginUser);
            loginAsyncTask.execute();
            loginAsyncTask.setOnTaskReturnListener(new LoginAsyncTask.OnTaskReturnListener() {

                @Override
                public void returnResult(int result) {
                    // A positive result counts as a successful login and continues to
                    // MainActivity; zero or negative falls back to the login screen.
                    if (result > 0) {
                        loadDataFromeServer();
                    } else {
                        Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });


            // 第三方账号登陆
        } else if (loginUser.getOpenType() == GuGuUser.LOGIN_WEIXIN
                || loginUser.getOpenType() == GuGuUser.LOGIN_SINA
                || loginUser.getOpenType() == GuGuUser.LOGIN_QQ
                || loginUser.getOpenType() == GuGuUser.LOGIN_FACEBOOK
                || loginUser.getOpenType() == GuGuUser.LOGIN_GOOGLE
                || loginUser.getOpenType() == GuGuUser.LOGIN_LINE
                || loginUser.getOpenType() == GuGuUser.LOGIN_TWITTER
                || loginUser.getOpenType() == GuGuUser.LOGIN_KAKAO
        ) {

            String msgJson = packJson(loginUser, loginUser.getOpenType());

            // An empty payload returns here, so no task starts and no screen change happens.
            if (msgJson.isEmpty()) {
                return;
            }
            ThirdLoginAsyncTask loginAsyncTask = new ThirdLoginAsyncTask(this, msgJson);
            loginAsyncTask.setOnTaskReturnListener(new ThirdLoginAsyncTask.OnThirdTaskReturnListener() {
                @Override
                public void returnResult(int result) {
                    if (result > 0) {
                        loadDataFromeServer();
                    } else {
                        Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            // Here the listener is attached before execute, the reverse of the order used for
            // LoginAsyncTask.
            loginAsyncTask.execute();
        }
    }

    /**
     * Builds the third-party login request as JSON from the app version code, the current local
     * time, the user's openid, name and picture, GlobalInfo's server IP, and a device string. The
     * version code falls back to "" when the package lookup throws.
     */
    private String packJson(GuGuUser user, int openType) {
        String versionCode = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Uses the device's default locale and time zone, giving a 19-character timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date();
        String cmdSendt = format.format(date);

        String openid = user.getOpenid();
        String userName = user.getUserName();
        String pin = GlobalInfo.getInstance().getServerIp();
        String pic = user.getPic();
        // Spaces are removed from the model so that single spaces separate the parts of the device
        // string: brand "x" and model "Y 2" give "x Y2 " followed by the Android ID.
        String mPhoneModel = android.os.Build.MODEL.replace(" ", "");

        String imei = android.os.Build.BRAND + " " + mPhoneModel + " " + GlobalInfo.returnAndroidId(this);

        Parameter parameter = new Parameter(openid, openType, userName, "", "", versionCode, pin, pic, "", imei, "2");
        LoginData loginData = new LoginData(cmdSendt, parameter);
        String msgJson = loginData.toJson();
        CommonAPI.PrintLog("msgJson" + msgJson);
        return msgJson;
    }
}
