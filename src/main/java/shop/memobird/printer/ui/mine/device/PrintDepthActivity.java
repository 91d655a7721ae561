/*
 * Lets the user pick light, moderate or dark print density for one device, sends the choice to the
 * server and returns the confirmed value to the caller. The device arrives as JSON in the intent
 * under GlobalKey.KEY_DEVICE_JSON. setSpeed maps its stored speed to a checked row, each row's
 * listener records an analytics event and updates selectColor, and the right-hand title button
 * runs setPrintDepth. That method turns the label back into a speed, using the scale 4/6/8 for
 * toaster devices and 13/15/17 for others, and runs ModifyLedBuzStatAsyncTask. On success,
 * savaPrintDepth returns the speed from the server reply and finishes the activity.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.task.ModifyLedBuzStatAsyncTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

public class PrintDepthActivity extends BaseActivity {
    /**
     * The three check images act as a radio group: after setSpeed or any row tap, exactly one of
     * them shows check_box_on.
     */
    private ImageView lightCheck, darkCheck, moderateCheck;
    private TextView tvBack, tvTitle, tvRght;
    private RelativeLayout rlModerate, rlLight, rlDark;
    Device mDevice;
    private ImageView ivBack;
    /**
     * Intent extra key under which savaPrintDepth returns the confirmed speed.
     */
    public static String KEY_PRINT_DEPTH = "print_depth";
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_print_depth);
        findViewById();
        setListener();
        LogUtils.iFromhml("ActivityPrintDepth  onCreateView");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findViewById() {
        // The shared title bar is adapted here: the text back button is hidden, the icon back
        // button is shown, and the right-hand text becomes the save action.
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRght = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.print_depth));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvRght.setText(getString(R.string.save));

        rlLight = (RelativeLayout) findViewById(R.id.rl_light_color);
        rlModerate = (RelativeLayout) findViewById(R.id.rl_moderate_color);
        rlDark = (RelativeLayout) findViewById(R.id.rl_dark_color);

        moderateCheck = (ImageView) findViewById(R.id.iv_moderate_check);
        lightCheck = (ImageView) findViewById(R.id.iv_light_check);
        darkCheck = (ImageView) findViewById(R.id.iv_dark_check);

        // mDevice is assigned only when the extra is present.
        Intent mIntent = getIntent();
        String json = mIntent.getStringExtra(GlobalKey.KEY_DEVICE_JSON);
        if(json!=null) {
            mDevice = Device.jsonStrToDevice(json);
        }
        LogUtils.iFromhml("设备信息   ------  "+mDevice.toJson());
        // The initial checked row comes from the speed the device already has.
        setSpeed(mDevice.getSpeed());

    }

    /**
     * Holds the localized label of the chosen row, and setPrintDepth compares it against the same
     * string resources, so the label text acts as the selection key. It stays null until setSpeed
     * matches a value or a row is tapped.
     */
    private String selectColor = null;

    public void setSpeed(int speed) {
        LogUtils.iFromhml("打印浓度:" + speed);

        // A speed of 0 is treated as unset and shown as moderate.
        if (speed != 0) {
            if(Device.isToasterDevice(mDevice.getType())){
                // Toaster devices use 4, 6 and 8. A value outside a switch's cases, such as 5
                // here, changes no image and leaves selectColor as it was, so Save returns early
                // if nothing was tapped.
                switch (speed) {
                    case 4://轻
                        lightCheck.setImageResource(R.drawable.check_box_on);
                        moderateCheck.setImageResource(R.drawable.check_box_off);
                        darkCheck.setImageResource(R.drawable.check_box_off);
                        selectColor = getString(R.string.light_tv);
                        break;
                    case 6://中
                        lightCheck.setImageResource(R.drawable.check_box_off);
                        moderateCheck.setImageResource(R.drawable.check_box_on);
                        darkCheck.setImageResource(R.drawable.check_box_off);
                        selectColor = getString(R.string.moderate_tv);
                        break;

                    case 8://重;
                        lightCheck.setImageResource(R.drawable.check_box_off);
                        moderateCheck.setImageResource(R.drawable.check_box_off);
                        darkCheck.setImageResource(R.drawable.check_box_on);
                        selectColor = getString(R.string.dark_tv);
                        break;
                }
            } else {
                // All other devices use 13, 15 and 17 for the same three levels.
                switch (speed) {
                    case 13://轻
                        lightCheck.setImageResource(R.drawable.check_box_on);
                        moderateCheck.setImageResource(R.drawable.check_box_off);
                        darkCheck.setImageResource(R.drawable.check_box_off);
                        selectColor = getString(R.string.light_tv);
                        break;
                    case 15://中
                        lightCheck.setImageResource(R.drawable.check_box_off);
                        moderateCheck.setImageResource(R.drawable.check_box_on);
                        darkCheck.setImageResource(R.drawable.check_box_off);
                        selectColor = getString(R.string.moderate_tv);
                        break;

                    case 17://重;
                        lightCheck.setImageResource(R.drawable.check_box_off);
                        moderateCheck.setImageResource(R.drawable.check_box_off);
                        darkCheck.setImageResource(R.drawable.check_box_on);
                        selectColor = getString(R.string.dark_tv);
                        break;
                }
            }

        } else {
            lightCheck.setImageResource(R.drawable.check_box_off);
            moderateCheck.setImageResource(R.drawable.check_box_on);
            darkCheck.setImageResource(R.drawable.check_box_off);
            selectColor = getString(R.string.moderate_tv);
        }
    }

    @Override
    protected void setListener() {
        // A row tap only logs the label under the print_depth key and updates the checks and
        // selectColor; nothing is sent until Save.
        rlModerate.setOnClickListener(v -> {
            Map<String, String> map = new HashMap();
            map.put(getString(R.string.print_depth), getString(R.string.moderate_tv));
            UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, map);//中等
            lightCheck.setImageResource(R.drawable.check_box_off);
            darkCheck.setImageResource(R.drawable.check_box_off);
            moderateCheck.setImageResource(R.drawable.check_box_on);
            selectColor = getString(R.string.moderate_tv);
        });
        rlLight.setOnClickListener(v -> {
            Map<String, String> map1 = new HashMap();
            map1.put(getString(R.string.print_depth), getString(R.string.light_tv));
            UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, map1);//浅色
            moderateCheck.setImageResource(R.drawable.check_box_off);
            darkCheck.setImageResource(R.drawable.check_box_off);
            lightCheck.setImageResource(R.drawable.check_box_on);
            selectColor = getString(R.string.light_tv);
        });

        rlDark.setOnClickListener(v -> {
            Map<String, String> map2 = new HashMap();
            map2.put(getString(R.string.print_depth), getString(R.string.dark_tv));
            UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, map2);//深色
            lightCheck.setImageResource(R.drawable.check_box_off);
            moderateCheck.setImageResource(R.drawable.check_box_off);
            darkCheck.setImageResource(R.drawable.check_box_on);
            selectColor = getString(R.string.dark_tv);
        });
        ivBack.setOnClickListener((View v)-> {
            finish();
        });
        // The right-hand title text is the Save button, which sends the chosen depth.
        tvRght.setOnClickListener((View v)-> {
            setPrintDepth();
        });
    }

    public void setPrintDepth() {
        // When set, selectColor holds one of the three labels, so exactly one of these checks
        // matches. Example: choosing dark on a non-toaster device sets speed 17.
        if (selectColor == null) {
            return;
        }
        if (selectColor.equals(getString(R.string.light_tv))) {           //设置打印浓度
            if(Device.isToasterDevice(mDevice.getType())){
                mDevice.setSpeed(4);//吐司机的轻是4
            } else {
                mDevice.setSpeed(13);
            }

        }
        if (selectColor.equals(getString(R.string.moderate_tv))) {
            if(Device.isToasterDevice(mDevice.getType())){
                mDevice.setSpeed(6);//吐司机的中是6
            } else {
                mDevice.setSpeed(15);
            }

        }
        if (selectColor.equals(getString(R.string.dark_tv))) {
            if(Device.isToasterDevice(mDevice.getType())){
                mDevice.setSpeed(8);//吐司机的重是8
            } else {
                mDevice.setSpeed(17);
            }

        }
        // context is inherited from BaseActivity; the loading dialog is shown before the network
        // check and handed to the task.
        Dialog mLoading = CustomDailogFactory.showLoadingDialog(context);
        final ModifyLedBuzStatAsyncTask mModifyLedBuzStatAsyncTask = new ModifyLedBuzStatAsyncTask(mDevice, mLoading);
        // Without a network connection the task is not started, and only an error toast appears.
        if (WifiAdmin.IsNetworkAvailable(context)) {
            mModifyLedBuzStatAsyncTask.execute();
            mModifyLedBuzStatAsyncTask.setOnTaskReturnListener(result -> {

                // A null reply shows set_fail and keeps the activity open so the user can try
                // again.
                if (null == result) {
                    showShortToast(R.string.set_fail);
                    return;
                }

                WebserviceReturnData.DecryptionData mDecryptionData = (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(result,
                        WebserviceReturnData.DecryptionData.class);
                CommonAPI.PrintLog("mModifyLedBuzStatAsyncTask result=" + result);
                // A positive code means success. The speed returned to the caller is the one the
                // server reports in setResult, not the one set locally on mDevice. If setResult is
                // null, the success toast appears but the activity stays open. A non-positive code
                // shows the device_online message.
                if (mDecryptionData.code > 0) {
                    ModifyLedBuzStatAsyncTask.LedBuzState setResult = mDecryptionData.setResult;
                    showShortToast(getString(R.string.set_success));
                    if (setResult!=null) {
                        savaPrintDepth(setResult.getSpeed());
                    }
                } else {
                    showShortToast(R.string.device_online);
                }
            });
        } else {
            showShortToast(R.string.error_network_exception);
        }
    }

    /**
     * The caller receives RESULT_OK with the speed under KEY_PRINT_DEPTH, and then the activity
     * closes.
     */
    public void savaPrintDepth(int speed) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PRINT_DEPTH, speed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void reLayout() {

    }

}
