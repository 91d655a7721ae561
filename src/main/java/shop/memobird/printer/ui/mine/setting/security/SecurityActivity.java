/*
 * Security-center screen with one row that leads to the password change screen. A tap first
 * records a Umeng event. Then, when WifiAdmin reports direct-connect mode, a toast asks the user
 * to switch to network printing instead of opening ModifyPasswdActivity. The lifecycle methods log
 * each stage and pair the Umeng page start and end under TAG.
 */
package shop.memobird.printer.ui.mine.setting.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.databinding.ActivitySecurityBinding;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;

/**
 * 安全中心
 */
public class SecurityActivity extends BaseActivity<ActivitySecurityBinding> {

    /**
     * Needs an Activity, which is passed through to startActivity with no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SecurityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivitySecurityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initOnClick() {
        // The event is counted on every tap, whether or not the password screen opens.
        binding.rlResetPasswd.setOnClickListener(view -> {
            UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING3);
            // In direct-connect mode the password screen is never reached from this row.
            if(WifiAdmin.getInstance(context).isDerectConnecMode()){
                ToastUtils.showBottom(context,getString(R.string.switch_to_network_print)) ;
            }else {
                ModifyPasswdActivity.startAction(activity);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Logs only after super.onCreate has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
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


    /**
     * Simple class name used for the logs and the page statistics.
     */
    private final String TAG = SecurityActivity.class.getSimpleName();
}
