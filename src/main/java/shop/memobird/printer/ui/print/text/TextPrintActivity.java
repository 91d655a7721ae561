/*
 * Lets the user type plain text, then saves and prints it as a scrip to a recipient's device. init
 * resolves the recipient from the userId extra (a friend, or the current user), stores it in the
 * shared EditingScrip singleton and prefills the text from a saved draft or a history result. The
 * print button picks a target device from the user type, the current Wi-Fi SSID and the device
 * count. printAction and printScrip then set the device, save a thumbnail and database record, and
 * start printing. exit keeps unprinted text as a draft in SharedPreferences, and the hasPrint flag
 * set by printScrip makes it clear the draft instead.
 */
package shop.memobird.printer.ui.print.text;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FragmentAddFriend;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;

public class TextPrintActivity extends BaseActivity {
    protected static final String TAG = null;
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvPrint;

    EditText et;
    LinearLayout llContent;
    GuGuUser toUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_print);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrint = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        et = (EditText) findViewById(R.id.et_text);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvTitle.setText(getString(R.string.text_print));
        tvPrint.setVisibility(View.VISIBLE);

        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvPrint.setText(R.string.print);
    }

    @Override
    protected void init() {
        Intent it = getIntent();
        int userId = it.getIntExtra("userId", 0);
        String fromActivity = it.getStringExtra("fromActivity");
        toUser = FriendsManage.getInstance().getFriendById(userId);
        // The friend lookup finds nothing for the user's own id, so it falls back to the current
        // user; an id matching neither leaves toUser null.
        if((toUser== null) && (userId == GuGuUser.getCurrentUser(context).getUserId())){
            toUser = GuGuUser.getCurrentUser(context);
        }

        // Later steps read the recipient back from EditingScrip, including printAction and the
        // device dialog.
        EditingScrip.getInstance(this).setToUser(toUser);

        if (NotebookActivity.class.getSimpleName().equals(fromActivity)) {
            // Restores the draft that exit saved under text_print_content.
            SharedPreferences mSharedPreferences = getSharedPreferences("shop.memobird.printer", MODE_PRIVATE);
            String launcher_controller = mSharedPreferences.getString("text_print_content", "");
            et.setText(launcher_controller);
        } else if (ScripHistoryActivity.class.getSimpleName().equals(fromActivity)) {
            String s = it.getStringExtra("result");

            et.setText(s);
        }
        // With no recipient, the screen closes at once with RESULT_OK, after the prefill has
        // already run.
        if(toUser == null){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void reLayout() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit, the same as the back icon, so the draft is saved either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        SharedPreferences mSharedPreferences = getSharedPreferences("shop.memobird.printer", MODE_PRIVATE);
        SharedPreferences.Editor lau_controller = mSharedPreferences.edit();
        // After a print the draft is cleared; otherwise any text typed is kept, and an empty field
        // stores an empty string.
        if (hasPrint) {
            // 清空上一次编辑的内容
            lau_controller.putString("text_print_content", "");
        } else {
            if (et.getText().toString().length() > 0) {
                lau_controller.putString("text_print_content", et.getText().toString());
            } else {
                lau_controller.putString("text_print_content", "");
            }
        }
        lau_controller.apply();

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonAPI.hideSoftKeyboard(context, et);
                exit();
            }
        });
        tvPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.iFromhml(" startPrint");
                String s = et.getText().toString();
                // Empty text only shows a toast and prints nothing.
                if (s.length() > 0) {
                    EditingScrip.getInstance(TextPrintActivity.this).setEditContent(s);
                    // Visitors skip the network and device-list checks and can print only to the
                    // tourist device.
                    if (GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
                        if (GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice() != null) {
                            printAction(GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice());
                        } else {
                        	ToastUtils.showCenter(context,getString(R.string.add_device_alert));
                            return;
                        }
                    } else {

                        if (!FragmentAddFriend.isNetworkAvailable(context)) {
                            showShortToast(R.string.error_network_exception);
                            return;
                        }
                        boolean isBleDevice = false;
                        String ssId = WifiAdmin.getInstance(context)
                                .getCurrentConnectSSID();
                        // An SSID containing memobird2- is treated as a direct connection. Then
                        // only printing to oneself is allowed, mobile data must be off, and
                        // printScrip runs without device selection or printAction.
                        if (ssId.contains("memobird2-")) {
                            isBleDevice = true;
                            if (toUser.getUserId() != GuGuUser.getCurrentUser(context).getUserId()) {
                                showShortToast(R.string.direct_connected_support_local_print);
                                return;
                            }
                            else {
                                if(NetWorkUtil.isMobile(context)){
                                    showShortToast(R.string.please_close_mobile_data_network);
                                    return;
                                }
                            }
                        }

                        if(isBleDevice){
                            printScrip();
                        }else {
                            CommonAPI.PrintLog("TextPrintActivity  toUserId=" + StaticCode.toUserId);
                            ArrayList<Device> deviceList = null;
                            // The user's own devices are reloaded from shared storage, while a
                            // friend's devices come from FriendsManage.
                            if (toUser.getUserId() == GlobalInfo.getInstance(TextPrintActivity.this).getCurrentUser().getUserId()) {
                                DevicesManage.getInstance().loadDevicesFromShare(getApplicationContext());
                                deviceList = DevicesManage.getInstance().getDeviceList();
                            } else {
                                deviceList = FriendsManage.getInstance().getDeviceListByUserId(toUser.getUserId());
                            }
                            if (deviceList != null) {
                                // More than one device opens a picker, and exactly one prints at
                                // once. Zero devices, or a null list, opens the bind-device dialog
                                // for oneself or shows a toast for a friend.
                                if (deviceList.size() > 1) {
                                    CustomDailogFactory.showDeviceListDialog(TextPrintActivity.this, deviceList, EditingScrip.getInstance(TextPrintActivity.this).getToUser(), new CustomDailogFactory.OnSelectDeviceResultListener() {

                                        @Override
                                        public void returnResult(Device mDevice) {
                                            printAction(mDevice);
                                        }
                                    });
                                } else if (deviceList.size() == 1) {
                                    printAction(deviceList.get(0));
                                } else {
                                    //未绑定设备
                                    if (toUser.getUserId() == GlobalInfo.getInstance(TextPrintActivity.this).getCurrentUser().getUserId()) {
                                        CustomDailogFactory.showBondDeviceDialog(TextPrintActivity.this);
                                    } else {
                                        ToastUtils.showCenter(context,getString(R.string.friend_no_device));
                                    }
                                }
                            } else {
                                if (toUser.getUserId() == GlobalInfo.getInstance(TextPrintActivity.this).getCurrentUser().getUserId()) {
                                    // 未绑定设备
                                    CustomDailogFactory.showBondDeviceDialog(TextPrintActivity.this);
                                } else {
                                    ToastUtils.showCenter(context,getString(R.string.friend_no_device));
                                }
                            }

                        }


                    }
                } else {
                    ToastUtils.showCenter(context,R.string.text_content_cant_null);
                }
            }
        });

        // Applies InputUtil's limit to the text field with the argument 3; the callback ignores
        // the text it receives.
        InputUtil.setInputLimit(getApplicationContext(), et, null, 3, new InputUtil.ReturnLimitedText() {
            @Override
            public void result(String text) {
            }
        });
    }

    /**
     * Set by printScrip and read by exit to decide whether the draft is kept.
     */
    boolean hasPrint = false;

    private void printScrip() {
        LogUtils.iFromhml(" printScrip ");
        hasPrint = true;
        EditingScrip.getInstance(getContext()).makeScrip(TextPrintActivity.this);
        // Walks up the getParent chain to the outermost activity, which is used for saving the
        // image and for printing.
        Activity at = TextPrintActivity.this;
        while (at.getParent() != null) {
            at = at.getParent();
        }

        // Visitors get no thumbnail and no database record, but printing below still runs.
        if(!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()){
            // Renders the content layout into a bitmap on a white background.
            Bitmap bitmap = ImageUtil.convertViewToBitmap(llContent,1920,getResources().getColor(R.color.white));

            if (bitmap != null) {
                // The compressed copy's height is what gets stored with the record.
                Bitmap bitmapIn = ImageUtil.compressBitmapWithWidth(bitmap,280);
                CommonAPI.PrintLog("压缩后 getHeight" + bitmapIn.getHeight() + "  bitmapIn.getWidth()=" + bitmapIn.getWidth());
                String path = ImageUtil.getImageName();
                int height = bitmapIn.getHeight();
                // The record is written only when a path exists and the bitmap was saved. The
                // scrip type is set to 2 first so the stored command data carries it.
                if (path != null && PictureUtils.saveBitmap(path, bitmapIn, at) != null) {
                    EditingScrip.getInstance(getContext()).getCommandData().setScripType(2);
                    long id = DBManager.getInstance(getApplication())
                            .saveScrip(height, path, et.getText().toString(),
                                    EditingScrip.getInstance(getContext()).getCommandData());
                    CommonAPI.PrintLog(TAG + "保存纸条到数据库的结果=" + id);
                }

                bitmapIn.recycle();
            } else {
                CommonAPI.PrintLog(TAG + "纸条生成缩略图失败！");
            }
        }
        LogUtils.iFromhml("纯文本打印开始");
        // Printing starts whether or not the thumbnail and record were saved.
        EditingScrip.getInstance(getContext()).printScrip(at, at, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raises the global saveDraftFlag whenever this screen is destroyed.
        GlobalInfo.getInstance(this).saveDraftFlag = true;
    }

    private void printAction(Device mDevice) {
        EditingScrip.getInstance(getApplicationContext()).setToDevice(mDevice);
        // Only a print to the user's own BLE-type device goes through the BLE check, and it prints
        // only when that check reports true. Friends' devices and non-BLE devices print directly.
        if(GuGuUser.getCurrentUser(context).getUserId() == EditingScrip.getInstance(context).getToUser().getUserId()){
            if(CommonAPI.isBleDevice(EditingScrip.getInstance(TextPrintActivity.this).getToDevice().getType())){
                BleDeviceUtil.checkBleDeviceAndPrint(EditingScrip.getInstance(TextPrintActivity.this).getToDevice(), TextPrintActivity.this, new BleDeviceUtil.ReturnCanPrintFlag() {
                    @Override
                    public void handSuccess(boolean handFlag, Activity at, byte[] serverReturn) {

                    }

                    @Override
                    public void printFlag(boolean flag, Activity at) {
                        if (flag) {
                            printScrip();
                        }
                    }
                });
            }else {
                printScrip();
            }
        } else {
            printScrip();
        }
    }
}
