/*
 * Shows the screen on which a user who scanned a shared-device QR code confirms binding to that
 * printer. startAction passes the scanned text and the caller's class name. initData pulls the
 * share id from the text and asks the view model for the share details. The codes that come back
 * through goBindState and bindState pick one of three panels: confirm, success or failure. Only
 * one panel is visible at a time, because goBindAlert, goBindSuccess and goBindFail each hide the
 * other two. The confirm button sends the bind request, and its result code decides between the
 * success and failure panels.
 */
package shop.memobird.printer.ui.mine.device.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityShareBindingAlertBinding;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.view.TitleBarView;

public class ShareBindingAlertActivity extends BaseMvvmActivity<ActivityShareBindingAlertBinding, ShareBindingAlertViewModel> {

    /**
     * Log tag passed to LogUtils.ChanLog.
     */
    private static final String TAG = "ShareBindingAlertActivity";

    /**
     * 接收者绑定设备提示界面入口
     *
     * @param activity
     * @param shareId
     */
    public static void startAction(Activity activity, String shareId) {
        Intent intent = new Intent(activity, ShareBindingAlertActivity.class);
        // The raw scanned text is passed as-is; initData does the parsing.
        intent.putExtra("shareId", shareId);
        // The caller's simple class name lets the back handlers tell whether the user came from
        // the scanner.
        intent.putExtra("fromActivity", activity.getClass().getSimpleName());
        activity.startActivity(intent);
        // The caller is closed here, so the back handlers restart the scanner explicitly instead
        // of relying on the back stack.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.ChanLog(TAG, "ShareBindingAlertActivity");
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_binding_alert;
    }

    @Override
    protected void initOnClick() {
        binding.titleShareBindingAlert.setOnBackListener(new TitleBarView.BackListener() {
            @Override
            public void onBackListener() {
                // If the extra is missing, getStringExtra gives null and equalsIgnoreCase(null) is
                // false, so the activity just finishes.
                if (NewQrScanActivity.class.getSimpleName().equalsIgnoreCase(getIntent().getStringExtra("fromActivity"))) {
                    NewQrScanActivity.startAction(activity);
                }
                finish();
            }
        });

        // Back from the success panel goes to the main screen rather than the scanner.
        binding.titleSharedSuccess.setOnBackListener(new TitleBarView.BackListener() {
            @Override
            public void onBackListener() {
                MainActivity.startAction(activity);
                finish();
            }
        });

        binding.titleSharedFailed.setOnBackListener(new TitleBarView.BackListener() {
            @Override
            public void onBackListener() {
                Intent intent = getIntent();
                if (NewQrScanActivity.class.getSimpleName().equalsIgnoreCase(intent.getStringExtra("fromActivity"))) {
                    NewQrScanActivity.startAction(activity);
                }
                finish();
            }
        });

        // With no network the click does nothing and shows no message. A null inviter name means
        // the info request never succeeded, because the view model sets it only on a successful
        // response. The name check is case-insensitive and shows the same message as server code
        // -7.
        binding.tvAlertGoBinding.setOnClickListener(view -> {
            if (NetWorkUtil.isNetworkConnected(ShareBindingAlertActivity.this)) {
                if (viewModel.inviterUserNameLive.getValue() == null) {//网络问题未获取到用户名
                    ToastUtils.showBottom(activity, activity.getString(R.string.error_network_exception));
                } else if (viewModel.inviterUserNameLive.getValue().equalsIgnoreCase(GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserName())) {
                    goBindFail(R.string.tips_unbind_own_shared);
                } else {
                    // shareIdLive is set in initData before the info request is sent. So once the
                    // inviter name is non-null, this value is present too.
                    if (!viewModel.shareIdLive.getValue().isEmpty()) {
                        ToastUtils.showBottom(activity, activity.getString(R.string.binding));
                        viewModel.deviceSharesBand(viewModel.shareIdLive.getValue(), true);
                    }
                }
            }
        });

        // Opens the scanner again without finishing this screen.
        binding.btnFailedContinueShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫码使用分享
                NewQrScanActivity.startAction(activity);
            }
        });

        binding.btnUseSharedDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定成功后打开笔记本
                InsertNotebookType type = new InsertNotebookType();
                type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
                // Opens the notebook for the current user in insert mode, then closes this screen
                // so back does not return to a finished binding.
                NotebookActivity.StartActionFromBind(activity, GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().userId, type);
                finish();
            }
        });

    }

    /**
     * Left empty; which panel shows is decided by the observers.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        LogUtils.ChanLog(TAG, "initData");
        viewModel.setActivity(this);
        String shareId = getIntent().getStringExtra("shareId");
        // Without a network the scan is not parsed and no panel is switched on; only a toast
        // appears.
        if (NetWorkUtil.isNetworkConnected(activity)) {

            if (shareId.contains("shareId=")) {
                // Keeps everything after the first '=' in the whole string. For example,
                // "shareId=42" gives "42".
                shareId = shareId.substring(shareId.indexOf("=") + 1);
                viewModel.shareIdLive.setValue(shareId);
                viewModel.getDeviceSharesInfo(shareId, true);
            } else {
                // Text without "shareId=" sends no request, so the inviter name stays null and the
                // confirm button only shows a network toast.
                ToastUtils.showCenter(activity, activity.getString(R.string.tips_qr_code_invalid));
            }
        } else {
            ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
        }
    }

    @Override
    protected void initViewModelObservable() {
        //获取设备分享信息
        viewModel.deviceSharesInfo.observe(this, getDeviceShareInfoResponse -> {
            //界面显示的是分享创建事件，非领取时间
            binding.tvReceivedDatetime.setText(activity.getString(R.string.tips_datetime) + getDeviceShareInfoResponse.getCreateTime());
        });

        viewModel.inviterUserNameLive.observe(this, s -> {
            // An empty name leaves the invite line with its layout text.
            if (!s.isEmpty()) {
                binding.tvTipsWhoInvite.setText(s + " " + activity.getString(R.string.tips_who_invite));
            }
        });

        //扫码跳到绑定时，状态结果
        viewModel.goBindState.observe(this, integer -> {
            // Codes come from the info request. -7, -6 and -5 to -1 each show the failure panel
            // with their own message. 1 shows the confirm panel. Any other code leaves the panels
            // as they are.
            if (integer != null) {
                LogUtils.ChanLog("goBindState", integer.toString());
                switch (integer) {
                    case -7:
                        goBindFail(R.string.tips_unbind_own_shared);
                        break;

                    case -6:
                        goBindFail(R.string.tips_be_bound_device);
                        break;

                    case -5:
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        goBindFail(R.string.tips_qr_code_invalid);
                        break;

                    case 1://成功：跳转绑定弹窗
                        goBindAlert();
                        break;

                    default:
                        break;
                }
            }
        });
        //确认按钮状态结果
        viewModel.bindState.observe(this, integer -> {
            // Codes come from the bind request and use the same failure mapping as goBindState.
            // Here, though, 1 means the binding is done and shows the success panel.
            LogUtils.ChanLog("bindState", integer.toString());
            if (integer != null) {
                switch (integer) {
                    case -7:
                        goBindFail(R.string.tips_unbind_own_shared);
                        break;

                    case -6:
                        goBindFail(R.string.tips_be_bound_device);
                        break;

                    case -5:
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        goBindFail(R.string.tips_qr_code_invalid);
                        break;

                    case 1://成功：跳转绑定成功
                        goBindSuccess();
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * 跳转绑定设备提示界面
     */
    private void goBindAlert() {
        // Hides the other two panels so that only the confirm panel is shown.
        binding.layoutBindingFailed.setVisibility(View.GONE);
        binding.layoutBindingSuccess.setVisibility(View.GONE);
        binding.layoutBindingAlert.setVisibility(View.VISIBLE);
        //控件颜色
        binding.ivSharedBindingAlert.setImageResource(R.drawable.share_binding_alert);
        binding.tvAlertGoBinding.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
    }

    /**
     * 跳转绑定成功界面
     *
     */
    private void goBindSuccess() {
        //绑定成功
        binding.layoutBindingAlert.setVisibility(View.GONE);
        binding.layoutBindingFailed.setVisibility(View.GONE);
        binding.layoutBindingSuccess.setVisibility(View.VISIBLE);
        //控件颜色
        binding.ivSharedSuccess.setImageResource(R.drawable.pic_success);
        binding.rgiBoundUserAvatar.setImageResource(R.drawable.owner_default_avatar);
        binding.btnUseSharedDevice.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        //显示分享者用户名
        binding.tvBoundDeviceUsername.setText(viewModel.deviceSharesInfo.getValue().getUserName() + activity.getString(R.string.whose_memobird));

    }

    /**
     * 跳转绑定设备失败界面
     */
    private void goBindFail(int tips) {
        // The failure panel can replace the confirm panel at any stage, from either request.
        binding.layoutBindingAlert.setVisibility(View.GONE);
        binding.layoutBindingSuccess.setVisibility(View.GONE);
        binding.layoutBindingFailed.setVisibility(View.VISIBLE);
        binding.btnFailedContinueShared.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        // tips is a string resource id; setText(int) looks up the text.
        binding.tvTipsSharedFailed.setText(tips);
    }


}
