/*
 * First screen of printer Wi-Fi setup: it picks up the phone's current network and collects its
 * password. A NetworkConnectChangedReceiver registered for three Wi-Fi and connectivity actions
 * posts to mHandler, and codes 1 and 4 rerun checkWifi. checkWifi enables Next only for a known
 * network whose SSID does not start with "memobird-". It also fills the password from saved
 * verified networks, and sends 5 GHz networks whose name ends in "5g" to Wifi5GHintActivity. Next
 * stores SSID and password on StartConfigWifiActivity, then shows FragmentConfigMemobird, which
 * reads them back. The receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package shop.memobird.printer.smartconfig;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;

public class FragmentConfigWifiInfo extends BaseFragment {
    private PrefixedEditText edtPassword;
    private StrokeTextView btnNext;
    private TextView tvCurrentWifi;
    private TextView tvHint;
    /**
     * Null whenever there is no usable network, which makes the Next button do nothing.
     */
    String currentSSID= null;
    private NetworkConnectChangedReceiver wifiReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wifi_info, container, false);
        findViewById();
        setListener();
        // Paired with unregisterReceiver in onDestroyView, so each created view registers exactly
        // once.
        wifiReceiver=new NetworkConnectChangedReceiver(mHandler);
        IntentFilter filter=new IntentFilter();
        //监听网络变化
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mContext.registerReceiver(wifiReceiver,filter);
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void findViewById() {
        edtPassword = (PrefixedEditText) findViewById(R.id.edt_passwds);

        btnNext = (StrokeTextView) findViewById(R.id.btn_next);
        btnNext.setSelectDraw(true,R.drawable.btn_bg_max_check,R.drawable.btn_bg_max_uncheck,R.drawable.btn_bg_max_unable);
        tvCurrentWifi =(TextView) findViewById(R.id.tv_current_wifi);
        tvHint =(TextView) findViewById(R.id.tv_hint);

    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSSID==null){
                    return;
                }
                // Checked again at click time because the network may have changed since the last
                // checkWifi.
                if (isWifiFor5G()){
                    Intent it = new Intent(getActivity(),Wifi5GHintActivity.class);
                    startActivityForResult(it,27);
                    return;
                }

                ((StartConfigWifiActivity) getActivity()).mDevice.getType();
                ((StartConfigWifiActivity) getActivity()).setSsid(currentSSID);
                ((StartConfigWifiActivity) getActivity()).setPassword(edtPassword.getText().toString());
                LogUtils.iFromhml("设置用户名密码" + ((StartConfigWifiActivity) getActivity()).getSsid());
                FragmentConfigMemobird fragmentConfigMemobird = new FragmentConfigMemobird();
                ((StartConfigWifiActivity) getActivity()).startFragment(fragmentConfigMemobird);

            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshUI() {

    }
    /**
     * Parses the saved verified-network JSON into a WifiLocalList. It returns the password of the
     * first entry whose SSID matches exactly, case-sensitive. It returns null when nothing is
     * saved or nothing matches.
     */
    public String autofillWifiPassword(String ssid){
        WifiLocalList list=new WifiLocalList();
        if (WifiAdmin.getVerificatedWifi(getContext()) ==null){
           return null;
        }
        list=(WifiLocalList) WifiLocalList.jsonStrToObject(WifiAdmin.getVerificatedWifi(mContext),WifiLocalList.class);
        ArrayList<WifiData> dataList = list.getWifiList();
        for (int i=0;i<dataList.size();i++){
            if (ssid.equals(dataList.get(i).getSsid())){
                return dataList.get(i).getPasswd();
            }
        }
        return null;
    }

    /**
     * Both tests must pass: the frequency must start with "5" and the SSID must end in "5g". For
     * example, 5180 with "Home-5G" gives true, while 2437 with the same name gives false. Before
     * Lollipop, WifiInfo has no getFrequency, so the scan result with the same BSSID and unquoted
     * SSID supplies it. If no result matches, frequency stays "" and the answer is false.
     */
    public boolean isWifiFor5G(){
        WifiInfo info = WifiAdmin.getInstance(getContext()).getCurrentWifi();
        String frequency="";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ScanResult> scanResults = WifiAdmin.getInstance(getContext()).GetWifiManager().getScanResults();
            for (ScanResult result:scanResults){
                if(result.BSSID.equalsIgnoreCase(info.getBSSID())&&result.SSID.equalsIgnoreCase(info.getSSID().substring(1,info.getSSID().length()-1))){
                    frequency+=result.frequency;
                    break;
                }
            }
        }else {
            LogUtils.iFromhml("当前Wifi:"+info.toString());
            frequency+=info.getFrequency();
        }
        if (!frequency.startsWith("5"))
            return false;
        if (info==null)
            return false;
        String nameString = info.getSSID();
        if (nameString==null || nameString.length()<3){
            return false;
        }
        // Strips the quotes that WifiInfo puts around a UTF-8 SSID before the suffix is read.
        nameString=nameString.substring(1,nameString.length()-1);
        if (nameString.length()<3){
            return false;
        }
        String last = nameString.toLowerCase();
        // Takes the last two characters of the lower-cased name, so "5G" and "5g" both match.
        last = last.substring(last.length()-2);
        if (last==null || !last.equals("5g"))
            return false;
        return true;
    }


    /**
     * Code 1 falls through to code 4, so both rerun checkWifi; other codes are ignored.
     */
    public Handler mHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                case 4:
                    checkWifi();
                    break;


            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(wifiReceiver);
        LogUtils.iFromhml("FragmentConfigWifiInfo unregisterReceiver");
    }

    /**
     * Four outcomes. No SSID, "<unknown ssid>", "0x" or an empty name disables Next and shows the
     * hint and a toast. A name starting with "memobird-" silently disables Next. Any other name is
     * shown with its saved password filled in, and Next is enabled unless the 5 GHz test sends the
     * user to Wifi5GHintActivity.
     */
    private void checkWifi(){

        currentSSID= WifiAdmin.getInstance(getContext()).getCurrentConnectSSID();
        if ( currentSSID==null){
            btnNext.setBtnUnable();
            currentSSID=null;
            tvCurrentWifi.setText(R.string.none);
            tvHint.setText(R.string.wifi_connect_hint);
            Toast.makeText(getActivity(),getString(R.string.wifi_connect_hint), Toast.LENGTH_SHORT).show();
        }else if("<unknown ssid>".compareTo(currentSSID) == 0 || "0x".compareTo(currentSSID) ==0 || currentSSID.length()<1){
            btnNext.setBtnUnable();
            currentSSID=null;
            tvCurrentWifi.setText(R.string.none);
            tvHint.setText(R.string.wifi_connect_hint);
            Toast.makeText(getActivity(),getString(R.string.wifi_connect_hint), Toast.LENGTH_SHORT).show();
        }else if (!currentSSID.startsWith("memobird-")){
            btnNext.setBtnAble();
            WifiInfo currentWifi = WifiAdmin.getInstance(getContext()).getCurrentWifi();
            tvCurrentWifi.setText(currentSSID);
            String password=autofillWifiPassword(currentSSID);
            if (password!=null){
                edtPassword.setText(password);
            }
            // A 5 GHz network keeps Next disabled and opens the hint screen with request code 27.
            if (isWifiFor5G()){
                tvHint.setText(R.string.wifi_limit);
                btnNext.setBtnUnable();
                Intent it = new Intent(getActivity(),Wifi5GHintActivity.class);
                startActivityForResult(it,27);

            }else {
                tvHint.setText("");
                btnNext.setBtnAble();
            }
        }else {
            btnNext.setBtnUnable();
            currentSSID=null;
        }

    }

    @Override
    public String getFragmentName() {
        return null;
    }

}
