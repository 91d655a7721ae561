/*
 * Calls checkBleDeviceAndPrint several times on one activity, switching location and Bluetooth
 * between calls and reading the latest dialog or toast after each. The printed flag records
 * whether any call reported that it could print, and it must stay false because no printer is
 * found. The last check runs with the app server up and moves the looper clock past the scan
 * timeout.
 */
package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;

/**
 * The checks before a BLE print (agreement, location, Bluetooth), then the scan for the
 * printer, which reaches the platform's scanner; with no printer in range the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceUtilTest {

    /**
     * A one-element array so the anonymous callback can change it; OR-ing keeps it true once any
     * call has reported canPrint.
     */
    private final boolean[] printed = {false};

    /**
     * Every call goes through the same callback, so printed sums up all checks made in the test.
     */
    private void check(Activity activity, Device printer) {
        BleDeviceUtil.checkBleDeviceAndPrint(printer, activity, new BleDeviceUtil.ReturnCanPrintFlag() {
            // Connect results are ignored; only printFlag is observed.
            @Override
            public void handSuccess(boolean canPrint, Activity activity, byte[] result) {
            }

            @Override
            public void printFlag(boolean canPrint, Activity activity) {
                printed[0] |= canPrint;
            }
        });
    }

    @Test
    public void locationAndBluetoothMustBeOnThenThePrinterIsSearchedFor() throws Exception {
        // Clearing the BleUtil singleton gives this test a fresh instance, unaffected by links
        // from other tests.
        ReflectionHelpers.setStaticField(BleUtil.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // With both location permissions granted, only the location and Bluetooth switches decide
        // each outcome.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only fields are set on this printer record; nothing is registered with the server.
        Device printer = new Device();
        printer.setGuid("B1");
        printer.setType(701);
        printer.setBluetooth("AABBCCDDEEFF");

        // The BLE agreement is asked for once; the checks run when the user agrees.
        shadowOf(location).setLocationEnabled(false);
        check(activity, printer);
        // No toast yet: the first call stops at the agreement dialog before location is checked.
        assertNull(ShadowToast.getTextOfLatestToast());
        // dialog_btn_1 agrees, and the check then finds location off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        assertEquals(activity.getString(R.string.location_permission_alert), ShadowToast.getTextOfLatestToast());

        shadowOf(location).setLocationEnabled(true);
        // Location is on now but Bluetooth is off, so this call fails on Bluetooth.
        shadowOf(adapter).setEnabled(false);
        check(activity, printer);
        assertEquals(activity.getString(R.string.blue_please_open_retry), ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        try (AppServer server = AppServer.start()) {
            check(activity, printer);
            // The scan starts asynchronously, so the test waits until a callback is registered
            // with the platform's LE scanner.
            AppStart.until(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
            // The scan gives up after 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            AppStart.until(() -> activity.getString(R.string.no_find_device).equals(ShadowToast.getTextOfLatestToast()));
            // After the timeout the callback is unregistered, so the scan has stopped.
            assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        }
        // No call ever reported that it could print.
        assertEquals(false, printed[0]);
    }
}
