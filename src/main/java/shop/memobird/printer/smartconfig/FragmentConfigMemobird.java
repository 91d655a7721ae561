/*
 * Runs the printer's Wi-Fi setup and shows its progress as four check rows. It builds a WifiData
 * from the SSID and password held by StartConfigWifiActivity, starts a ConifgWiFiViaHotspotThread,
 * and maps the step codes that thread posts to stepHandle onto the rows. The first failure at step
 * 1 or 2 opens the manual hotspot screen. On return, onResume compares the connected SSID with the
 * printer's hotspot name, then either restarts the thread or shows the failure. Step code 9 starts
 * a 10-second timer whose task posts to handler, which marks the last row and asks the user to
 * confirm success. onDestroyView cancels the timer, stops the thread and clears both handler
 * queues.
 */
package shop.memobird.printer.smartconfig;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class FragmentConfigMemobird extends BaseFragment {

    /**
     * Set to null when the Next button or onDestroyView stops the run, and Next only stops it
     * while it is non-null.
     */
    private ConifgWiFiViaHotspotThread configWifiThread;
    String currentSSID;
    /**
     * Hotspot name the phone must join for the manual retry, for example "memobird-89AB";
     * checkWifiFromManual compares it with the connected SSID.
     */
    String deviceWifiName;
    private ImageView ivCheck1;
    private ImageView ivCheck2;
    private ImageView ivCheck3;
    private ImageView ivCheck4;
    private TextView tvWait;
    /**
     * While true, a failure at step 1 or 2 opens the manual screen instead of the error state.
     * Once false, every onResume rechecks the connected network.
     */
    private boolean isFirstManual = true;
    /**
     * After an error the Next button finishes the activity; after success (code 9) it does
     * nothing.
     */
    private boolean configErrorFlag = false;
    private boolean configSuccessFlag = false;
    /**
     * Step (1 or 2) at which the manual screen was opened, replayed into errorOnStart if the
     * hotspot was not joined. It stays 0 if Next stopped the run, and errorOnStart(0) then only
     * resets the views and shows Finish.
     */
    private int intoManualStep=0;
    StrokeTextView btnNext;
    ProgressBar ivLoading1;
    ProgressBar ivLoading2;
    ProgressBar ivLoading3;
    ProgressBar ivLoading4;
    Timer timer;
    {
        timer = new Timer();
    }

    /**
     * Receives what 1 from the timer task, so the view changes run on this handler's thread rather
     * than the Timer's background thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                ivCheck4.setVisibility(View.VISIBLE);
                ivLoading4.setVisibility(View.GONE);
                sureConfigSuccess();

            }
            super.handleMessage(msg);
        }
    };

    /**
     * One-shot task scheduled by step code 9; it posts what 1 after the delay.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message=new Message();
            message.what=1;
            handler.sendMessage(message);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setListener and initData because both use them, and the thread
        // that initData starts posts codes that touch them.
        mView = inflater.inflate(R.layout.fragment_wifi_memobird, container, false);
        findViewById();
        setListener();
        initData();

        return mView;
    }

    @Override
    public void onResume() {
        // Skipped on the first resume. After the manual screen, or after Next has stopped the run,
        // each resume rechecks which network the phone is on.
        if (!isFirstManual){
            checkWifiFromManual();
        }
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
    @Override
    protected void setListener() {

        btnNext.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // isFirstManual is cleared before the thread is stopped, so any failure code that
                // arrives afterwards shows the error state instead of reopening the manual screen.
                if (configSuccessFlag){
                }else if(configErrorFlag){
                    getActivity().finish();
                }else if (configWifiThread!=null){
                    btnNext.setBtnUnable();
                    isFirstManual=false;
                    configWifiThread.stopThread= true;
                    configWifiThread=null;
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        tvWait = (TextView) findViewById(R.id.tv_wait_hint);
        ivCheck1= (ImageView) findViewById(R.id.iv_step_1);
        ivCheck2= (ImageView) findViewById(R.id.iv_step_2);
        ivCheck3= (ImageView) findViewById(R.id.iv_step_3);
        ivCheck4= (ImageView) findViewById(R.id.iv_step_4);
        ivLoading1= (ProgressBar) findViewById(R.id.pb_loading_1);
        ivLoading2= (ProgressBar) findViewById(R.id.pb_loading_2);
        ivLoading3= (ProgressBar) findViewById(R.id.pb_loading_3);
        ivLoading4= (ProgressBar) findViewById(R.id.pb_loading_4);//progress
        btnNext= (StrokeTextView) findViewById(R.id.btn_next);
        btnNext.setSelectDraw(true,R.drawable.btn_bg_max_check,R.drawable.btn_bg_max_uncheck,R.drawable.btn_bg_max_unable);
        btnNext.setBtnAble();



    }

    @Override
    protected void initData() {

        // SSID and password were stored on the activity by FragmentConfigWifiInfo's Next button
        // just before this fragment was shown.
        currentWifiData = new WifiData(((StartConfigWifiActivity)getActivity()).getSsid(),null);
        currentWifiData.setPasswd(((StartConfigWifiActivity)getActivity()).getPassword());
        String mac= ((StartConfigWifiActivity)getActivity()).mDevice.getMac();

        // Keeps the MAC from index 8 on, upper-cased. For example, "0123456789ab" becomes "89AB".
        // A MAC shorter than 8 characters throws here.
        mac=mac.substring(8).toUpperCase();
        deviceWifiName="memobird-"+mac;
        // Passes false here and true when the run is restarted after the manual screen.
        configWifiThread = new ConifgWiFiViaHotspotThread(mContext,stepHandle,mac,currentWifiData,false);
        configWifiThread.start();

    }



    /**
     * If the phone is now on the printer's hotspot, the thread is restarted with true and the rows
     * are cleared. Otherwise the failure recorded by intoManualStep is shown.
     */
    private void checkWifiFromManual(){
        currentSSID= WifiAdmin.getInstance(getContext()).getCurrentConnectSSID();
        // Called on deviceWifiName, so a null current SSID simply fails the match.
        if (deviceWifiName.equals(currentSSID)){
            String mac= ((StartConfigWifiActivity)getActivity()).mDevice.getMac();
            mac=mac.substring(8).toUpperCase();
            configWifiThread=new ConifgWiFiViaHotspotThread(mContext,stepHandle,mac,currentWifiData,true);
            configWifiThread.start();
            initView();
        }else {
            errorOnStart(intoManualStep);
        }

    }

    private void intoManualWifi() {
        LogUtils.iFromhml("into open wifi");
        Intent intent = new Intent(mContext, ManualConfigMemobirdActivity.class);
        intent.putExtra("deviceWifiName",deviceWifiName);
        startActivity(intent);
    }

    /**
     * Switches the screen into its final failed state: Next becomes Finish and all rows are reset.
     * The cases fall through: step 1 marks rows 1 and 2 false, step 2 marks row 2, and step 3
     * marks neither. Any of the three then shows rows 1–3 with row 3 false and starts a thread
     * with only context, data and true. Any other step returns right after the reset.
     */
    private void errorOnStart(int step) {
        configErrorFlag=true;
        btnNext.resetText(mContext.getString(R.string.finish));
        btnNext.setBtnAble();
        initView();
        switch (step){
            case 1:
                ivCheck1.setImageResource(R.drawable.ico_false);
                ivCheck2.setImageResource(R.drawable.ico_false);
            case 2:
                ivCheck2.setImageResource(R.drawable.ico_false);
            case 3:
                break;
            default:
                return;
        }
        ivCheck1.setVisibility(View.VISIBLE);
        ivCheck2.setVisibility(View.VISIBLE);
        ivCheck3.setVisibility(View.VISIBLE);
        ivCheck3.setImageResource(R.drawable.ico_false);
        new ConifgWiFiViaHotspotThread(mContext, currentWifiData,true).start();

    }

    /**
     * Hides every check, spinner and the wait text so a new run or the error state starts from a
     * blank list.
     */
    private void initView() {
        ivCheck1.setVisibility(View.GONE);
        ivCheck2.setVisibility(View.GONE);
        ivCheck3.setVisibility(View.GONE);
        ivCheck4.setVisibility(View.GONE);
        ivLoading1.setVisibility(View.GONE);
        ivLoading2.setVisibility(View.GONE);
        ivLoading3.setVisibility(View.GONE);
        ivLoading4.setVisibility(View.GONE);
        tvWait.setVisibility(View.GONE);
    }


    @Override
    protected void refreshUI() {

    }

    /**
     * Modal confirm dialog: not cancelable and with no close icon, so the user must pick a button.
     * dialog_btn_1 is labelled "no" and restarts StartConfigWifiActivity for the same device guid.
     * dialog_btn_2 is labelled "yes" and saves the network, then shows FragmentConnectSuccess.
     */
    public void sureConfigSuccess(){
        View inflateView = getActivity().getLayoutInflater().inflate(R.layout.dialog_two_button,null);
        final Dialog mDialog = CustomDailogFactory.createDialog(getActivity(), inflateView,false);
        final StrokeTextView btnOk= (StrokeTextView) inflateView.findViewById(R.id.dialog_btn_1);
        final StrokeTextView btnCancle= (StrokeTextView) inflateView.findViewById(R.id.dialog_btn_2);
        ImageView close = (ImageView) inflateView.findViewById(R.id.iv_close);
        close.setVisibility(View.GONE);
        TextView tv= (TextView) inflateView.findViewById(R.id.tv_message);
        tv.setText(R.string.config_success_check);
        btnOk.setText(R.string.no);
        btnCancle.setText(R.string.yes);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(),StartConfigWifiActivity.class);
                it.putExtra("deviceGuid",((StartConfigWifiActivity)getActivity()).mDevice.getGuid());
                startActivity(it);
                getActivity().finish();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                ((StartConfigWifiActivity)getActivity()).saveVerificatedWifi(currentWifiData);
                ((StartConfigWifiActivity)getActivity()).startFragment(new FragmentConnectSuccess());
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer and clearing both queues keeps a pending timer task or step code
        // from reaching views that no longer exist.
        timer.cancel();
        if (configWifiThread!=null){
            configWifiThread.stopThread= true;
            configWifiThread=null;
        }
        stepHandle.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Receives step codes from the config thread.
     */
    Handler stepHandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A stopped thread still posts its last failure code; once the fragment has left its
            // activity that code is dropped.
            if (isAdded()) {
                startStepView(msg.what);
            }
            super.handleMessage(msg);
        }
    };
    private WifiData currentWifiData;

    /**
     * Codes 1, 3, 6 and 9 advance the rows: each hides the previous spinner, ticks that row, and
     * starts the next spinner. Codes 2 and 5 are failures at steps 1 and 2 and get one manual
     * retry. Code 8 fails step 3 with no retry. Other codes are ignored.
     */
    private void startStepView(int what) {
        switch (what){
            case 1:
                ivLoading1.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (isFirstManual){
                    isFirstManual=false;
                    intoManualStep=1;
                    intoManualWifi();
                }else {
                    errorOnStart(1);
                }
                break;
            case 3:
                ivCheck1.setVisibility(View.VISIBLE);
                ivLoading1.setVisibility(View.GONE);
                ivLoading2.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (isFirstManual){
                    isFirstManual=false;
                    intoManualStep=2;
                    intoManualWifi();
                }else {
                    errorOnStart(2);
                }
                break;
            case 6:
                ivCheck2.setVisibility(View.VISIBLE);
                ivLoading2.setVisibility(View.GONE);
                ivLoading3.setVisibility(View.VISIBLE);
                break;
            case 8:
                errorOnStart(3);
                break;
            case 9:
                ivCheck3.setVisibility(View.VISIBLE);
                ivLoading3.setVisibility(View.GONE);

                ivLoading4.setVisibility(View.VISIBLE);
                tvWait.setVisibility(View.VISIBLE);
                // 10*1000 ms is 10 seconds before handler marks step 4 and opens the confirm
                // dialog.
                timer.schedule(task,10*1000);
                configSuccessFlag=true;
                btnNext.setBtnUnable();
                break;
        }
    }
}
