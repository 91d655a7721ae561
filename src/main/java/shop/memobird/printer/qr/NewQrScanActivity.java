/*
 * Hosts an XQRCode capture fragment in qr_scan_content and handles each decoded string in
 * analyzeCallback. A result either opens another screen and finishes this one, or shows a toast or
 * dialog and then calls reLayout, which swaps in a fresh capture fragment so scanning starts
 * again. onResume also calls reLayout, so the fragment added in init is replaced as soon as the
 * activity first resumes. The scan_function extra set to bindDevice changes the title and shows a
 * binding alert whose cancel button restarts scanning.
 */
package shop.memobird.printer.qr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureFragment;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.BindDeviceUtil;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivity;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.ui.web.WebActivity;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * Scans QR codes and routes each result by its content: device binding, device sharing, web
 * sign-in, voice pages, or a plain result dialog.
 */
public class NewQrScanActivity extends BaseActivity {
    public static final String TAG = "NewQrScanActivity";
    private ImageView backBtn;
    private TextView backView, rightView;
    private TextView titleView;
    private CaptureFragment captureFragment;
    boolean isBoundDevice;
    Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        findViewById();
        init();
        setListener();


    }

    @Override
    protected void init() {
        String scanFunction = getIntent().getStringExtra("scan_function");
        if("bindDevice".equals(scanFunction)){
            isBoundDevice = true;
            titleView.setText(R.string.bond_device);
            CustomDailogFactory.showBindDeviceAlertDialog(this, new CustomDailogFactory.DialogClickCallBack2(){

                @Override
                public void okBtn() {
                }

                @Override
                public void cancelBtn() {
                    reLayout();
                }
            });
        }else {
            titleView.setText(R.string.rich_scan);
        }
        /**
         * 替换自定义界面
         */
        captureFragment = XQRCode.getCaptureFragment(R.layout.layout_custom_camera);
        // The callback has to be set on each new fragment, which is why reLayout sets it again.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.qr_scan_content, captureFragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reLayout();
    }

    @Override
    protected void findViewById() {
        backBtn = (ImageView) findViewById(R.id.iv_back);
        backBtn.setVisibility(View.VISIBLE);
        backView = (TextView) findViewById(R.id.tv_left);
        backView.setVisibility(View.GONE);
        rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void reLayout() {
        // Builds a new fragment instead of reusing the old one, and replace removes the previous
        // fragment from the container.
        captureFragment = XQRCode.getCaptureFragment(R.layout.layout_custom_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.qr_scan_content, captureFragment).commit();
    }


    /**
     * 二维码解析回调函数
     */
    private final QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback = new QRCodeAnalyzeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.iFromhml("扫描结果："+result);
            // Matching is by substring anywhere in the text, so the order of the checks below
            // decides the route: a text holding both download and ShareDevice is handled as a
            // download code.
            if(result.contains("koreaim.memobird.cn") || result.contains("testkoreaim.memobird.cn")|| result.contains("www.memobird.cn")){
                if(result.contains("download") || result.contains("dowload")){//下载二维码，绑定并激活设备
                    // Binding needs the network and is refused in direct-connect mode; each early
                    // exit restarts scanning.
                    if(!WifiAdmin.IsNetworkAvailable(context)){
                        showShortToast(R.string.error_network_exception);
                        reLayout();
                        return;
                    }
                    if(WifiAdmin.getInstance(context).isDerectConnecMode()){
                        showShortToast(R.string.switch_to_network_print);
                        reLayout();
                        return;
                    }
                        // The scanned text goes to bindAndActiveDevice whole; its message is shown
                        // in a dialog whose cancel button rescans, and returnCancelConfigWifi
                        // rescans too.
                        BindDeviceUtil.bindAndActiveDevice(1, NewQrScanActivity.this, "", result, new BindDeviceUtil.BindResult() {
                            @Override
                            public void returnBindResult(String message) {
                                CustomDailogFactory.showScanResult(NewQrScanActivity.this, message, new CustomDailogFactory.DialogClickCallBack2() {
                                    @Override
                                    public void okBtn() {
                                    }

                                    @Override
                                    public void cancelBtn() {
                                        reLayout();
                                    }
                                });
                            }

                            @Override
                            public void returnCancelConfigWifi() {
                                reLayout();
                            }
                        });
                }else if(result.contains("ShareDevice")){ //分享设备的二维码
                    LogUtils.iFromhml("share device---");
                    // Visitor accounts get a toast and a rescan; others pass the whole scanned
                    // string as shareId, and this screen closes.
                    if(!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()){
                        Intent intent = new Intent(NewQrScanActivity.this, ShareBindingAlertActivity.class);
                        intent.putExtra("shareId", result);
                        intent.putExtra("fromActivity", TAG);
                        startActivity(intent);
                        finish();
                    }else{
                        showShortToast(getString(R.string.tourist_alert));
                        reLayout();
                    }
                }else if(result.contains("guid=") && result.contains("loginType=")){ //网页登录的二维码
                    // Only the guid and loginType query parameters are forwarded, under the same
                    // key names WebAuthLoginActivity reads them by.
                    Uri uri = Uri.parse(result);
                    Intent intent = new Intent(NewQrScanActivity.this, WebAuthLoginActivity.class);
                    intent.putExtra(WebAuthLoginActivity.KEY_SCAN_GUID, uri.getQueryParameter("guid"));
                    intent.putExtra(WebAuthLoginActivity.LOGIN_TYPE, uri.getQueryParameter("loginType"));
                    startActivity(intent);
                    finish();
                }else if(result.contains(StaticCode.voiceUrlKeyWord)){
                    // The substring tests above also match a URL that only mentions a memobird
                    // host in its path or query, so this exact host check decides whether the page
                    // opens in WebActivity or is only shown as text.
                    if(!isMemobirdUrl(result)){
                        CustomDailogFactory.showScanResult(NewQrScanActivity.this, getString(R.string.scan_result) + result, new CustomDailogFactory.DialogClickCallBack2() {
                            @Override
                            public void okBtn() {
                            }

                            @Override
                            public void cancelBtn() {
                                reLayout();
                            }
                        });
                        return;
                    }
                    if(result != null){

                        // Rewrites lng=2 to lng=3 for Korean and to lng=1 for Traditional Chinese;
                        // other locales keep the URL as scanned.
                        if(LanguageUtil.isKo(context)){
                            result = result.replace("lng=2","lng=3");
                        }else if(LanguageUtil.isZhTW(context)){
                            result = result.replace("lng=2","lng=1");
                        }

                    }
                    Intent intent = new Intent(NewQrScanActivity.this,WebActivity.class);
                    intent.putExtra("webUrl",result);
                    intent.putExtra("pageTitle",getString(R.string.voice_paper));
                    startActivity(intent);
                    NewQrScanActivity.this.finish();
                }else {
                    CustomDailogFactory.showScanResult(NewQrScanActivity.this, getString(R.string.scan_result) + result, new CustomDailogFactory.DialogClickCallBack2() {
                        @Override
                        public void okBtn() {
                        }

                        @Override
                        public void cancelBtn() {
                            reLayout();
                        }
                    });
                }
            }else if(result.contains("cubinote")){
                // Texts with cubinote and none of the memobird hosts end here with an error toast
                // and a rescan.
                showShortToast(getString(R.string.error_device));
                reLayout();
            }else {
                CustomDailogFactory.showScanResult(NewQrScanActivity.this, getString(R.string.scan_result) + result, new CustomDailogFactory.DialogClickCallBack2() {
                    @Override
                    public void okBtn() {
                    }

                    @Override
                    public void cancelBtn() {
                        reLayout();
                    }
                });
            }


        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only toasts and rescans.
            Toast.makeText(getApplicationContext(), getString(R.string.scan_failure), Toast.LENGTH_SHORT).show();
            reLayout();
        }
    };

    private static boolean isMemobirdUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("koreaim.memobird.cn") || host.equals("testkoreaim.memobird.cn") || host.equals("www.memobird.cn");
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, NewQrScanActivity.class);
        // If a scanner is already in the task, the activities above it are cleared rather than a
        // second scanner being pushed on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
