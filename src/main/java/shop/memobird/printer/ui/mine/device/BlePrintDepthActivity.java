/*
 * Lets the user pick a light, moderate or dark print density for a Bluetooth printer and sends it
 * to the device. The depth extra in the launching intent preselects a row through setSpeed. Row
 * clicks only move the check mark and update selectColor. The save text calls setPrintDepth, which
 * turns selectColor into a number based on the device type, sends it through BleSettingAsyncTask
 * while a loading dialog shows, and on a success reply hands the number back to the caller through
 * savaPrintDepth.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Activity;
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
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.printservice.ble.BleSettingAsyncTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

public class BlePrintDepthActivity extends BaseActivity{

    private TextView tvBack,tvTitle,tvRght;
    private ImageView ivBack;
    private RelativeLayout rlLight,rlModerate,rlDark;
    private ImageView lightCheck,moderateCheck,darkCheck;
    /**
     * Device type from the launching intent (0 when absent); it decides which numeric scale
     * setPrintDepth uses.
     */
    private int deviceType;
    /**
     * Display label of the selected row, compared against the same string resources at save time;
     * it stays empty until setSpeed matches a value or a row is clicked.
     */
    private String selectColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_print_depth);
        findViewById();
        setListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void findViewById() {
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
        // When the caller passes no depth, 7 is used, so the moderate row starts checked.
        int depth = getIntent().getIntExtra(GlobalKey.KEY_DEVICE_PRINT_DEPTH, 7);
        setSpeed(depth);
        // Read after setSpeed, which does not need it; only setPrintDepth uses deviceType.
        deviceType = getIntent().getIntExtra(GlobalKey.KEY_DEVICE_TYPE, 0);
    }

    /**
     * Maps a stored depth value to the checked row and to selectColor. Both value sets are
     * accepted because setPrintDepth writes 5/11/16 or 5/7/9 depending on device type, and 0 shows
     * as moderate. Any other value leaves the check images as laid out and selectColor empty.
     */
    public void setSpeed(int depth){

        // For example, a stored 16 checks the dark row and stores the dark label. Sending that
        // label back through setPrintDepth on a non-G5SEDENOISE device yields 9, not 16.
        switch (depth){
            case 0:
                lightCheck.setImageResource(R.drawable.check_box_off);
                moderateCheck.setImageResource(R.drawable.check_box_on);
                darkCheck.setImageResource(R.drawable.check_box_off);
                selectColor = getString(R.string.moderate_tv);
                break;
            case 5:
                lightCheck.setImageResource(R.drawable.check_box_on);
                moderateCheck.setImageResource(R.drawable.check_box_off);
                darkCheck.setImageResource(R.drawable.check_box_off);
                selectColor = getString(R.string.light_tv);
                break;
            case 7:
            case 11:
                lightCheck.setImageResource(R.drawable.check_box_off);
                moderateCheck.setImageResource(R.drawable.check_box_on);
                darkCheck.setImageResource(R.drawable.check_box_off);
                selectColor = getString(R.string.moderate_tv);
                break;
            case 9:
            case 16:
                lightCheck.setImageResource(R.drawable.check_box_off);
                moderateCheck.setImageResource(R.drawable.check_box_off);
                darkCheck.setImageResource(R.drawable.check_box_on);
                selectColor = getString(R.string.dark_tv);
                break;
        }
    }

    @Override
    protected void setListener() {

        // Each row handler logs an analytics event keyed by the print-depth label, then checks
        // only its own row. Nothing reaches the printer until save is tapped.
        rlModerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //中
                Map<String, String> mapModerate = new HashMap<String, String>();
                mapModerate.put(getString(R.string.print_depth),getString(R.string.moderate_tv));
                UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, mapModerate);

                lightCheck.setImageResource(R.drawable.check_box_off);
                darkCheck.setImageResource(R.drawable.check_box_off);
                moderateCheck.setImageResource(R.drawable.check_box_on);
                selectColor = getString(R.string.moderate_tv);

            }
        });
        rlLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //浅
                Map<String, String> mapLight = new HashMap<String, String>();
                mapLight.put(getString(R.string.print_depth),getString(R.string.light_tv));
                UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, mapLight);

                moderateCheck.setImageResource(R.drawable.check_box_off);
                darkCheck.setImageResource(R.drawable.check_box_off);
                lightCheck.setImageResource(R.drawable.check_box_on);
                selectColor = getString(R.string.light_tv);

            }
        });
        rlDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapDark = new HashMap<String, String>();
                mapDark.put(getString(R.string.print_depth),getString(R.string.dark_tv));
                UmengUtil.statisticalEventWithMap(getApplicationContext(), UmengUtil.EVENT_MY_DEVICE13, mapDark);

                //深
                lightCheck.setImageResource(R.drawable.check_box_off);
                moderateCheck.setImageResource(R.drawable.check_box_off);
                darkCheck.setImageResource(R.drawable.check_box_on);
                selectColor = getString(R.string.dark_tv);

            }
        });
        // Back closes without calling setResult, so the caller gets the default canceled result
        // and no depth.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrintDepth();
            }
        });
    }

    public void setPrintDepth() {

        // The fallback used when selectColor matches no label, for example when an unrecognised
        // depth left it empty; 7 is then sent on every device type.
        int temp = 7;

        //深度
        if (Device.isG5SEDENOISE(deviceType)){

            // G5SEDENOISE devices use the scale 5, 11, 16 for light, moderate and dark.
            if (selectColor.equals(getString(R.string.light_tv))){
                temp = 5;
            }

            if (selectColor.equals(getString(R.string.moderate_tv))){
                temp = 11;
            }

            if (selectColor.equals(getString(R.string.dark_tv))){
                temp = 16;
            }
        }else {

            // All other devices use 5, 7, 9; setSpeed accepts both scales when the screen reopens.
            if (selectColor.equals(getString(R.string.light_tv))){
                temp = 5;
            }

            if (selectColor.equals(getString(R.string.moderate_tv))){
                temp = 7;
            }

            if (selectColor.equals(getString(R.string.dark_tv))){
                temp = 9;
            }
        }

        // A separate final copy is needed because temp is reassigned above, and the anonymous
        // listener can only capture an effectively final local.
        final int finalTemp = temp;

        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(this);

        // The loading dialog is handed to the task along with the depth, narrowed to a byte;
        // values up to 16 fit.
        BleSettingAsyncTask bleSettingAsyncTask = new BleSettingAsyncTask(this, (byte) 2, (byte) temp, loadingDialog);
        bleSettingAsyncTask.execute();
        bleSettingAsyncTask.setOnTaskReturnListener(new BleSettingAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(byte[] result) {
                // Only a reply whose first two bytes are both 1 counts as success. Any other reply
                // shows a toast and keeps the screen open, so the user can pick again and retry.
                if (result[0] == 1 && result[1] == 1) {
                   savaPrintDepth((byte)finalTemp);
                } else {
                    /**
                     浓度设置失败
                     */
                    showShortToast(R.string.set_fail);
                }
            }
        });
    }

    /**
     * Returns the accepted depth to the caller as a byte extra under KEY_SET_PRINT_DEPTH with
     * RESULT_OK, then closes. It is reached only after the printer confirms the setting.
     */
    public void savaPrintDepth(byte depth) {
        Intent intent = new Intent();
        intent.putExtra(GlobalKey.KEY_SET_PRINT_DEPTH, depth);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
