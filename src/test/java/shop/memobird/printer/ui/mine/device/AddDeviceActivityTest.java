/*
 * Exercises the add-device screen's scan handling against an in-process AppServer, with camera
 * permission granted and the scan tab opened in setUp. Most tests feed text straight into the
 * activity's private analyzeCallback by reflection, while the first test pushes a picture through
 * the camera path with NewQrScanActivityTest.camera. Each scan is followed through ActivationXG,
 * the reload of bound devices by GetSmartCoreByUserID, and the screen, dialog or toast that comes
 * next. A visitor account (userId -1) takes its own branch. tearDown closes the server, resets the
 * static device, visitor and first-bind state in GlobalInfo and DevicesManage so none of it
 * reaches the next test, and clears the camera.picture property.
 */
package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.qr.NewQrScanActivityTest;
import shop.memobird.printer.smartconfig.StartConfigWifiActivity;
import shop.memobird.printer.ui.print.text.TextPrintActivity;

/** A scanned printer code binds the printer by its GUID and routes by the printer's type. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    private AppServer server;
    private GuGuUser user;
    private AddDeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // Cleared before the activity starts, so lookups by GUID begin from an empty device list.
        DevicesManage.getInstance().clearData();
        // Granted up front, so the scan tab can open the camera without a permission prompt.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        // Every scan below runs after this tab has been opened.
        activity.findViewById(R.id.add_device_scan_rl).performClick();
    }

    @After
    public void tearDown() {
        server.close();
        DevicesManage.getInstance().clearData();
        // These static flags outlive the activity, so each is put back to its default here.
        GlobalInfo.firstBoundDevice = false;
        GlobalInfo.getInstance().setTouristPrintDevice(null);
        GlobalInfo.touristPrintFlag = false;
        // Cleared in case a test set a picture for the camera to see.
        System.clearProperty("camera.picture");
    }

    /** What the camera hands the activity once it has read a code. */
    private void scan(String text) throws Exception {
        // The field is private and is made accessible; the callback is then invoked with a null
        // bitmap and only the decoded text.
        Field field = AddDeviceActivity.class.getDeclaredField("analyzeCallback");
        field.setAccessible(true);
        ((QRCodeAnalyzeUtils.AnalyzeCallback) field.get(activity)).onAnalyzeSuccess(null, text);
    }

    private static String shownText() {
        // Reads the most recent dialog's message; the result is null when that dialog has no
        // tv_message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWifiPrinterCodeThatTheCameraSeesIsActivatedByItsGuidAndOffersWifiSetup() throws Exception {
        // The QR tab's camera starts on the next turn of the main loop, when it sees this picture.
        NewQrScanActivityTest.camera("http://www.memobird.cn/download?G2W0000001_x");

        // The GUID is the query text before the underscore: a URL ending in G2W0000001_x must
        // activate G2W0000001 for the signed-in user.
        AppServer.Call call = AppStart.await(server, "ActivationXG");
        assertEquals("G2W0000001", call.args().getString("strGuid"));
        assertEquals(user.userId, call.args().getInt("intUserID"));
        // A successful activation is followed by a reload of the user's devices.
        AppStart.await(server, "GetSmartCoreByUserID");
        AppStart.settle(); // the device list is reloaded on the task's thread
        // Both conditions are polled together: the reloaded device must be known, and the Wi-Fi
        // setup offer must be showing.
        AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("G2W0000001") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2) != null);
        // The second button accepts the offer, which opens Wi-Fi configuration for this GUID and
        // finishes the add screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartConfigWifiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G2W0000001", next.getStringExtra("deviceGuid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstBoundBlePrinterOpensItsSettings() throws Exception {
        // This code has a different host and path from the Wi-Fi code and no underscore part, yet
        // the whole query is taken as the GUID.
        scan("https://koreaim.memobird.cn/dowload?GOB0000001");
        AppStart.await(server, "GetSmartCoreByUserID");
        // No dialog is answered here: after the reload, the screen finishes on its own and hands
        // over to DeviceSettingActivity.
        AppStart.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        // fragmentNumber 5 is the same extra with which the BLE settings test opens
        // BleDeviceSettingsFragment.
        assertEquals(5, next.getIntExtra("fragmentNumber", 0));
        assertEquals("GOB0000001", next.getStringExtra("deviceGuid"));
    }

    @Test
    public void otherCodesAndRefusalsAreShownWithoutBinding() throws Exception {
        // Text that is not a printer code is only shown, after the scan-result label.
        scan("hello");
        assertEquals(activity.getString(R.string.scan_result) + "hello", shownText());

        // This prefix is refused with a toast rather than a dialog.
        scan("cubinote:xyz");
        assertEquals(activity.getString(R.string.error_device), ShadowToast.getTextOfLatestToast());

        // A printer code without a GUID never reaches the server.
        scan("http://www.memobird.cn/download");
        assertTrue(shownText().startsWith(activity.getString(R.string.bond_device_fail)));
        assertNull(server.last("ActivationXG"));
        // The path must match too: a GUID under another path also fails before any request is
        // sent.
        scan("http://www.memobird.cn/my_download?G2W0000001");
        assertTrue(shownText().startsWith(activity.getString(R.string.bond_device_fail)));
        assertNull(server.last("ActivationXG"));

        // A printer the server doesn't know.
        scan("http://www.memobird.cn/download?EF56_x");
        // The activation is sent but refused, so the error dialog shows and no device reload
        // follows.
        AppStart.await(server, "ActivationXG");
        AppStart.until(() -> activity.getString(R.string.error_device).equals(shownText()));
        assertNull(server.last("GetSmartCoreByUserID"));
    }

    /** A visitor's scanned printer is kept as the visitor print device, a BLE printer only; the visitor prints on it. */
    @Test
    public void aVisitorKeepsOnlyABlePrinterAsTheVisitorPrintDevice() throws Exception {
        // userId -1 marks the visitor; no account is registered for it.
        GuGuUser visitor = new GuGuUser();
        visitor.userId = -1;
        GlobalInfo.getInstance().setCurrentUser(visitor);
        // The visitor's Wi-Fi printer is activated but not kept: a toast shows, the screen
        // finishes and no visitor print device is stored.
        scan("http://www.memobird.cn/download?G2W0000001_x");
        AppStart.await(server, "ActivationXG");
        AppStart.until(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
        assertNull(GlobalInfo.getInstance().getTouristPrintDevice());

        // The finally block drops the BLE link that printing opens, even when an assertion fails.
        try {
            // A fresh add screen is needed because the first one has finished.
            activity = (AddDeviceActivity) AppStart.start(new Intent(ApplicationProvider.getApplicationContext(), AddDeviceActivity.class));
            activity.findViewById(R.id.add_device_scan_rl).performClick();
            // The recorded calls are cleared, so the checks below see only this second scan.
            server.calls.clear();
            scan("http://www.memobird.cn/download?GOB0000001_x");
            AppStart.await(server, "ActivationXG");
            AppStart.until(() -> activity.isFinishing());
            assertNull(server.last("GetSmartCoreByUserID"));
            assertEquals("GOB0000001", GlobalInfo.getInstance().getTouristPrintDevice().getGuid());
            // The GUID and the Bluetooth address are both kept, and no device reload is requested.
            assertEquals("AABBCCDDEE01", GlobalInfo.getInstance().getTouristPrintDevice().getBluetooth());
            assertTrue(GlobalInfo.touristPrintFlag);

            // The visitor's note goes to that printer (the BLE printer in range).
            TextPrintActivity note = Robolectric.buildActivity(TextPrintActivity.class, new Intent(activity, TextPrintActivity.class)
                    .putExtra("userId", -1)).setup().get();
            ((EditText) note.findViewById(R.id.et_text)).setText("Hello");
            // The right-hand title button sends the text to print.
            note.findViewById(R.id.tv_right).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick(); // the Bluetooth agreement
            // The print is reported to the server once it is done; only then is the printer's
            // received content checked.
            AppStart.await(server, "UpdatePrintSuccessFlag");
            assertTrue(BlePrinter.current.printed.get(0).contains("Hello"));
        } finally {
            // BleUtil is a singleton, so without this its link would carry into later tests.
            BleUtil.getInstance().disconnect();
        }
    }

    @Test
    public void aReCreatedScreenHoldsOneScanPage() {
        // After re-creation, the content container must hold a single scan page, not a restored
        // one plus a newly added one.
        assertEquals(1, AppStart.reCreate(Robolectric.buildActivity(AddDeviceActivity.class).setup(), R.id.add_device_content));
    }
}
