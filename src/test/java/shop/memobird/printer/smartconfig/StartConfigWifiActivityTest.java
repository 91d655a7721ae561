package shop.memobird.printer.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.ui.mine.device.DevicesManage;

/**
 * J47: the Wi-Fi set-up steps hand the phone's network and its password to the printer's hotspot
 * step. No printer hotspot is in range here (and 192.168.10.1 is never reached): the hotspot step
 * scans for it and, not finding it, opens the manual fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConfigWifiActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        DevicesManage.getInstance().clearData();
    }

    @Test
    public void theStepsHandTheNetworkAndItsSavedPasswordToTheHotspotStep() throws Exception {
        Device printer = (Device) Device.jsonStrToObject("{\"guid\":\"AB12\",\"type\":203,\"mac\":\"0011223344ab\"}", Device.class);
        DevicesManage.getInstance().clearData();
        DevicesManage.getInstance().addToDeviceList(printer);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf(home).setFrequency(2412);
        // On the Wi-Fi manager the app holds (its WifiAdmin, one per application).
        shadowOf(WifiAdmin.getInstance(app).GetWifiManager()).setConnectionInfo(home);
        // The password kept from an earlier set-up of this network.
        WifiLocalList saved = new WifiLocalList();
        WifiData homeData = new WifiData("Home", null);
        homeData.passwd = "secret1";
        saved.setWifiList(new ArrayList<>(Collections.singletonList(homeData)));
        WifiAdmin.savaVerificatedWifi(app, saved.toJson());

        StartConfigWifiActivity activity = Robolectric.buildActivity(StartConfigWifiActivity.class,
                new Intent(app, StartConfigWifiActivity.class).putExtra("deviceGuid", "AB12")).setup().get();
        // Step 1: the checklist must be ticked before "next" does anything.
        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.currentFragment instanceof FragmentStartConfigWifi);
        activity.findViewById(R.id.ll_check_paper).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.currentFragment instanceof FragmentConfigWifiInfo);

        // Step 2: the platform reports Wi-Fi on and connected; the screen takes the network and its saved password.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ShadowLooper.idleMainLooper();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        View step2 = activity.currentFragment.getView();
        assertEquals("Home", ((TextView) step2.findViewById(R.id.tv_current_wifi)).getText().toString());
        EditText password = step2.findViewById(R.id.edt_passwds);
        assertEquals("secret1", password.getText().toString());
        password.setText("secret2");
        step2.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();

        // Step 3: the hotspot step gets them and looks for the printer's hotspot.
        assertTrue(activity.currentFragment instanceof FragmentConfigMemobird);
        assertEquals("Home", activity.getSsid());
        assertEquals("secret2", activity.getPassword());
        // No "memobird-44AB" hotspot is in range: after its scans the manual fallback opens.
        long deadline = System.currentTimeMillis() + 25_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ManualConfigMemobirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("memobird-44AB", next.getStringExtra("deviceWifiName"));
    }
}
