/*
 * Hosts the device-management screens in layout_content and picks the first one from the
 * fragmentNumber intent extra. Only the value 5 creates a fragment, a DeviceManageFragment whose
 * arguments come from the intent. Any other value leaves startFragment null, so initContent closes
 * the activity. After recreation the fragment restored by the FragmentManager is adopted as
 * currentFragment, and no new one is added.
 */
package shop.memobird.printer.ui.mine.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

/**
 * 设备管理页模块
 */
public class DeviceSettingActivity extends BaseActivity {


    /**
     * DeviceManageFragment compares its fromActivity argument with this value to decide whether
     * back should finish this activity.
     */
    public static String TAG = "DeviceSettingActivity";

    int fragmentNumber;
    private BaseFragment startFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Intent inte =getIntent();
        if(inte!=null){
            fragmentNumber=getIntent().getIntExtra("fragmentNumber", 0);
        }else {
            // 4 does not match the only handled value, so this path ends in finish().
            fragmentNumber=4;
        }
        LogUtils.iFromhml(" fragmentNumber "+fragmentNumber);
        findViewById();
        setListener();
        // Fragments are added only on a fresh start, which avoids stacking a second copy on top of
        // the one the FragmentManager restores.
        if (savedInstanceState == null) {
            getStartFragement(fragmentNumber);
            initContent();
        } else if (getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof BaseFragment) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        }
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void setListener() {

    }
    protected void getStartFragement(int fn) {


            // 设备管理列表
            if(fn == 5) {
                startFragment = new DeviceManageFragment(mApplication, this, this);
                if (getIntent() != null) {
                    String guid = getIntent().getStringExtra("deviceGuid");
                    // The type decides both the guide flag below and, in DeviceManageFragment,
                    // whether a Bluetooth or Wi-Fi settings screen opens for the guid.
                    int type = getIntent().getIntExtra("type", 405);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromActivity",TAG);
                    bundle.putString("deviceGuid", guid);
                    bundle.putBoolean("showBleGuide", (GlobalInfo.getInstance().getCurrentUser().isLookVideo == 0) && (Device.isGT1Device(type)));
                    bundle.putInt("type", type);
                    startFragment.setArguments(bundle);
                }
            }


    }

    private void initContent() {
        FragmentManager fm = getSupportFragmentManager();
        // No start fragment was chosen, so there is nothing to show and the activity closes.
        if (startFragment == null) {
            finish();
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.layout_content, startFragment);
        currentFragment = startFragment;
        LogUtils.iFromhml("  currentFragment "+currentFragment);
        transaction.commit();
    }

}
