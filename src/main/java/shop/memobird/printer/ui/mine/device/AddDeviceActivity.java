/*
 * Screen for adding a printer that switches one content area between a Bluetooth search fragment
 * and a QR-code camera fragment. init starts in Bluetooth mode. The tabs switch modes, and the
 * scan tab asks for the camera permission first. Each start method opens a new transaction in the
 * shared fragmentTransaction field before hideAllFragment queues its changes into it, so that call
 * order must be kept. The capture fragment is removed and re-created whenever scanning restarts,
 * while the Bluetooth fragment is only hidden. Every outcome of the QR callback, including dialogs
 * closed with cancel, ends in reLayout, which restarts scanning on the QR tab; download codes are
 * passed to BindDeviceUtil.
 */
package shop.memobird.printer.ui.mine.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureFragment;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * 添加小印机的Activity
 */

public class AddDeviceActivity extends BaseActivity {
    private final String TAG = AddDeviceActivity.class.getSimpleName();

    /**
     * Values of addDeviceType. The click listeners compare against the literals 0 and 1, so these
     * numbers must stay as they are.
     */
    private static final int ADD_DEVICE_SCAN_BLUE = 0;
    private static final int ADD_DEVICE_SCAN_QR = 1;

    /**
     * Becomes true the first time the QR tab is entered and is not reset when going back to
     * Bluetooth. It keeps the bind hint dialog from showing on later QR visits and, together with
     * addDeviceType, lets reLayout restart the camera.
     */
    private boolean isInitScanQR = false;
    private int addDeviceType = ADD_DEVICE_SCAN_BLUE;

    private ImageView iv_back;
    private MyTextView tv_back, tv_right;
    private MyTextView titleView;

    private RelativeLayout select_blue_device, select_scan_device;
    private ImageView select_blue_device_ico, select_scan_device_ico;
    private TextView select_blue_title, select_scan_title;

    private BaseFragment scanBleFragment;

    // 扫码相关的参数
    private CaptureFragment captureFragment;
    /**
     * Shared with hideAllFragment, which queues its remove and hide into whatever transaction is
     * stored here. Each start method replaces it with a newly begun one before calling
     * hideAllFragment.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * 启动这个Activity的Intent
     *
     * @param context
     */
    public static void startAction(Activity context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scan fragments are not restored: init adds the Bluetooth one anew, as on a first start.
        super.onCreate(null);
        LogUtils.iFromhml(TAG + ":oncreate--");
        setContentView(R.layout.activity_add_device);
        CommonAPI.setSysStateBarColor(this,getResources().getColor(R.color.bg_me_page2));
        findViewById();
        setListener();
        init();
    }


    @Override
    protected void init() {
        // Resets to the Bluetooth tab. Clearing the flag makes the next switch to QR show the bind
        // hint dialog again.
        addDeviceType = ADD_DEVICE_SCAN_BLUE;
        isInitScanQR = false;
        startScanBle();
    }

    @Override
    protected void reLayout() {
        // Only restarts the camera when the QR tab is active and has been opened before. On the
        // first onResume the Bluetooth tab is active, so nothing happens. The QR callback and its
        // dialogs call this to resume scanning after each result.
        if (addDeviceType == ADD_DEVICE_SCAN_QR && isInitScanQR) {
            startScanQR();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen from another activity re-adds a fresh capture fragment when the
        // QR tab was active.
        reLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideAllFragment();
    }


    @Override
    protected void findViewById() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tv_back = (MyTextView) findViewById(R.id.tv_left);
        tv_back.setVisibility(View.GONE);
        tv_right = (MyTextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
        titleView = (MyTextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.add_device));
        select_blue_device = (RelativeLayout) findViewById(R.id.add_device_blue_rl);
        select_scan_device = (RelativeLayout) findViewById(R.id.add_device_scan_rl);
        select_blue_device_ico = (ImageView) findViewById(R.id.add_device_search_blue_ico);
        select_scan_device_ico = (ImageView) findViewById(R.id.add_device_scan_ico);
        select_blue_title = (TextView) findViewById(R.id.add_device_search_blue_title);
        select_scan_title = (TextView) findViewById(R.id.add_device_scan_title);


    }

    /**
     * 设置选择按钮的状态
     *
     * @param scanQR
     */
    private void selectButtonStatus(boolean scanQR) {
        // Only updates the mode state and tab colours, so callers must start the matching fragment
        // themselves. The QR branch is called after startScanQR so that on the first visit
        // startScanQR still sees isInitScanQR false and shows the hint dialog.
        if (scanQR) {
            addDeviceType = ADD_DEVICE_SCAN_QR;
            isInitScanQR = true;
            select_blue_device_ico.setBackgroundResource(R.drawable.ico_search_blue_device_uncheck);
            select_scan_device_ico.setBackgroundResource(R.drawable.ico_scan_device_checked);

            select_blue_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_comomon));
            select_scan_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color_blue));
        } else {
            // isInitScanQR is left true here, so going back to QR later skips the hint dialog.
            addDeviceType = ADD_DEVICE_SCAN_BLUE;
            select_blue_device_ico.setBackgroundResource(R.drawable.ico_search_blue_device_checked);
            select_scan_device_ico.setBackgroundResource(R.drawable.ico_scan_device_uncheck);

            select_blue_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color_blue));
            select_scan_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_comomon));
        }
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        select_blue_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_ADD_DEVICE2);
                // 1 is ADD_DEVICE_SCAN_QR. Tapping the Bluetooth tab while it is already active
                // does nothing, so the search fragment is not reshown.
                if (addDeviceType == 1) {
                    startScanBle();
                    selectButtonStatus(false);
                }
            }
        });

        select_scan_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_ADD_DEVICE1);
                // 0 is ADD_DEVICE_SCAN_BLUE. The camera permission is requested on each switch to
                // QR; if it is refused, a toast is shown and the Bluetooth tab stays active.
                if (addDeviceType == 0) {
                    PermissionUtil.requestPermission(AddDeviceActivity.this, new PermissionUtil.PermissionResult() {
                        @Override
                        public void result(boolean grant) {
                            if (grant) {
                                startScanQR();
                                selectButtonStatus(true);
                            } else {
                                showShortToast(getString(R.string.no_permission_camera));
                            }
                        }
                    }, Manifest.permission.CAMERA);
                }
            }
        });
    }


    /**
     * 开启扫二维码的功能
     */
    private void startScanQR() {
        //没有打开过扫码功能的时候弹出绑定提示
        if (!isInitScanQR) {
            // Shown only before the QR tab has been entered once. Cancel calls reLayout, which by
            // then sees the QR state set by selectButtonStatus(true) and restarts the camera; OK
            // does nothing.
            CustomDailogFactory.showBindDeviceAlertDialog(this, new CustomDailogFactory.DialogClickCallBack2() {
                @Override
                public void cancelBtn() {
                    reLayout();
                }

                @Override
                public void okBtn() {
                }
            });
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // hideAllFragment removes and nulls captureFragment inside the transaction just begun, so
        // the null check below finds null and a new capture fragment with the analyze callback is
        // added.
        hideAllFragment();
        if (captureFragment == null) {
            captureFragment = XQRCode.getCaptureFragment(R.layout.layout_custom_camera);
            // 设置二维码解析回调
            captureFragment.setAnalyzeCallback(analyzeCallback);
            fragmentTransaction.add(R.id.add_device_content, captureFragment);
        } else {
            fragmentTransaction.show(captureFragment);
        }

        fragmentTransaction.commit();
    }

    private void startScanBle() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Queues removal of any capture fragment and hiding of the Bluetooth fragment before that
        // fragment is created or shown below.
        hideAllFragment();
        if (scanBleFragment == null) {
            // Created once and afterwards only hidden and shown, so it is kept across tab
            // switches.
            scanBleFragment = new ScanBleDeviceFragment();
            fragmentTransaction.add(R.id.add_device_content, (ScanBleDeviceFragment) scanBleFragment);
        } else {
            fragmentTransaction.show(scanBleFragment);
        }
        fragmentTransaction.commit();
    }

    private void hideAllFragment() {
        // Both branches need a stored transaction. The capture fragment is removed rather than
        // hidden and its reference is cleared, so the next QR start builds a new one.
        if (fragmentTransaction != null && captureFragment != null) {
            fragmentTransaction.remove(captureFragment);
            captureFragment = null;
        }
        if (fragmentTransaction != null && scanBleFragment != null) {
            fragmentTransaction.hide(scanBleFragment);
        }
    }

    /**
     * 二维码解析回调函数
     */
    private final QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback = new QRCodeAnalyzeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            LogUtils.iFromhml("扫描结果：" + result);

            if (result.contains("koreaim.memobird.cn") || result.contains("testkoreaim.memobird.cn") || result.contains("www.memobird.cn")) {
                // Both spellings are accepted as a device download code.
                if (result.contains("download") || result.contains("dowload")) {
                    //下载二维码
                    if (!WifiAdmin.IsNetworkAvailable(context)) {
                        showShortToast(R.string.error_network_exception);
                        reLayout();
                        return;
                    }

                    if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                        showShortToast(R.string.switch_to_network_print);
                        reLayout();
                        return;
                    }

                    // Type 1 makes BindDeviceUtil cut the GUID out of the scanned text, with an
                    // empty Bluetooth address. Failure messages come back through returnBindResult
                    // and are shown in a dialog whose cancel resumes scanning. Cancelling Wi-Fi
                    // setup also resumes scanning.
                    BindDeviceUtil.bindAndActiveDevice(1, AddDeviceActivity.this, "", result, new BindDeviceUtil.BindResult() {
                        @Override
                        public void returnBindResult(String returnData) {
                            CustomDailogFactory.showScanResult(AddDeviceActivity.this, returnData, new CustomDailogFactory.DialogClickCallBack2() {
                                @Override
                                public void cancelBtn() {
                                    reLayout();
                                }

                                @Override
                                public void okBtn() {

                                }
                            });
                        }

                        @Override
                        public void returnCancelConfigWifi() {

                            reLayout();
                        }
                    });
                } else if (result.contains("ShareDevice")) {
                    //分享二维码
                    showShortToast(getString(R.string.bind_scan_share_alert));
                    reLayout();
                } else if (result.contains(StaticCode.voiceUrlKeyWord)) {
                    //点读二维码
                    showShortToast(getString(R.string.bind_scan_voice_alert));
                    reLayout();
                } else {
                    CustomDailogFactory.showScanResult(AddDeviceActivity.this, getString(R.string.scan_result) + result, new CustomDailogFactory.DialogClickCallBack2() {
                        @Override
                        public void cancelBtn() {
                            reLayout();
                        }

                        @Override
                        public void okBtn() {

                        }
                    });
                }
            } else if (result.contains("cubinote")) {
                // Texts mentioning cubinote are rejected with the wrong-device message.
                showShortToast(getString(R.string.error_device));
                reLayout();
            } else {
                // Any other text is shown as it is in a result dialog; closing it with cancel
                // resumes scanning.
                CustomDailogFactory.showScanResult(AddDeviceActivity.this, getString(R.string.scan_result) + result, new CustomDailogFactory.DialogClickCallBack2() {
                    @Override
                    public void cancelBtn() {
                        reLayout();
                    }

                    @Override
                    public void okBtn() {

                    }
                });
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode also restarts scanning through reLayout.
            showShortToast(getString(R.string.scan_failure));
            reLayout();
        }
    };
}
