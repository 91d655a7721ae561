package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.printservice.ble.BleUtil;

/** J46: the Bluetooth tab scans for printers; tapping one binds it by its address. */
@RunWith(RobolectricTestRunner.class)
public class ScanBleDeviceFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        DevicesManage.getInstance().clearData();
    }

    private AddDeviceActivity openAndAgree() {
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        return activity;
    }

    /** What the platform reports when a device advertising this name is in range. */
    private static void advertise(String mac, String name) throws Exception {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                (ScanRecord) parse.invoke(null, record), -50, 0);
        Set<ScanCallback> callbacks = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
        for (ScanCallback callback : callbacks) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    @Test
    public void aScannedPrinterIsListedAndTappingItBindsItByItsAddress() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(true);
        AddDeviceActivity activity = openAndAgree();
        advertise("AA:BB:CC:DD:EE:01", "MEMOBIRD-GO");
        advertise("AA:BB:CC:DD:EE:02", "Headphones");
        FakeServer.until(() -> true);

        RecyclerView list = activity.findViewById(R.id.empty_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("MEMOBIRD-GO", ((TextView) row.itemView.findViewById(R.id.item_scan_ble_name)).getText().toString());
        try (FakeServer server = FakeServer.start()) {
            server.on("ActivationXG", "{\"code\":-2,\"userCode\":\"13800000000\",\"openType\":0}");
            row.itemView.performClick();
            // The scan stops before binding.
            assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
            FakeServer.Call call = server.await("ActivationXG");
            assertEquals("AABBCCDDEE01", call.args().getString("strBlueTooth"));
            assertEquals("", call.args().getString("strGuid"));
            // Bound to someone else: the screen says so.
            String expected = activity.getString(R.string.bond_device_hint_has_been_bond) + activity.getString(R.string.remove_binding);
            FakeServer.until(() -> {
                TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
                return message != null && expected.equals(message.getText().toString());
            });
        }
    }

    @Test
    public void withBluetoothOffTheScreenAsksToTurnItOn() {
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(false);
        AddDeviceActivity activity = openAndAgree();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next.getAction());
    }
}
