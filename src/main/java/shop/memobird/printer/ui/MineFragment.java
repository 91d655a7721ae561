/*
 * Builds the tab in initView, choosing visitor or member rows from the current user, and wires
 * each row to its screen in initOnClick. Every onResume then refreshes the header and the message
 * dot from GlobalInfo and MessageManage. MainActivity also pushes list broadcasts into msgUpdate,
 * which redraws only the dot, and only once the binding exists. Cache clearing starts from the
 * dialog callback; a timer later returns to the main thread to update the row title. onResume and
 * onPause bracket the analytics page timing.
 */
package shop.memobird.printer.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.ClipboardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityMyBinding;
import shop.memobird.printer.ui.base.BaseFragment;
import shop.memobird.printer.ui.material.MyMaterialListActivity;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivity;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsListActivity;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.ui.mine.setting.SettingActivity;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.user.userinfo.UserEditActivity;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.dialog.ClearCacheDialog;
import shop.memobird.printer.widget.dialog.LoadingDialog;
import shop.memobird.printer.wxapi.ShareDeviceActivity;

/**
 * Mine tab: the user's header and the entries for devices, friends, materials, messages, history,
 * sharing, language and settings. A visitor sees the sign-in prompt and only the language, device
 * and clear-cache rows.
 */
public class MineFragment extends BaseFragment<ActivityMyBinding> {
    /**
     * Serves as both the log tag and the analytics page name, so onPageStart and onPageEnd get the
     * same string and pair up.
     */
    public static String TAG = "MineFragment";

    /**
     * Returns a new fragment on every call, not a shared one.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my;
    }

    @Override
    protected void initView() {
        // Visitor state is read only here; onResume never changes these visibilities, so they stay
        // as they were when the view was built.
        boolean isVisitor = GlobalInfo.getInstance(activity).getCurrentUser().isVisitor();
        binding.loginTv.setVisibility(isVisitor ? View.VISIBLE : View.GONE);
        binding.touristLayout.setVisibility(isVisitor ? View.VISIBLE : View.GONE);
        binding.tvUserName.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        binding.llGuguNumCopy.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        binding.arrowIv.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        binding.loginLayout.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        // The title shows the size when the view is built; clearUp rewrites it after a clear.
        setCacheSize();
    }

    @Override
    protected void initOnClick() {
        binding.llMeEdit.setOnClickListener(v -> {
            // A visitor has no profile; the sign-in prompt is the way in.
            if (GlobalInfo.getInstance(activity).getCurrentUser().isVisitor())
                return;
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL1);
            UserEditActivity.startAction(activity);
        });
        binding.llGuguNumCopy.setOnClickListener(v -> {
            // Copies the number of mUser, not of the user that updateUserInfo reads again from
            // GlobalInfo on each resume.
            ClipboardUtils.copyText(mUser.getGgNumber());
            ToastUtils.showBottom(activity, R.string.copy_success);
        });
        // The sign-in prompt calls CommonAPI.logout instead of opening a sign-in screen itself.
        binding.loginTv.setOnClickListener(v -> CommonAPI.logout(getActivity()));
        // The visitor and member layouts each have their own device row and language row, so both
        // rows of each pair share one handler.
        binding.myDeviceView.setOnClick(v -> openDevices());
        binding.touristMyDeviceView.setOnClick(v -> openDevices());
        binding.myFriendsView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_FRIEND1);
            FriendsListActivity.startAction(activity);
        });
        binding.myMaterialView.setOnClick(v -> MyMaterialListActivity.startAction(activity));
        binding.myMsgView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_MESSAGE1);
            MessageActivity.startAction(activity);
        });
        binding.historyView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_HISTORY1);
            ScripHistoryActivity.startAction(activity);
        });
        binding.shareView.setOnClick(v -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_SHARE_MEMOBIRD1);
            ShareDeviceActivity.startAction(activity);
        });
        binding.alnguageView.setOnClick(v -> openLanguage());
        binding.touristLalnguageView.setOnClick(v -> openLanguage());
        binding.setttingView.setOnClick(v -> SettingActivity.startAction(activity));
        // The callback ignores the dialog's type argument, so any confirmation starts the clear.
        binding.clearCacheView.setOnClick(v -> ClearCacheDialog.showDialog(activity, type -> clearUp()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModelObservable() {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        // The tab has no pull-to-refresh, so the base class gets null.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the profile or message screens shows their changes.
        updateUserInfo();
        // Runs after updateUserInfo's visitor return, so visitors get the dot refreshed as well.
        updateMsgRedDot();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Called by MainActivity for each friend or scrip list broadcast; any of them may change the
     * unread messages.
     */
    public void msgUpdate(Intent intent) {
        CommonAPI.PrintLog(TAG, TAG + " msgUpdate " + intent.getAction());
        // The broadcast can arrive before the view of a just added fragment exists.
        if (binding == null)
            return;
        updateMsgRedDot();
    }

    private void updateUserInfo() {
        GuGuUser user = GlobalInfo.getInstance(activity).getCurrentUser();
        if (user.isVisitor())
            return;
        // The same default head serves as placeholder and as error image, so a missing or failed
        // picture looks the same.
        GlideUtil.loadHeader(activity, user.getPic(), R.drawable.icon_default_head, R.drawable.icon_default_head, binding.ivUserPic);
        binding.tvUserName.setText(user.getUserName());
        // The label and the number are joined directly, so any separator must be part of the label
        // string.
        binding.tvGuguNum.setText(getString(R.string.gugu_num) + user.getGgNumber());
    }

    /**
     * The dot counts unread scrips and friend notices together, as the message screen lists both.
     */
    private void updateMsgRedDot() {
        // Both counts come from the shared MessageManage instance, so the dot matches what the
        // message screen last recorded.
        int unread = MessageManage.getInstance().countUnreadMsgOfScrip() + MessageManage.getInstance().countUnreadMsgOfFriendNotice();
        binding.myMsgView.setRedDotVisible(unread > 0);
    }

    private void openDevices() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_MY_DEVICE1);
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("fragmentNumber", 5);
        startActivity(intent);
    }

    /**
     * The app follows the system language (LanguageUtil), so the row leads to the system's
     * language settings.
     */
    private void openLanguage() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_LANGUAGE1);
        // Nothing is stored in the app; the change happens in the system settings.
        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }

    private void setCacheSize() {
        binding.clearCacheView.setTitle(getString(R.string.clear_cache) + "(" + FileUtils.getTotalCacheSize(activity) + ")");
    }

    /**
     * As in SettingActivity: the cache is cleared at once, and the dialog and the size are updated
     * a second later on the main thread.
     */
    private void clearUp() {
        // The dialog has to be on screen before the clear, which runs right away on the calling
        // thread.
        LoadingDialog.showDialog(activity);
        FileUtils.clearAllCache(activity);
        // A new Timer is made for each clear, and the one-second delay only keeps the loading
        // dialog visible.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer's own thread, so the dialog, the title and
                // the toast are switched back to the UI thread.
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismissDialog();
                    setCacheSize();
                    ToastUtils.showCenter(activity, R.string.clear_finish);
                });
            }
        }, 1000);
    }
}
