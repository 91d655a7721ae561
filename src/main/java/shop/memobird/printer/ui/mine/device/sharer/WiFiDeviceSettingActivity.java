/*
 * Runs the sharing screen for one device and switches between two layouts: a list of people the
 * device is shared with, and a QR code page for a new share. initData reads "deviceGuid" from the
 * intent, stores it in the view model and requests the first page of the shared list. The total
 * count that comes back decides which layout is shown. Showing the QR page asks the view model for
 * a share link, and the link observer draws it as a QR bitmap. Cancelling a share removes its row
 * and lowers the count. The share button opens a bottom dialog of four social platforms that send
 * the link through ShareUtil.
 */
package shop.memobird.printer.ui.mine.device.sharer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.share.DeviceShareListBean;
import shop.memobird.printer.databinding.ActivityWifiDeviceSettingBinding;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.TitleBarView;
import shop.memobird.printer.wxapi.IconAdapterForGrid;
import shop.memobird.printer.wxapi.ShareUtil;

public class WiFiDeviceSettingActivity extends BaseMvvmActivity<ActivityWifiDeviceSettingBinding, WiFiDeviceSettingViewModel> {
    /**
     * These values are grid positions in the share dialog, so they depend on the order of the
     * first four entries in the share_icons and share_name arrays.
     */
    private static final int SHARE_TYPE_FACEBOOK = 0;
    private static final int SHARE_TYPE_TWITTER = 1;
    private static final int SHARE_TYPE_KAKAO = 2;
    private static final int SHARE_TYPE_LINE = 3;

    SharedDeviceAdapter sdAdapter;

    /**
     * These are parallel lists filled by initShareRes, where index i holds the icon and the name
     * of one platform.
     */
    private ArrayList<Integer> iconList;
    private ArrayList<String> nameList;

    ShareUtil shareUtil;
    private List<DeviceShareListBean.Item> sharedDeviceList;
    /**
     * This text is set in initData with a trailing newline and is sent ahead of the link to every
     * platform.
     */
    private String shareHint = "";
    /**
     * The share dialog is shown only while this flag is true. The share button sets it true, a
     * cancel or a platform choice sets it false, and every dismissal sets it back to true.
     */
    private boolean shareDialogState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wifi_device_setting;
    }

    @Override
    protected void initView() {
        // The adapter starts with an empty list, and the list observer later replaces it through
        // setNewData.
        sharedDeviceList = new ArrayList<>();
        sdAdapter = new SharedDeviceAdapter(sharedDeviceList);
        binding.rvSharedDevice.setAdapter(sdAdapter);
        binding.rvSharedDevice.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        viewModel.setActivity(activity);
        String deviceGuid = getIntent().getStringExtra("deviceGuid");
        viewModel.setSmartGuid(deviceGuid);
        // This requests page 1 of the shared list. Its results reach the totalItemLive and
        // deviceShareListLive observers below.
        viewModel.getDeviceSharedList(1, deviceGuid, true);

        // This must run before the share dialog is built, because the dialog's grid adapter reads
        // iconList and nameList.
        initShareRes();
        shareHint = activity.getString(R.string.txt_share_third) + "\n";
        shareUtil = new ShareUtil(activity);
    }

    @Override
    protected void initViewModelObservable() {
        // A null or zero total shows the QR page, which also requests a share link. Any positive
        // total shows the list.
        viewModel.totalItemLive.observe(this, totalItem -> {
            if (null != totalItem && 0 != totalItem) {
                showList();
            } else {
                showQrCode(R.string.tips_sharing);
            }
        });

        viewModel.deviceShareListLive.observe(this, itemList -> {
            sdAdapter.setNewData(itemList);
            sdAdapter.notifyDataSetChanged();

        });

        viewModel.shareCancelLive.observe(this, isSuccceed -> {
            if (!isSuccceed) {
                //取消分享失败
                ToastUtils.showCenter(activity, activity.getString(R.string.share_fail));
            }

            if (true == isSuccceed) {
                // This removes the row at the position saved in cancelItemLive when the user
                // confirmed the cancel.
                sdAdapter.remove(viewModel.cancelItemLive.getValue());
                //更新记录总数
                if (null != viewModel.totalItemLive.getValue() && 0 < viewModel.totalItemLive.getValue()) {
                    viewModel.totalItemLive.setValue(viewModel.totalItemLive.getValue() - 1);
                }
                //分享列表为空时跳转到分享二维码页面
                if (0 == sdAdapter.getItemCount()) {
                    if (NetWorkUtil.isNetworkConnected(activity)) {
                        showQrCode(R.string.direct_connect_by_scan);
                    } else {
                        ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
                    }
                }
            }
        });

        viewModel.shareLinkLive.observe(this, linkStr -> {
            if (null != linkStr && !linkStr.isEmpty()) {
                try {
                    // The link is encoded as a 300 by 300 QR image. On a WriterException the stack
                    // trace is printed and the previous image stays.
                    binding.ivShareQrCode.setImageBitmap(Create2DCode(viewModel.shareLinkLive.getValue()));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initOnClick() {
        //点击列表顶部View的返回控件
        binding.titleSharedDeviceList.setOnBackListener(new TitleBarView.BackListener() {
            @Override
            public void onBackListener() {
                finish();
            }
        });
        //点击分享二维码顶部View的返回控件
        binding.titleShareQrCode.setOnBackListener(new TitleBarView.BackListener() {
            @Override
            public void onBackListener() {
                if (NetWorkUtil.isNetworkConnected(activity)) {
                    viewModel.getDeviceSharedList(1, viewModel.smartGuidLive.getValue(), true);
                } else {
                    ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
                }
                //以下判断：1.点击“二维码”字样跳转到分享二维码页面时，2.点击View顶部二级页面左侧返回控件时，返回位置有区别
                if (null != viewModel.totalItemLive.getValue()) {
                    if (1 <= viewModel.totalItemLive.getValue()) {
                        showList();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        //点击“取消分享”按钮
        sdAdapter.addChildClickViewIds(R.id.btn_shared_list_cancel_share);
        sdAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A position of -1 means RecyclerView has no adapter position for the row, so it is
            // ignored.
            if (-1 != position) {
                if (view.getId() == R.id.btn_shared_list_cancel_share) {
                    CustomDailogFactory.createAskDialog(WiFiDeviceSettingActivity.this, R.string.title_cancel_share, R.string.tips_unused_your_device, new CustomDailogFactory.DialogClickCallBack() {
                        @Override
                        public void oneBtn() {
                            if (NetWorkUtil.isNetworkConnected(activity)) {
                                // The position is stored before the request so that the
                                // shareCancelLive observer knows which row to remove on success.
                                viewModel.cancelItemLive.setValue(position);
                                viewModel.cancelDeviceShare(sdAdapter.getItem(position).getShareId(), true);
                            } else {
                                ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
                            }
                        }

                        @Override
                        public void twoBtn() {

                        }
                    });
                }
            }
        });

        //点击“继续分享”二维码
        binding.btnContinueToShare2.setOnClickListener(view -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.SHAREWIFI_SHAREAGAIN);
            if (NetWorkUtil.isNetworkConnected(activity)) {
                showQrCode(R.string.tips_sharing);
            } else {
                ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
            }
        });

        //点击“立即分享”二维码
        binding.btnShareImmediately.setOnClickListener(view -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.SHAREWIFI_SHARE);
            if (NetWorkUtil.isNetworkConnected(activity)) {
                // The flag must be true before the dialog is built, or createSharePlatformDialog
                // builds it without showing it.
                shareDialogState = true;
                createSharePlatformDialog();
            } else {
                ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
            }
        });

        //点击生成二维码
        binding.ivShareQrCode.setOnClickListener(view -> {
            if (NetWorkUtil.isNetworkConnected(activity)) {
                viewModel.addDeviceShare(viewModel.smartGuidLive.getValue(), true);
            } else {
                ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
            }
        });
    }

    private void showList() {
        binding.layoutShareQrCode.setVisibility(View.GONE);
        binding.layoutBeSharerList.setVisibility(View.VISIBLE);
        // The continue-sharing button's check and uncheck backgrounds are set each time the list
        // is shown.
        binding.btnContinueToShare2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        binding.ivIcoTipsYellow.setImageResource(R.drawable.ico_tips_blue);
    }

    /**
     * Every call, including the ones from the observers, requests a fresh share link when the
     * network is connected.
     */
    private void showQrCode(int tipsId) {
        binding.layoutShareQrCode.setVisibility(View.VISIBLE);
        binding.layoutBeSharerList.setVisibility(View.GONE);
        binding.tvTipsShareFamily.setText(tipsId);
        binding.btnShareImmediately.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        if (NetWorkUtil.isNetworkConnected(activity)) {
            viewModel.addDeviceShare(viewModel.smartGuidLive.getValue(), true);
        } else {
            ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
        }
    }

    /**
     * @Description 二维码, 工具类
     */
    private Bitmap Create2DCode(String str) throws WriterException {
        // In the returned matrix, true cells become opaque black and false cells opaque white.
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The pixels are stored row by row at index y * width + x. With a width of
                    // 300, the cell at x=5, y=2 goes to index 605.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        // ARGB_8888 matches the 32-bit ARGB ints in pixels. A stride equal to width copies the
        // array row for row.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * @Description Dialog 分享至哪一社交平台
     */
    private void createSharePlatformDialog() {
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView;
        dialogView = factory.inflate(R.layout.dialog_share_icon, null);
        LinearLayout ll_cancle = (LinearLayout) dialogView.findViewById(R.id.ll_cancle);
        GridView gridview = (GridView) dialogView.findViewById(R.id.gridview_share);
        // The grid shows the four icons with their names in gray text at size 14.
        gridview.setAdapter(new IconAdapterForGrid(activity, iconList, nameList, getResources().getColor(R.color.gray), 14));

        Dialog mDialog = CustomDailogFactory.CreateDialogBottom(this, dialogView, true);

        // Any dismissal, whether by cancel, by a platform choice or by other means, sets the flag
        // back to true.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shareDialogState = true;
            }
        });

        // The dialog and both click handlers are set up only when the flag is true. Otherwise the
        // dialog is built but never shown.
        if(shareDialogState){
            mDialog.show();
            ll_cancle.setOnClickListener(v -> {
                UmengUtil.statisticalEventCount(activity, UmengUtil.SHAREWIFI_CANCEL);
                mDialog.cancel();
                shareDialogState = false;
            });

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    // The tapped grid index picks the platform. Each platform gets the hint text,
                    // the current share link and the success and failure message ids.
                    switch (index) {
                        case SHARE_TYPE_FACEBOOK:
                            shareUtil.shareFacebook(shareHint, viewModel.shareLinkLive.getValue(), R.string.tips_share_successfully, R.string.share_fail);
                            break;
                        case SHARE_TYPE_TWITTER:
                            shareUtil.shareTwitter(shareHint, viewModel.shareLinkLive.getValue(), R.string.tips_share_successfully, R.string.share_fail);
                            break;
                        case SHARE_TYPE_KAKAO:
                            shareUtil.shareKakao(shareHint, viewModel.shareLinkLive.getValue(), R.string.tips_share_successfully, R.string.share_fail);
                            break;
                        case SHARE_TYPE_LINE:
                            shareUtil.shareLine(shareHint, viewModel.shareLinkLive.getValue(), R.string.tips_share_successfully, R.string.share_fail);
                            break;
                        default:
                            break;

                    }
                    // The flag is cleared and the dialog closed after any tap, including one that
                    // matches no platform.
                    shareDialogState = false;
                    mDialog.dismiss();
                }
            });
        }
    }

    private void initShareRes() {
        iconList = new ArrayList<>();
        nameList = new ArrayList<>();
        //添加到分享平台数组
        TypedArray array = getResources().obtainTypedArray(R.array.share_icons);
        // Only the first four icon ids are read. A missing entry yields 0 as the default resource
        // id.
        for (int i = 0; i < 4; i++) {
            iconList.add(array.getResourceId(i, 0));
        }
        // The TypedArray is recycled only after every id has been copied out of it.
        array.recycle();
        //添加到分享平台名数组
        String[] textarr = getResources().getStringArray(R.array.share_name);
        // The name array must hold at least four entries, or indexing textarr throws.
        for (int i = 0; i < 4; i++) {
            nameList.add(textarr[i]);
        }
    }
}
