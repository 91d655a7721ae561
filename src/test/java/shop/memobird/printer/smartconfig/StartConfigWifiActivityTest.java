package shop.memobird.printer.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import wifiprinter.WifiPrinter;

/**
 * The Wi-Fi set-up steps hand the phone's network and its password to the hotspot step, which
 * finds the printer's set-up hotspot, joins it and sends them to the printer (the Wi-Fi printer's
 * stand-in), then rejoins the network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConfigWifiActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        DevicesManage.getInstance().clearData();
    }

    @Test
    public void theNetworkAndItsPasswordAreSentToThePrinterThroughItsHotspot() throws Exception {
        Device printer = (Device) Device.jsonStrToObject("{\"guid\":\"AB12\",\"type\":203,\"mac\":\"" + WifiPrinter.MAC + "\"}", Device.class);
        DevicesManage.getInstance().clearData();
        DevicesManage.getInstance().addToDeviceList(printer);
        // The password kept from an earlier set-up of this network.
        WifiLocalList saved = new WifiLocalList();
        WifiData homeData = new WifiData("Home", null);
        homeData.passwd = "secret1";
        saved.setWifiList(new ArrayList<>(Collections.singletonList(homeData)));
        WifiAdmin.savaVerificatedWifi(app, saved.toJson());

        try (WifiPrinter wifiPrinter = WifiPrinter.start()) {
            StartConfigWifiActivity activity = (StartConfigWifiActivity) AppStart.start(
                    new Intent(app, StartConfigWifiActivity.class).putExtra("deviceGuid", "AB12"));
            // Step 1: the checklist must be ticked before "next" does anything.
            activity.findViewById(R.id.btn_next).performClick();
            assertTrue(activity.currentFragment instanceof FragmentStartConfigWifi);
            activity.findViewById(R.id.ll_check_paper).performClick();
            activity.findViewById(R.id.btn_next).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.currentFragment instanceof FragmentConfigWifiInfo);

            // Step 2: the screen takes the phone's network and its saved password.
            View step2 = activity.currentFragment.getView();
            assertEquals("Home", ((TextView) step2.findViewById(R.id.tv_current_wifi)).getText().toString());
            EditText password = step2.findViewById(R.id.edt_passwds);
            assertEquals("secret1", password.getText().toString());
            password.setText("secret2");
            step2.findViewById(R.id.btn_next).performClick();
            ShadowLooper.idleMainLooper();

            // Step 3: the printer's hotspot "memobird-44AB" is found and joined; the printer gets the network.
            assertTrue(activity.currentFragment instanceof FragmentConfigMemobird);
            View step3 = activity.currentFragment.getView();
            AppStart.until(() -> step3.findViewById(R.id.pb_loading_3).getVisibility() == View.GONE);
            assertEquals(List.of("Home / secret2"), wifiPrinter.networks);
            // Then the phone rejoins the network and waits for the printer to come online.
            assertEquals(View.VISIBLE, step3.findViewById(R.id.pb_loading_4).getVisibility());
        }
    }

    @Test
    public void aReCreatedScreenHoldsOneStep() {
        DevicesManage.getInstance().clearData();
        DevicesManage.getInstance().addToDeviceList((Device) Device.jsonStrToObject("{\"guid\":\"AB12\",\"type\":203}", Device.class));
        Intent open = new Intent(app, StartConfigWifiActivity.class).putExtra("deviceGuid", "AB12");
        assertEquals(1, AppStart.reCreate(Robolectric.buildActivity(StartConfigWifiActivity.class, open).setup(), R.id.layout_content));
    }
}
