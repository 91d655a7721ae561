package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.printservice.ble.BleConnectActivity;
import shop.memobird.printer.printservice.ble.BlePrintSentUtil;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.printservice.ble.BleDeviceGuideActivity;

/** J56 (auto-print, status, LED) and J58 (paper replacement guide) from a BLE printer's settings. */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceSettingsFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private FakeServer server;
    private DeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        server = FakeServer.start();
        server.on("GetSmartCoreByUserID", "{\"code\":1,\"devices\":[{\"guid\":\"G1\",\"type\":401,\"name\":\"GT\","
                + "\"mac\":\"AABBCCDDEE02\",\"bluetooth\":\"AABBCCDDEE02\",\"Ownership\":1,\"IsAutoPrint\":0}]}");
        DevicesManage.getInstance().getServerDeviceInfo(app, false, null);
        server.await("GetSmartCoreByUserID");
        FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("G1") != null);
        // As a first bind of this GT1 printer opens it.
        activity = Robolectric.buildActivity(DeviceSettingActivity.class, new Intent(app, DeviceSettingActivity.class)
                .putExtra("fragmentNumber", 5).putExtra("deviceGuid", "G1").putExtra("type", 401)).setup().get();
        FakeServer.until(() -> activity.currentFragment instanceof BleDeviceSettingsFragment
                && activity.currentFragment.getView() != null);
    }

    @After
    public void tearDown() {
        server.close();
        DevicesManage.getInstance().clearData();
    }

    @Test
    public void theAutoPrintSwitchIsSentAsModifyXGAutoPrint() throws Exception {
        server.on("ModifyXGAutoPrint", "{\"code\":1}");
        activity.findViewById(R.id.iv_set_print_tag).performClick();
        FakeServer.Call call = server.await("ModifyXGAutoPrint");
        assertEquals("G1", call.args().getString("strGuid"));
        assertEquals(1, call.args().getInt("autoType"));
        FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("G1").isAutoPrint());

        // Refused: the switch stays on.
        server.on("ModifyXGAutoPrint", "{\"code\":0}");
        server.calls.clear();
        activity.findViewById(R.id.iv_set_print_tag).performClick();
        assertEquals(0, server.await("ModifyXGAutoPrint").args().getInt("autoType"));
        FakeServer.until(() -> activity.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DevicesManage.getInstance().getDeviceByGuid("G1").isAutoPrint());
    }

    @Test
    public void thePaperGuideShowsItsPagesAndIsMarkedAsSeen() throws Exception {
        View paperReplace = activity.findViewById(R.id.rl_paper_replace);
        assertEquals(View.VISIBLE, paperReplace.getVisibility());
        paperReplace.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleDeviceGuideActivity.class.getName(), guide.getComponent().getClassName());

        server.on("addUserLookVideo", "{\"code\":1}");
        BleDeviceGuideActivity shown = Robolectric.buildActivity(BleDeviceGuideActivity.class, guide).setup().get();
        assertEquals(42, server.await("addUserLookVideo").args().getInt("userId"));
        assertEquals(1, GlobalInfo.getInstance().getCurrentUser().isLookVideo);

        ViewPager pager = shown.findViewById(R.id.viewpager);
        // Swiped page by page to the sixth, the last step of the guide.
        for (int page = 1; page <= 5; page++) {
            pager.setCurrentItem(page, false);
            FakeServer.until(() -> true);
        }
        boolean lastPageShown = false;
        for (Fragment page : shown.getSupportFragmentManager().getFragments()) {
            lastPageShown |= page.getView() != null && page.getView().findViewById(R.id.ll_ble_guide_6).getVisibility() == View.VISIBLE;
        }
        assertTrue(lastPageShown);
        shown.findViewById(R.id.iv_back).performClick();
        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertFalse(activity.isFinishing());
    }

    /** Not linked yet: the screen opens the connect screen; its handshake reply fills version, density, LED and battery. */
    @Test
    public void theConnectScreensReplyShowsThePrinterStatus() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick(); // the Bluetooth agreement
        Intent connect = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("G1", GlobalInfo.getInstance().connectDevice.getGuid());

        shadowOf(activity).receiveResult(connect, Activity.RESULT_OK,
                new Intent().putExtra("connect_ble_result", new byte[]{3, 23, 16, 1, 80, 0, 0}));
        assertEquals("V2.3", ((TextView) activity.findViewById(R.id.tv_device_version)).getText().toString());
        assertEquals(activity.getString(R.string.dark_tv), ((TextView) activity.findViewById(R.id.tv_print_depth)).getText().toString());
        assertEquals("80%", ((TextView) activity.findViewById(R.id.tv_device_electricity)).getText().toString());
        // A GT1 whose guide was not seen opens the paper guide after the link.
        assertEquals(BleDeviceGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the printer linked, the LED switch handshakes for the LED state, then sends setting command 3 with the other state. */
    @Test
    public void theLedSwitchSendsSettingCommandThreeToTheLinkedPrinter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick(); // the Bluetooth agreement
        server.onPage("/ashx/ClientInterface.ashx?DataType=checksw", "{\"version\":1}");
        // The printer is linked, as the connect screen leaves it.
        BluetoothDevice printer = BleUtil.getInstance().getBluetoothAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        BleUtil.getInstance().connect(printer);
        BluetoothGatt gatt = shadowOf(printer).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("AA:BB:CC:DD:EE:02");
        FakeServer.until(() -> BleUtil.getInstance().getState() == BleUtil.STATE_CONNECTED);

        try {
            activity.findViewById(R.id.iv_set_led_tag).performClick();
            byte[] hand = BlePrintSentUtil.getHandSentPacket();
            FakeServer.until(() -> Arrays.equals(hand, shadowOf(gatt).getLatestWrittenBytes()));
            // Handshake reply: firmware 23, density 11, LED off, battery 80, ready, out of paper.
            printerSends(gatt, notify, 0x01, 1, 1, 0, 23, 2, 1, 0, 11, 3, 1, 0, 0, 4, 1, 0, 80, 5, 1, 0, 1, 6, 1, 0, 1);
            byte[] ledOn = BlePrintSentUtil.getSetSentPacket(new byte[]{3}, new byte[]{1});
            FakeServer.until(() -> Arrays.equals(ledOn, shadowOf(gatt).getLatestWrittenBytes()));
            printerSends(gatt, notify, 0x03, 3, 1, 0, 1, 0); // accepted
            ImageView led = activity.findViewById(R.id.iv_set_led_tag);
            FakeServer.until(() -> shadowOf(led.getDrawable()).getCreatedFromResId() == R.drawable.switch_on);
            assertEquals("V2.3", ((TextView) activity.findViewById(R.id.tv_device_version)).getText().toString());
            assertEquals(activity.getString(R.string.hint_device_state_out_of_paper), ShadowToast.getTextOfLatestToast());
        } finally {
            BleUtil.getInstance().disconnect();
        }
    }

    /** A frame from the printer: 0xAA, payload length, command, payload, check byte. */
    private static void printerSends(BluetoothGatt gatt, BluetoothGattCharacteristic notify, int command, int... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) payload.length;
        frame[3] = (byte) command;
        for (int i = 0; i < payload.length; i++) frame[4 + i] = (byte) payload[i];
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = (byte) -sum;
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }
}
