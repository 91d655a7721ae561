package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/**
 * J53–J55: the connect screen asks the server for the newest firmware, scans for the printer (the
 * BLE printer's stand-in), connects and handshakes; an older firmware or icon set is offered for
 * upgrade and then streamed in frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectActivityTest {

    private static final String FW_PAGE = "/ashx/ClientInterface.ashx?DataType=checksw&version=MemobirdGo";
    private static final String ICON_PAGE = "/ashx/clientInterface.ashx?datatype=preloadimgMemobirdGo";
    private static final String HOST = "http://" + GlobalInfo.getInstance().getServerIp();

    private final Application app = ApplicationProvider.getApplicationContext();
    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GlobalInfo.getInstance().connectDevice = (Device) Device.jsonStrToObject(
                "{\"guid\":\"B1\",\"type\":701,\"name\":\"Go\",\"bluetooth\":\"AABBCCDDEE01\",\"mac\":\"AABBCCDDEE01\"}", Device.class);
        GlobalInfo.getInstance().bleDeviceIcons.clear();
        GlobalInfo.getInstance().timestamp = null;
        server = FakeServer.start();
        server.onPage(FW_PAGE, "{\"version\":" + BlePrinter.FIRMWARE + ",\"path\":\"" + HOST + "/fw/go.bin\"}");
    }

    @After
    public void tearDown() {
        server.close();
        BleUtil.getInstance().disconnect();
        System.clearProperty("printer.oldFirmware");
        GlobalInfo.getInstance().bleDeviceIcons.clear();
    }

    private BleConnectActivity open() throws Exception {
        return (BleConnectActivity) AppStart.start(new Intent(app, BleConnectActivity.class));
    }

    private static String dialogText(int id) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void connectingHandshakesAndReturnsThePrinterStatus() throws Exception {
        server.onPage(ICON_PAGE, "{\"imgs\":[1,2],\"path\":\"" + HOST + "/icons/\",\"updateTime\":\"7\"}");
        BleConnectActivity activity = open();
        FakeServer.until(activity::isFinishing);

        // Firmware, density, LED, battery and the two status values of the printer.
        byte[] result = shadowOf(activity).getResultIntent().getByteArrayExtra("connect_ble_result");
        assertArrayEquals(new byte[]{3, BlePrinter.FIRMWARE, 7, 1, 80, 1, 0}, result);
        // The icon set of the printer is fetched for later.
        server.await(ICON_PAGE + "&updatetime=636180833960000000");
        FakeServer.until(() -> GlobalInfo.getInstance().bleDeviceIcons.get("B1") != null);
    }

    @Test
    public void anOlderFirmwareIsOfferedDownloadedAndStreamedInFrames() throws Exception {
        char[] firmware = new char[1500];
        Arrays.fill(firmware, 'f');
        server.onPage("/fw/go.bin", new String(firmware));
        System.setProperty("printer.oldFirmware", "true");
        BleConnectActivity activity = open();
        FakeServer.until(() -> activity.getString(R.string.find_ble_device_fw_version).equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        FakeServer.until(() -> activity.getString(R.string.update_success_title).equals(dialogText(R.id.dialog_ble_upgrade_title)));
        assertEquals(List.of("firmware " + BlePrinter.FIRMWARE + ", 1500 bytes"), BlePrinter.current.upgrades);
        assertEquals(BlePrinter.FIRMWARE, BlePrinter.current.firmware);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        FakeServer.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewIconSetIsOfferedAndEachIconStreamedThenItsTimeSaved() throws Exception {
        BleDeviceIcon icons = new BleDeviceIcon();
        icons.setImgs(new ArrayList<>(Arrays.asList(1, 2)));
        icons.setPath(HOST + "/icons/");
        icons.setUpdateTime("7");
        GlobalInfo.getInstance().bleDeviceIcons.put("B1", icons);
        server.onPage("/icons/1.bmp", "icon-one");
        server.onPage("/icons/2.bmp", "icon-two!");
        BleConnectActivity activity = open();
        FakeServer.until(() -> activity.getString(R.string.find_ble_device_icon_version).equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        FakeServer.until(() -> activity.getString(R.string.icon_upate_success).equals(dialogText(R.id.tv_memory)));
        // Each icon went to its slot, then the set's update time was written to the printer.
        assertEquals(List.of("icon 0, 8 bytes", "icon 1, 9 bytes"), BlePrinter.current.upgrades);
        assertEquals("7", BlePrinter.current.iconTime);
    }
}
