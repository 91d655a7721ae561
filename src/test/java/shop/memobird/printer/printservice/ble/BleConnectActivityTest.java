/*
 * Opens the BLE connect screen against the local app server, with one bound printer set as
 * connectDevice. It checks three flows: a plain connect that finishes with the printer's status
 * bytes and caches its icon set, a firmware upgrade when the printer reports old firmware, and an
 * icon-set upgrade on a second connect. setUp resets the icon cache and timestamp in GlobalInfo so
 * no icon state carries over. tearDown closes the server, drops the BLE link and clears the
 * old-firmware property, because all three are process-wide and would otherwise reach the next
 * test.
 */
package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;

/**
 * The connect screen asks the server for the newest firmware, scans for the printer (the
 * BLE printer's stand-in), connects and handshakes; an older firmware or icon set is offered for
 * upgrade and then streamed in frames, its dialog closing after.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectActivityTest {

    /**
     * Used only as the context for building the screen's intent.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * A new server for each test, started in setUp and closed in tearDown.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // bindDevice returns 1 on success; the device is then fetched back so connectDevice holds
        // the server's record for that guid.
        assertEquals(1, new WebService().bindDevice(user.userId, "GOB0000001"));
        GlobalInfo.getInstance().connectDevice = BaseData.jsonStrToObject(new WebService().getDeviceByGuid("GOB0000001"), Device.class);
        // Clearing the cache and the timestamp means a test sees only the icons its own connect
        // fetched.
        GlobalInfo.getInstance().bleDeviceIcons.clear();
        GlobalInfo.getInstance().timestamp = null;
    }

    @After
    public void tearDown() {
        server.close();
        BleUtil.getInstance().disconnect();
        // Clears the property the firmware test sets, so later tests get current firmware.
        System.clearProperty("printer.oldFirmware");
        GlobalInfo.getInstance().bleDeviceIcons.clear();
    }

    private BleConnectActivity open() throws Exception {
        // The cast holds because the intent targets BleConnectActivity.
        return (BleConnectActivity) AppStart.start(new Intent(app, BleConnectActivity.class));
    }

    /**
     * Returns null when the latest dialog lacks that view, so the polling conditions keep waiting
     * instead of throwing.
     */
    private static String dialogText(int id) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void connectingHandshakesAndReturnsThePrinterStatus() throws Exception {
        BleConnectActivity activity = open();
        // The screen finishes itself once connect and handshake are done; waiting for that keeps
        // the result from being read too early.
        AppStart.until(activity::isFinishing);

        // Firmware, density, LED, battery and the two status values of the printer.
        byte[] result = shadowOf(activity).getResultIntent().getByteArrayExtra("connect_ble_result");
        assertArrayEquals(new byte[]{3, BlePrinter.FIRMWARE, 7, 1, 80, 1, 0}, result);
        // The icon set of the printer is fetched for later.
        AppStart.await(server, "POST /ashx/clientInterface.ashx?datatype=preloadimgMemobirdGo&updatetime=636180833960000000");
        // The icon cache fills asynchronously after the fetch, so it is polled.
        AppStart.until(() -> GlobalInfo.getInstance().bleDeviceIcons.get("GOB0000001") != null);
    }

    @Test
    public void anOlderFirmwareIsOfferedDownloadedAndStreamedInFrames() throws Exception {
        // Set before open() so the handshake already reports the older firmware.
        System.setProperty("printer.oldFirmware", "true");
        BleConnectActivity activity = open();
        // The offer dialog's message tells which upgrade is being offered: firmware here, icons in
        // the next test.
        AppStart.until(() -> activity.getString(R.string.find_ble_device_fw_version).equals(dialogText(R.id.tv_message)));
        // Accepting starts the download and the framed transfer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // The upgrade dialog's title switches to the success text when the transfer ends.
        AppStart.until(() -> activity.getString(R.string.update_success_title).equals(dialogText(R.id.dialog_ble_upgrade_title)));
        // Exactly one transfer took place: the current firmware, 4096 bytes long.
        assertEquals(List.of("firmware " + BlePrinter.FIRMWARE + ", 4096 bytes"), BlePrinter.current.upgrades);
        // After the transfer the printer reports the new firmware.
        assertEquals(BlePrinter.FIRMWARE, BlePrinter.current.firmware);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming closes the dialog.
        AppStart.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewIconSetIsOfferedAndEachIconStreamedThenItsTimeSaved() throws Exception {
        // The icon set that the first link fetched is offered on the next.
        AppStart.until(open()::isFinishing);
        // The first connect has to cache the icon set before the second one can offer it.
        AppStart.until(() -> GlobalInfo.getInstance().bleDeviceIcons.get("GOB0000001") != null);
        // Dropping the link makes the second open connect and handshake again.
        BleUtil.getInstance().disconnect();
        BleConnectActivity activity = open();
        AppStart.until(() -> activity.getString(R.string.find_ble_device_icon_version).equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // The success text appears in the dialog's tv_memory view once every icon has been sent.
        AppStart.until(() -> activity.getString(R.string.icon_upate_success).equals(dialogText(R.id.tv_memory)));
        // Each icon went to its slot, then the set's update time was written to the printer.
        assertEquals(List.of("icon 0, 446 bytes", "icon 1, 446 bytes", "icon 2, 446 bytes", "icon 3, 446 bytes"), BlePrinter.current.upgrades);
        // The time written to the printer must match the server's deviceIcons updateTime.
        assertEquals(server.data.getJSONObject("deviceIcons").getString("updateTime"), BlePrinter.current.iconTime);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppStart.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
