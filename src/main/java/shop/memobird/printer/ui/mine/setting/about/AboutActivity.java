/*
 * Shows the About screen: the installed version name, a server check for a newer build, and rows
 * that open customer service, an update prompt, and the user agreement or privacy policy pages.
 * initView fills the version labels and starts an update check whose result may swap the main
 * label for a red update notice. initOnClick wires the rows, and the version row repeats the check
 * to offer the update dialog. onResume and onPause bracket the Umeng page timing under TAG.
 */
package shop.memobird.printer.ui.mine.setting.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityAboutBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.web.UserAgreementActivity;
import shop.memobird.printer.update.CheckUpdateUtil;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * @Description: 关于设置界面
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    /**
     * Simple class name, used both as the log tag and as the Umeng page name, so the start and end
     * calls in onResume and onPause pair on the same key.
     */
    private final String TAG = AboutActivity.class.getSimpleName();


    /**
     * Launches the screen from the given activity with no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so this entry appears ahead of anything the base class
        // runs during creation.
        CommonAPI.PrintLog(TAG, "____onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // With a version name of 2.3.1 the main label reads " V2.3.1" (with a leading space) and
        // the gray label reads "V2.3.1"; a null or empty name leaves both labels with their layout
        // text.
        String version = PhoneUtils.getVersionName(getApplicationContext());
        if (!StringUtil.isNullOrEmpty(version)) {
            binding.tvVersion.setText(" V" + version);
            binding.tvVersionGray.setText("V" + version);
        }

        // The callback compares the server's versionCode with the installed one. Only a strictly
        // higher server code, e.g. server 25 over installed 24, replaces the label text with the
        // update hint and turns it red. A null result or an equal code leaves the version label as
        // set above.
        CheckUpdateUtil.checkUpdate(this, new CheckUpdateUtil.ReturnUpdateInfo() {
            @Override
            public void returnUpdateInfo(AppVersion appVersion) {
                if (appVersion != null) {
                    LogUtils.iFromhml("服务器版本：" + appVersion.getVersionCode() + "当前版本：" + PhoneUtils.getVersionCode(context));
                    if (appVersion.getVersionCode() > PhoneUtils.getVersionCode(context)) {
                        String currentVersion = PhoneUtils.getVersionName(context);
                        binding.tvVersion.setText(getString(R.string.hint_update_soft) + "," + getString(R.string.new_version_on_server));
                        binding.tvVersion.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnClick() {
        binding.rlService.setOnClickListener(view -> {
            Intent intent = new Intent(context, CustomerServiceActivity.class);
            startActivity(intent);
        });

        // Repeats the update check on each tap; the update dialog appears only when the server
        // code is higher, so an up-to-date install gets no visible response.
        binding.rlVersion.setOnClickListener(view -> {
            CheckUpdateUtil.checkUpdate(context, new CheckUpdateUtil.ReturnUpdateInfo() {
                        @Override
                        public void returnUpdateInfo(AppVersion appVersion) {
                            if (appVersion != null) {
                                CommonAPI.PrintLog("memobird updateInfo.getVersionName()", appVersion.getVersionName());
                                if (appVersion.getVersionCode() > PhoneUtils.getVersionCode(context)) {
                                    CustomDailogFactory.showUpdateDialog(context, appVersion);
                                }
                            }
                        }
                    }
            );
        });


        //用户协议
        binding.rlUserAgreement.setOnClickListener(v -> {
            // Both agreement rows open the same web activity and differ only in the type extra (1
            // here, 0 for privacy) and the page title; fromActivity carries the simple class name
            // of context.
            Intent startIntent = new Intent(context, UserAgreementActivity.class);
            startIntent.putExtra("fromActivity", context.getClass().getSimpleName());
            startIntent.putExtra("type", 1);
            startIntent.putExtra("pageTitle", getString(R.string.user_agreement_hint_4));
            startActivity(startIntent);
        });
        //隐私权政策
        binding.rlPrivateAgreement.setOnClickListener(v -> {
            Intent startIntent = new Intent(context, UserAgreementActivity.class);
            startIntent.putExtra("fromActivity", context.getClass().getSimpleName());
            startIntent.putExtra("type", 0);
            startIntent.putExtra("pageTitle", getString(R.string.user_agreement_hint_2));
            startActivity(startIntent);
        });
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Started after super.onResume and ended after super.onPause, so the measured page span
        // matches the period the screen is visible.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

}
