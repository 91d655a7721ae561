/*
 * Drives the add-device screen's Bluetooth path under Robolectric. setUp makes a placeholder user
 * current, grants both location permissions and turns location mode on, so scanning is not
 * blocked. tearDown empties the device list and the cached Bluetooth icons, which live in
 * singletons and would otherwise carry over to the next test. The end-to-end test swaps in a user
 * registered on an in-process AppServer, agrees to the Bluetooth dialog, taps the single scanned
 * row, follows the bind and the connect screen, then prints a note. The other test only checks the
 * turn-on request when the adapter is off.
 */
package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.printservice.ble.BleConnectActivity;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.ui.print.text.TextPrintActivity;

/** The Bluetooth tab scans for printers; tapping one binds it by its address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScanBleDeviceFragmentTest {

    /**
     * Application context used for the permission grant, the secure-settings write and the
     * intents.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        GuGuUser user = new GuGuUser();
        // A current user must exist before any screen opens; the end-to-end test replaces this one
        // with a registered account.
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        // BLE scanning on Android depends on location permission and location being switched on,
        // so both are set before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        // DevicesManage and GlobalInfo are singletons, so a bound printer and fetched icons would
        // outlast the test unless cleared here.
        DevicesManage.getInstance().clearData();
        GlobalInfo.getInstance().bleDeviceIcons.clear();
    }

    /**
     * Builds the screen through its whole lifecycle, then presses the first button of the dialog
     * it raises, the Bluetooth agreement, and returns the screen for intent checks.
     */
    private AddDeviceActivity openAndAgree() {
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        return activity;
    }

    /** The printer in range is listed; tapped, it is bound, linked and handshaken, then prints a note. */
    @Test
    public void aScannedPrinterIsBoundLinkedAndPrintsANote() throws Exception {
        // Try-with-resources closes the server, and the finally block drops the link held by the
        // BleUtil singleton even when an assertion fails.
        try (AppServer server = AppServer.start()) {
            GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(user);
            // Opened through AppStart, whose follow later returns the screen that this one starts.
            AddDeviceActivity activity = (AddDeviceActivity) AppStart.start(new Intent(app, AddDeviceActivity.class));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick(); // the Bluetooth agreement
            RecyclerView list = activity.findViewById(R.id.empty_recycler_view);
            // Scanning is asynchronous, so the test polls until the adapter holds exactly one row.
            AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            assertFalse(activity.findViewById(R.id.empty_recycler_view_tv).isShown());
            // A RecyclerView creates no view holders until it is measured and laid out; without
            // this pass, findViewHolderForAdapterPosition(0) would return null.
            list.measure(1000, 1000);
            list.layout(0, 0, 1000, 1000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertEquals(BlePrinter.NAME, ((TextView) row.itemView.findViewById(R.id.item_scan_ble_name)).getText().toString());

            row.itemView.performClick();
            // The bind request's strBlueTooth must be the address AABBCCDDEE01, written without
            // separators.
            assertEquals("AABBCCDDEE01", AppStart.await(server, "ActivationXG").args().getString("strBlueTooth"));
            // The first printer bound opens its settings, which link to it through the connect screen.
            AppStart.until(activity::isFinishing);
            Activity linking = AppStart.follow(activity);
            assertTrue(linking instanceof BleConnectActivity);
            AppStart.until(linking::isFinishing);
            // The connect screen finishes once the link is made, and the link state is read from
            // the BleUtil singleton.
            assertEquals(BleUtil.STATE_CONNECTED, BleUtil.getInstance().getState());

            // The print screen is given the registered user's id as its userId extra.
            TextPrintActivity note = Robolectric.buildActivity(TextPrintActivity.class,
                    new Intent(app, TextPrintActivity.class).putExtra("userId", user.userId)).setup().get();
            ((EditText) note.findViewById(R.id.et_text)).setText("Buy milk");
            note.findViewById(R.id.tv_right).performClick();
            // The icon set that the first link fetched is offered; the user declines it.
            AppStart.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null && note.getString(R.string.find_ble_device_icon_version)
                    .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
            // Declining the icon offer lets the print go on; the UpdatePrintSuccessFlag call shows
            // that the print was reported.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            AppStart.await(server, "UpdatePrintSuccessFlag");
            // The first printed payload is also the assertion message, so a failure shows what was
            // actually printed.
            assertTrue(BlePrinter.current.printed.get(0), BlePrinter.current.printed.get(0).contains("Buy milk"));
        } finally {
            BleUtil.getInstance().disconnect();
        }
    }

    @Test
    public void withBluetoothOffTheScreenAsksToTurnItOn() {
        // With the shadowed adapter disabled before the screen opens, agreeing must lead to a
        // request to enable Bluetooth instead of a scan.
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(false);
        AddDeviceActivity activity = openAndAgree();
        // getNextStartedActivity returns the earliest intent not yet consumed, so it must be the
        // system ACTION_REQUEST_ENABLE prompt.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next.getAction());
    }
}
