/*
 * Lets the signed-in user share access to one of their bound devices through a link or QR code.
 * onCreate binds the views, attaches listeners and loads the server device list into a ListView;
 * an empty list shows a hint that opens the bind dialog. createAutoManageDialog records the chosen
 * period in selectedAuType and opens createShareIconDialog. There a grid tap sends a GetShareUrl
 * request built from the user, selectedDevice, that period and a source code. sendShareUrl then
 * hands the returned link to ShareUtil, QRCodeActivity or the clipboard. setSelectedDevice must be
 * called before a grid icon is tapped, because the request and the QR screen read selectedDevice.
 */
package shop.memobird.printer.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ShareListAdapter;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.AsyncTaskSimple;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.subscribe.Config;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.web.WebActivity;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

public class ShareDeviceActivity extends BaseActivity {

    private RelativeLayout rlAutoManage;    //自动授权管理
    /**
     * True while no period dialog is on screen; createAutoManageDialog sets it to false after
     * showing and the dismiss listener sets it back, so repeated calls do not stack a second
     * dialog.
     */
    private boolean autoManageDialogState = true;
    /**
     * Same guard as autoManageDialogState, but for the share icon dialog in createShareIconDialog.
     */
    private boolean shareDialogState = true;

    private TextView tvBack;
    private ImageView ivBack;
    private TextView tvTitle, tvRight;

    private ArrayList<Device> deviceList;
    private ListView listViewDevice;
    private ShareListAdapter adapter;
    private RelativeLayout rlNoDevice;
    private Device selectedDevice;
    /**
     * Only ONE_DAY, ONE_WEEK, ONE_MONTH and FOREVER are assigned in this class; the value is sent
     * as the request's type and passed to QRCodeActivity as "auTime".
     */
    private int selectedAuType;     //选择的授权类型，如一天、一周、一个月、一年、永久、一小时
    /**
     * Filled by initShareRes; the grid position indexes both lists, so their order must match the
     * SHARE_TYPE_* constants.
     */
    private ArrayList<Integer> iconList;
    private ArrayList<String> nameList;

    /**
     * Null until the first GetAppConfig reply sets it; after that, taps on the auth-manage row
     * open the page without a request.
     */
    String shareManageUrl ;

    ShareUtil shareUtil ;
    // 分享类型 0:FaceBook,1:Twitter,2:Kakao,3:LINE,4:QR Code,5:复制链接
    private static final int SHARE_TYPE_FACEBOOK = 0;
    /**
     * These values are grid positions, not the source codes sent to the server; the switch in
     * createShareIconDialog maps them (for example LINE, position 3, is sent as sourceType 6).
     */
    private static final int SHARE_TYPE_TWITTER = 1;
    private static final int SHARE_TYPE_KAKAO = 2;
    private static final int SHARE_TYPE_LINE = 3;
    private static final int SHARE_TYPE_QR = 4;
    private static final int SHARE_TYPE_COPY = 5;

    /**
     * Sent unchanged as the request's type field, so the numbers must stay in step with the
     * server's period codes.
     */
    static final int AU_TYPE_FOREVER = 0;
    static final int AU_TYPE_ONE_HOUR = 1;
    static final int AU_TYPE_ONE_DAY = 2;
    static final int AU_TYPE_ONE_MONTH = 3;
    static final int AU_TYPE_ONE_YEAR = 4;
    static final int AU_TYPE_ONE_WEEK = 5;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ShareDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setListener attaches click handlers to them; init then loads data
        // and creates the Facebook callback manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        tvBack =  findViewById(R.id.tv_left);
        ivBack =  findViewById(R.id.iv_back);
        tvTitle =  findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        rlNoDevice = findViewById(R.id.rl_hint_no_device);
        rlAutoManage = findViewById(R.id.rl_auth_manage);
        listViewDevice = findViewById(R.id.listview_device_list);

        tvTitle.setText(R.string.share);
        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // Created here, before any share can run, since sendShareUrl uses it for the four social
        // targets.
        shareUtil = new ShareUtil(this);
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlAutoManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_SHARE_MEMOBIRD4);
                // Uses the cached link when one is present; otherwise fetches the app config first
                // and opens the page from the reply.
                if(shareManageUrl!=null&&shareManageUrl.length()>0){
                    enterShareManage(shareManageUrl);
                }else {
                    WebserviceInputData data = new WebserviceInputData();
                    WebserviceInputData.InputParameter parameter = data.new InputParameter();
                    AsyncTaskSimple task = new AsyncTaskSimple(ShareDeviceActivity.this, "GetAppConfig", parameter.toJson(), false);
                    task.execute();
                    task.setOnTaskReturnListener(new AsyncTaskSimple.OnSimpleTaskReturnListener() {
                        @Override
                        public void returnResult(String returnData) {
                            Config config = new Gson().fromJson(returnData,Config.class);
                            if (config != null && config.getConfig() !=null) {
                                // Reads the link of the fourth entry in the config list and caches
                                // it. If the reply parses to null or has no config list, nothing
                                // opens.
                                shareManageUrl = ((Config.SubscribeConfig) config.getConfig().get(3)).getLink();
                                enterShareManage(shareManageUrl);
                            }
                        }
                    });
                }

            }
        });
        rlNoDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags onResume to reload the device list once the user returns from the bind
                // flow.
                GlobalInfo.shareDevBound = true;
                CustomDailogFactory.showBondDeviceDialog(ShareDeviceActivity.this);
            }
        });
    }

    public  void enterShareManage(String url){
        Intent intent =  new Intent();
        // Appends the user id and a language code. For a url U and user id 42 on a Korean locale,
        // the result is U?userid=42&lng=korean. This assumes U has no query string yet.
        String loadUrl =  url+"?userid="+GlobalInfo.getInstance(this).getCurrentUser().getUserId();
        // Korean is checked first, then Traditional Chinese; every other locale falls back to en.
        if (LanguageUtil.isKo(context)) {
            loadUrl = loadUrl+"&lng=korean";
        } else if (LanguageUtil.isZhTW(context)) {
            loadUrl = loadUrl+"&lng=tcn";
        }else{
            loadUrl = loadUrl+"&lng=en";
        }
        intent.putExtra("webUrl", loadUrl);
        intent.putExtra("pageTitle", getString(R.string.auth_manage));
        LogUtils.iFromhml(" url " + loadUrl);
        intent.setClass(this, WebActivity.class);
        startActivity(intent);
    }

    @Override
    protected void init() {
        initDeviceList();
        initShareRes();
        // Created during onCreate, so it is ready before onActivityResult forwards results to it.
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    private void initDeviceList(){
        // The adapter is created on the first non-empty result; later refreshes only notify it and
        // recompute the list height.
        DevicesManage.getInstance().getServerDeviceInfo(this, true, new DevicesManage.RefreshDeviceInfo() {
            @Override
            public void refreshSuccess() {
                deviceList = DevicesManage.getInstance().getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    if (adapter==null){
                        adapter = new ShareListAdapter(ShareDeviceActivity.this, deviceList);
                        listViewDevice.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    CommonAPI.setListViewHeightBasedOnChildren(listViewDevice);
                    rlNoDevice.setVisibility(View.GONE);
                } else
                    rlNoDevice.setVisibility(View.VISIBLE);
            }
        });
    }

    private CallbackManager facebookCallbackManager;	// Call back manager for FaceBook SDK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each bind triggers only one refresh.
        if (GlobalInfo.shareDevBound) {
            GlobalInfo.shareDevBound = false;
            initDeviceList();
        }
    }

    /**
     * Must be called before a share icon is tapped; the GetShareUrl request and the QR branch of
     * sendShareUrl both dereference selectedDevice.
     */
    public void setSelectedDevice(Device selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    /**
     * Builds a bottom dialog with a title row that cannot be clicked, four period buttons and a
     * cancel button. Each period button logs its choice, closes the dialog, stores the period and
     * opens the share icon dialog.
     */
    public void createAutoManageDialog() {
        listViewDevice.clearFocus();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_6_button2, null);
        Button btnTitle = (Button)mView.findViewById(R.id.dialog_one);
        Button btnOneDay = (Button)mView.findViewById(R.id.dialog_two);
        Button btnOneWeek = (Button)mView.findViewById(R.id.dialog_three);
        Button btnOneMonth = (Button)mView.findViewById(R.id.dialog_four);
        Button btnForever = (Button)mView.findViewById(R.id.dialog_fives);
        Button btnCancel = (Button)mView.findViewById(R.id.dialog_cancel);

        btnTitle.setText(getString(R.string.auth_manage_dialog_title));
        btnTitle.setClickable(false);
        btnOneDay.setText(getString(R.string.auth_manage_one_day));
        btnOneWeek.setText(R.string.one_week_effective);
        btnOneMonth.setText(R.string.one_month_effective);
        btnForever.setText(getString(R.string.auth_manage_forever));

        btnTitle.setTextColor(Color.rgb(186, 186, 186));
        btnTitle.setTextSize(15);

        // cancel() also dismisses, so every button path and a back press reset
        // autoManageDialogState through this listener.
        final Dialog mDailog = CustomDailogFactory.CreateDialogBottom(ShareDeviceActivity.this, mView, true);
        mDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                autoManageDialogState = true;
            }
        });
        // When a dialog is already showing, this new one is built but never shown and gets no
        // click handlers.
        if (autoManageDialogState) {
            mDailog.show();
            btnOneDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> valueMap = new HashMap<>();
                    valueMap.put(getString(R.string.period), getString(R.string.auth_manage_one_day));
                    UmengUtil.statisticalEventWithMap(getApplicationContext(),UmengUtil.EVENT_SHARE_MEMOBIRD2,valueMap);
                    mDailog.cancel();
                    // The period must be set before createShareIconDialog runs, because the grid
                    // click reads selectedAuType when it builds the request.
                    selectedAuType = AU_TYPE_ONE_DAY;
                    createShareIconDialog();
                }
            });
            btnOneWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,String> valueMap = new HashMap<>();
                    valueMap.put(getString(R.string.period),getString(R.string.one_week_effective));
                    UmengUtil.statisticalEventWithMap(getApplicationContext(),UmengUtil.EVENT_SHARE_MEMOBIRD2,valueMap);
                    mDailog.cancel();
                    selectedAuType = AU_TYPE_ONE_WEEK;
                    createShareIconDialog();
                }
            });
            btnOneMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,String> valueMap = new HashMap<>();
                    valueMap.put(getString(R.string.period),getString(R.string.one_month_effective));
                    UmengUtil.statisticalEventWithMap(getApplicationContext(),UmengUtil.EVENT_SHARE_MEMOBIRD2,valueMap);
                    mDailog.cancel();
                    selectedAuType = AU_TYPE_ONE_MONTH;
                    createShareIconDialog();
                }
            });
            btnForever.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> valueMap = new HashMap<>();
                    valueMap.put(getString(R.string.period), getString(R.string.auth_manage_forever));
                    UmengUtil.statisticalEventWithMap(getApplicationContext(),UmengUtil.EVENT_SHARE_MEMOBIRD2,valueMap);
                    mDailog.cancel();
                    selectedAuType = AU_TYPE_FOREVER;
                    createShareIconDialog();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailog.cancel();
                }
            });
            autoManageDialogState = false;
        }
    }

    /**
     * Shows a bottom grid of share targets. A tap builds and sends the GetShareUrl request, and a
     * successful reply goes to sendShareUrl with the same position.
     */
    private void createShareIconDialog(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_share_icon, null);
        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.ll_cancle);
        GridView gridView = (GridView) mView.findViewById(R.id.gridview_share);
        // Icons and labels come from initShareRes, drawn in the gray color at text size 14.
        gridView.setAdapter(new IconAdapterForGrid(this, iconList, nameList, getResources().getColor(R.color.gray), 14));
        final Dialog mDailog = CustomDailogFactory.CreateDialogBottom(ShareDeviceActivity.this, mView, true);
        mDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shareDialogState = true;
            }
        });
        if (shareDialogState) {
            mDailog.show();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailog.cancel();
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    WebserviceInputData data = new WebserviceInputData();
                    WebserviceInputData.InputParameter parameter = data.new InputParameter();
                    parameter.userId = GlobalInfo.getInstance().getCurrentUser().getUserId();
                    parameter.deviceId = selectedDevice.getGuid();
                    parameter.type = selectedAuType;
                    LogUtils.iFromhml("createShareIconDialog分享点击第几个图标："+position);
                    Map<String, String> valueMap = new HashMap<>();
                    // Maps the grid position to the server's sourceType and the label logged for
                    // statistics. A position outside 0–5 leaves sourceType at its default and logs
                    // an empty map.
                    switch (position) {
                        case SHARE_TYPE_FACEBOOK:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.facebook));
                            parameter.sourceType = 2;
                            break;
                        case SHARE_TYPE_TWITTER:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.twitter));
                            parameter.sourceType = 4;
                            break;
                        case SHARE_TYPE_KAKAO:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.Kakao));
                            parameter.sourceType = 5;
                            break;
                        case SHARE_TYPE_LINE:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.line));
                            parameter.sourceType = 6;
                            break;
                        case SHARE_TYPE_QR:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.qrcode));
                            parameter.sourceType = 0;
                            break;
                        case SHARE_TYPE_COPY:
                            valueMap.put(getString(R.string.share_mode), getString(R.string.copy_link));
                            parameter.sourceType = 1;
                            break;

                    }
                    UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_SHARE_MEMOBIRD3, valueMap);
                    // The dialog closes before the network check, so it also closes when there is
                    // no connection.
                    mDailog.cancel();

                    if (WifiAdmin.IsNetworkAvailable(context)) {
                        LogUtils.iFromhml("data:" + parameter.toJson());
                        // position is final so the reply callback can pass the same target to
                        // sendShareUrl.
                        final AsyncTaskSimple task = new AsyncTaskSimple(ShareDeviceActivity.this, "GetShareUrl", parameter.toJson());
                        task.execute();
                        task.setOnTaskReturnListener(new AsyncTaskSimple.OnSimpleTaskReturnListener() {
                            @Override
                            public void returnResult(String returnData) {
                                WebserviceReturnData.DecryptionData decryptionData = (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(returnData, WebserviceReturnData.DecryptionData.class);
                                // A reply that cannot be parsed, or that has code 0, shows the
                                // generic error toast. Code -1 means the device is bound to
                                // another account. Any other code is treated as success and its
                                // url is used.
                                if (decryptionData == null || decryptionData.code == 0) {
                                    ToastUtils.showCenter(ShareDeviceActivity.this,getString(R.string.get_share_url_error));
                                } else if (decryptionData.code == -1) {
                                    showShortToast(R.string.device_be_other_bind);
                                } else {
                                    String shareUrl = decryptionData.url;
                                    sendShareUrl(position, shareUrl);
                                }
                            }
                        });

                    } else {
                        showLongToast(R.string.error_network_exception);
                    }
                }
            });
            shareDialogState = false;
        }
    }

    /**
     * Sends the link to the target chosen by grid position; each social target gets the
     * share_content text plus a newline and the URL as separate arguments.
     */
    private void sendShareUrl(int position,String shareUrl){
        String shareText = getString(R.string.share_content)+"\n";
        switch (position) {
            case SHARE_TYPE_FACEBOOK:
                shareUtil.shareFacebook(shareText,shareUrl);
                break;
            case SHARE_TYPE_TWITTER:
                shareUtil.shareTwitter(shareText,shareUrl);
                break;
            case SHARE_TYPE_KAKAO:
                shareUtil.shareKakao(shareText,shareUrl);
                break;
            case SHARE_TYPE_LINE:
                shareUtil.shareLine(shareText,shareUrl);
                break;
            case SHARE_TYPE_QR:
                Intent intent = new Intent();
                try {
                    intent.putExtra("webUrl", shareUrl);
                    // The QR bitmap travels in the Intent extras together with the link, device
                    // name and period code. If encoding throws WriterException, the stack trace is
                    // printed and QRCodeActivity is not started.
                    intent.putExtra("QRCode", Create2DCode(shareUrl));
                    intent.putExtra("shareDevice", selectedDevice.getName());
                    intent.putExtra("auTime", selectedAuType);
                    intent.setClass(this, QRCodeActivity.class);
                    startActivity(intent);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_TYPE_COPY:
                // The success toast appears only when reading the clipboard back returns the same
                // text that was set.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                clipboard.setText(shareUrl);
                if (clipboard.getText().equals(shareUrl)) {
                    ToastUtils.showCenter(this,getString(R.string.copy_success));
                }
                break;
        }

    }

    /**
     * Encodes str as a 300×300 QR matrix and turns it into a bitmap: set cells become opaque black
     * and clear cells opaque white. Pixels are stored row by row at index y*width+x, so with width
     * 300 the cell at x=5, y=2 lands at 605. WriterException is passed to the caller.
     */
    public Bitmap Create2DCode(String str) throws WriterException {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)){
                    pixels[y * width + x] = 0xff000000;
                } else{
                    pixels[y * width + x] = 0xffffffff;
                }

            }
         }

        // ARGB_8888 keeps the full opaque alpha given to every pixel above.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * Loads the icon resource ids and labels used by the share grid. A missing icon entry becomes
     * id 0. recycle() releases the TypedArray once its ids are copied.
     */
    private void initShareRes() {
        iconList = new ArrayList<Integer>();
        TypedArray ar = getResources().obtainTypedArray(R.array.share_icons);
        int len = ar.length();
        for (int i = 0; i < len; i++)
            iconList.add(ar.getResourceId(i, 0));
        ar.recycle();
        nameList = new ArrayList<String>();
        String[] names = getResources().getStringArray(R.array.share_name);
        for (int i = 0; i < names.length; i++)
            nameList.add(names[i]);
    }

}
