/*
 * Lets the user choose which links a device uses for standby (Wi-Fi, Bluetooth or both) and
 * submits that choice to the webservice. onCreateView reads the "deviceGuid" argument and inflates
 * the layout, then runs findViewById before setListener because the listeners need the views. The
 * two checkbox listeners keep wifiOpen and blueOpen in step with the boxes and recompute
 * standbyType from them. The OK button either warns when neither box is checked or opens a
 * confirmation dialog whose button sends the request. A success reply pops this fragment off the
 * back stack.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.HttpRequsetTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class SetStandbyFragment extends BaseFragment {

    private final String TAG = SetStandbyFragment.class.getSimpleName();
    private TextView tvBack, tvTitle, tvSave;
    private ImageView ivBack, ivCancel;
    private String smartGuid;

    /**
     * Sent as the request's datatype field on every standby submission.
     */
    public static String standbySettngType="stopDevice";
    /**
     * 标示选择待机类型，最后提交到webservice的次序
     * STANDBY_SETTING_WIFI = 0; 走wifi
     * STANDBY_SETTING_BLUE = 1; 走蓝牙
     * STANDBY_SETTING_ALL = 2;  都走
     * STANDBY_SETTING_NO_SET = -1;  禁用待机操作
     */
    public static int  STANDBY_SETTING_WIFI = 0;
    public static int  STANDBY_SETTING_BLUE = 1;
    public static int  STANDBY_SETTING_ALL = 2 ;
    public static  int STANDBY_SETTING_NO_SET = -1;
    /**
     * Starts at STANDBY_SETTING_NO_SET to match both boxes starting unchecked, so pressing OK
     * before touching a box shows the warning.
     */
    private int standbyType=-1;//初始的时候是未选中任何的
    // 是否使能 WIFI 和 蓝牙 标志位
    private boolean wifiOpen = false, blueOpen = false;
    private CheckBox blueToothCheckbox;
    private CheckBox wifiCheckBox;

    /**
     * Passes the application, activity and context to BaseFragment. The no-argument constructor
     * below is the one Android uses when it recreates a fragment.
     */
    public SetStandbyFragment(BaseApplication application, Activity activity,
                              Context context) {
        super(application, activity, context);
    }

    public SetStandbyFragment() {
    }

    @Override
    public String getFragmentName() {

        return this.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        if (getArguments() != null) {
            // Without arguments, smartGuid stays null and that null is what the request carries.
            smartGuid = getArguments().getString("deviceGuid");
        }
        mView = inflater.inflate(R.layout.fragment_set_standby, container, false);
        findViewById();
        setListener();
        return mView;
    }

    @Override
    protected void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        blueToothCheckbox = (CheckBox) findViewById(R.id.standby_bluetooth_checkbox1);
        // The boxes are set here before setListener attaches the listeners, so these initial calls
        // do not run the standbyType mapping.
        blueToothCheckbox.setChecked(blueOpen);
        wifiCheckBox = (CheckBox) findViewById(R.id.standby_wifi_checkbox2);
        wifiCheckBox.setChecked(wifiOpen);
        tvTitle.setText(getString(R.string.standby_set));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.ok);
    }

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        //保存设置状态请求Webservice
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When neither box is checked, only a toast is shown; no dialog opens and no
                // request is sent.
                if (standbyType == STANDBY_SETTING_NO_SET) {
                    // 4：如果两个中都不选 给提示 请选择至少一种
                    showShortToast(R.string.no_check_alert);
                } else {
                    showStandbySettingDialog(getActivity(),standbyType, smartGuid);
                }
//                wifi和蓝牙选择逻辑
//                1： 蓝牙不选：只有WIFI 请求webservice 通道号码0wifi；
//                2：WIFI不选：只有蓝牙 请求webservice 通道号码1蓝牙；
//                3：两个都选中：请求webservice 通道号码2 WIFI和蓝牙；
//                4：如果两个中都不选  给提示 请选择至少一种；
            }
        });

        blueToothCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the two flags to a channel code: both on gives 2, Wi-Fi only gives 0,
                // Bluetooth only gives 1 and neither gives -1. Example: with Wi-Fi already on,
                // checking Bluetooth gives 2, and unchecking Wi-Fi afterwards gives 1. The Wi-Fi
                // listener applies the same table, so the code depends only on the two current
                // flags, not on which box changed last.
                blueOpen = isChecked;
                if(wifiOpen && blueOpen){
                    standbyType = STANDBY_SETTING_ALL;
                }else if(wifiOpen && !blueOpen){
                    standbyType = STANDBY_SETTING_WIFI;
                }else if(!wifiOpen && !blueOpen){
                    standbyType = STANDBY_SETTING_NO_SET;
                }else if(!wifiOpen && blueOpen){
                    standbyType = STANDBY_SETTING_BLUE;
                }
            }
        });

        wifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same table as the Bluetooth listener, driven by the new Wi-Fi state.
                wifiOpen = isChecked;
                if(wifiOpen && blueOpen){
                    standbyType = STANDBY_SETTING_ALL;
                }else if(wifiOpen && !blueOpen){
                    standbyType = STANDBY_SETTING_WIFI;
                }else if(!wifiOpen && !blueOpen){
                    standbyType = STANDBY_SETTING_NO_SET;
                }else if(!wifiOpen && blueOpen){
                    standbyType = STANDBY_SETTING_BLUE;
                }
            }
        });

    }

    /**
     * Shows a one-button confirmation: the second button of the two-button layout is hidden, and
     * the close icon only cancels. stopType and smartguid are captured when the dialog opens, so
     * the request sends the channel code as it was when OK was pressed.
     */
    private void showStandbySettingDialog(final Activity mContext, final int stopType, final String smartguid) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loginView = mInflater.inflate(R.layout.dialog_two_button, null);
        TextView msgTv = (TextView) loginView.findViewById(R.id.tv_message);
        msgTv.setText(getString(R.string.standby_setting_alert));
        final StrokeTextView btn1 = (StrokeTextView) loginView.findViewById(R.id.dialog_btn_1);
        StrokeTextView btn2 = (StrokeTextView) loginView.findViewById(R.id.dialog_btn_2);
        ImageView iv = (ImageView) loginView.findViewById(R.id.iv_close);
        btn1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn2.setVisibility(View.GONE);
        final Dialog mDialog = CustomDailogFactory.createDialog(
                mContext, loginView, false);
        // Touching outside cancels the dialog the same way the close icon does, without sending
        // anything.
        mDialog.setCanceledOnTouchOutside(true);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is closed first; a separate loading dialog is created below and
                // handed to the task together with the parameters.
                mDialog.cancel();
                WebserviceInputData webserviceInputData = new WebserviceInputData();
                // InputParameter is an inner class, so it has to be created through the
                // webserviceInputData instance.
                WebserviceInputData.InputParameter parameter = webserviceInputData.new InputParameter();
                parameter.stopType = stopType;
                parameter.smartguid = smartguid;
                parameter.datatype = standbySettngType;

                Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);
                HttpRequsetTask task = new HttpRequsetTask(parameter, dialog);
                task.execute();
                task.setOnTaskReturnListener(new HttpRequsetTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(WebserviceReturnData.DecryptionData decryptionData) {
                        // Only code 1 counts as success and closes this screen. A null reply or
                        // any other code shows the failure toast and leaves the screen open, so
                        // the user can change the boxes and confirm again.
                        if (decryptionData != null) {
                            if (decryptionData.code == 1) {
                                showShortToast(R.string.set_success);
                                // 当返回为true情况下，保存成功，提示保存成功，退出当前界面
                                getFragmentManager().popBackStack();
                            }else{
                                showShortToast(R.string.set_fail);
                            }
                        }else{
                            showShortToast(R.string.set_fail);
                        }
                    }
                });
        }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshUI() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Page start here and page end in onPause are both reported to the analytics agent under
        // TAG, so the time this screen spends resumed is tracked as one page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

}
