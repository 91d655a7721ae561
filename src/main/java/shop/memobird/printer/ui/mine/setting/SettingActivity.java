/*
 * Settings menu screen that sends each row tap to another screen or action, shows the current
 * cache size, and shows red dots for feedback replies and a newer version. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy. Its sticky subscriber sets the about
 * row's dot from events posted earlier. Each onResume asks SettingViewModel to recheck the
 * feedback badge. The observer set in initViewModelObservable passes each new isRed value to the
 * feedback row's dot. Clearing the cache runs through a confirmation dialog and then a timed
 * refresh of the size title.
 */
package shop.memobird.printer.ui.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.databinding.ActivitySettingBinding;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.ui.mine.setting.about.AboutActivity;
import shop.memobird.printer.ui.mine.setting.faq.FAQWebViewActivity;
import shop.memobird.printer.ui.mine.setting.feedback.FeedBackActivity;
import shop.memobird.printer.ui.mine.setting.security.SecurityActivity;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.widget.dialog.ClearCacheDialog;
import shop.memobird.printer.widget.dialog.LoadingDialog;
import shop.memobird.printer.widget.dialog.OpenEmailDialog;

public class SettingActivity extends BaseMvvmActivity<ActivitySettingBinding,SettingViewModel> {

    public static void  startAction(Activity activity){
        activity.startActivity(new Intent(activity,SettingActivity.class));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky events are delivered as soon as registration happens, so newVersionRed may run
        // during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }



    @Override
    protected void initView() {
        // Title reads as the clear-cache label followed by the size in parentheses.
        String totalCacheSize = FileUtils.getTotalCacheSize(activity);
        binding.clearCacheView.setTitle(StringUtils.getString(R.string.clear_cache)+"("+totalCacheSize+")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the dot changes after the user returns from the feedback
        // screen.
        viewModel.getFeedbackRed();
    }

    @Override
    protected void initViewModelObservable() {
        viewModel.isRed.observe(this,b->{
            binding.feedbackView.setRedDotVisible(b);
        });
    }

    @Override
    protected void initOnClick() {
        binding.accountView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_SETTING2);
            SecurityActivity.startAction(activity);
        });

        binding.noteSettingView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_SETTING4);
            ScripConfigActivity.startAction(activity);
        });

        // The dialog's callback position is ignored; any confirmation runs clearUp.
        binding.clearCacheView.setOnClick(v -> ClearCacheDialog.showDialog(activity,position -> clearUp()));

        binding.helpView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_SETTING12);
            FAQWebViewActivity.startAction(activity);
        });

        binding.feedbackView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_SETTING12);
            FeedBackActivity.startAction(activity);
        });

        binding.aboutView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_SETTING11);
            AboutActivity.startAction(activity);
        });

        binding.contactUsView.setOnClick(v -> {
            OpenEmailDialog.showDialog(activity,position -> openEmail());
        });

        binding.btnLogout.setOnClickListener(v -> {
            UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_LOGOUT);
            CommonAPI.logout(activity);
        });
    }

    /**
     * Clears the cache on the calling thread, then waits 1000 ms on a Timer before re-reading the
     * size on the UI thread. It then dismisses the loading dialog, updates the title and shows a
     * toast. The timer cancels itself inside its only task, so its thread does not linger.
     */
    public void clearUp() {
        LoadingDialog.showDialog(activity);
        FileUtils.clearAllCache(activity);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(() -> {
                    LoadingDialog.dismissDialog();
                    String totalCacheSize = FileUtils.getTotalCacheSize(activity);
                    binding.clearCacheView.setTitle(StringUtils.getString(R.string.clear_cache)+"("+totalCacheSize+")");
                    ToastUtils.showCenter(activity,R.string.clear_finish);
                });
            }
        }, 1000);
    }

    /**
     * Opens a chooser for a SENDTO mailto intent addressed to the support mailbox.
     */
    private void openEmail(){
        Uri uri = Uri.parse("mailto:" + "support@mail.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
        startActivity(Intent.createChooser(intent, "选择邮箱"));
    }

    /**
     * Only events with code 3 are handled; their data is cast to Boolean and sets the about row's
     * red dot.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void newVersionRed(BaseEvent baseEvent){
        if(baseEvent.getCode() == 3){
            binding.aboutView.setRedDotVisible((Boolean) baseEvent.getData());
        }
    }

}
