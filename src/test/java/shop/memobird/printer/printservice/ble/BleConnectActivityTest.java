package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/**
 * J53–J55: the connect screen asks the server for the newest firmware, scans for the printer,
 * connects and handshakes; an older firmware or icon set is offered for upgrade and then streamed in
 * frames. The printer is played here over Robolectric's Bluetooth LE shadows: it advertises, accepts
 * the GATT link, and answers each frame the app writes.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectActivityTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final String FW_PAGE = "/ashx/ClientInterface.ashx?DataType=checksw&version=MemobirdGo";
    private static final String ICON_PAGE = "/ashx/clientInterface.ashx?datatype=preloadimgMemobirdGo";

    private final Application app = ApplicationProvider.getApplicationContext();
    private FakeServer server;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appSide;
    private BluetoothGattCharacteristic notify;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    private byte[] lastAnswered;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GlobalInfo.getInstance().connectDevice = (Device) Device.jsonStrToObject(
                "{\"guid\":\"B1\",\"type\":701,\"name\":\"Go\",\"bluetooth\":\"AABBCCDDEE01\",\"mac\":\"AABBCCDDEE01\"}", Device.class);
        GlobalInfo.getInstance().bleDeviceIcons.clear();
        GlobalInfo.getInstance().timestamp = null;
        server = FakeServer.start();
        server.onPage(FW_PAGE, "{\"version\":30,\"path\":\"http://127.0.0.1:8080/fw/go.bin\"}");
    }

    @After
    public void tearDown() {
        server.close();
        BleUtil.getInstance().disconnect();
    }

    /** Opens the connect screen and plays the printer up to the link being ready for frames. */
    private BleConnectActivity openAndLink() throws Exception {
        BleConnectActivity activity = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        server.await(FW_PAGE);
        FakeServer.until(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The printer advertises; the app connects to it.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        ScanRecord record = (ScanRecord) parse.invoke(null, (Object) new byte[]{9, 0x09, 'M', 'E', 'M', 'O', 'B', 'I', 'R', 'D'});
        ScanResult seen = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), record, -50, 0);
        for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
        gatt = shadowOf(BleUtil.getInstance().getConnectDevice()).getBluetoothGatts().get(0);
        appSide = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appSide.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                appSide.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appSide.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                receive(c.getValue());
                appSide.onCharacteristicWrite(g, c, status);
            }
        });
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(MAC);
        return activity;
    }

    /** The printer joins the written pieces into frames: 0xAA, length (command and data), command, data, check byte. */
    private synchronized void receive(byte[] piece) {
        received.write(piece, 0, piece.length);
        byte[] all = received.toByteArray();
        int total;
        while (all.length >= 3 && all.length >= (total = ((all[1] & 0xFF) | (all[2] & 0xFF) << 8) + 4)) {
            frames.add(Arrays.copyOf(all, total));
            all = Arrays.copyOfRange(all, total, all.length);
        }
        received.reset();
        received.write(all, 0, all.length);
    }

    /** The next frame the app writes (waits for it). */
    private byte[] nextFrame() {
        FakeServer.until(() -> !frames.isEmpty());
        lastAnswered = frames.poll();
        return lastAnswered;
    }

    /** The printer sends a frame: 0xAA, payload length, command, payload, check byte. */
    private void reply(int command, byte... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) command;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = (byte) -sum;
        notify.setValue(frame);
        appSide.onCharacteristicChanged(gatt, notify);
    }

    /** The handshake reply: firmware version, density, LED, battery and two status values. */
    private void handshake(int fw, int battery) {
        assertArrayEquals(BlePrintSentUtil.getHandSentPacket(), nextFrame());
        reply(0x01, (byte) 1, (byte) 1, (byte) 0, (byte) fw, (byte) 2, (byte) 1, (byte) 0, (byte) 11,
                (byte) 3, (byte) 1, (byte) 0, (byte) 1, (byte) 4, (byte) 1, (byte) 0, (byte) battery,
                (byte) 5, (byte) 1, (byte) 0, (byte) 0, (byte) 6, (byte) 1, (byte) 0, (byte) 0);
    }

    /** Acknowledges each upgrade frame (command 5 or 6) by its packet number until the condition holds. */
    private void acknowledgeUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            byte[] frame = nextFrame();
            if (frame[3] == 0x03) {
                reply(0x03, (byte) 0x0f, (byte) 1, (byte) 0, (byte) 1, (byte) 0); // setting accepted
            } else {
                reply(frame[3], frame[4], frame[5], (byte) 1);
            }
            FakeServer.until(() -> true);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String dialogText(int id) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void connectingHandshakesAndReturnsThePrinterStatus() throws Exception {
        server.onPage(ICON_PAGE, "{\"imgs\":[1,2],\"path\":\"http://127.0.0.1:8080/icons/\",\"updateTime\":\"7\"}");
        BleConnectActivity activity = openAndLink();
        handshake(30, 8);
        FakeServer.until(activity::isFinishing);

        byte[] result = shadowOf(activity).getResultIntent().getByteArrayExtra("connect_ble_result");
        assertArrayEquals(new byte[]{3, 30, 11, 1, 8, 0, 0}, result);
        // A nearly empty battery is told; the icon set of the printer is fetched for later.
        assertEquals(activity.getString(R.string.no_power), ShadowToast.getTextOfLatestToast());
        server.await(ICON_PAGE + "&updatetime=636180833960000000");
        FakeServer.until(() -> GlobalInfo.getInstance().bleDeviceIcons.get("B1") != null);
    }

    @Test
    public void anOlderFirmwareIsOfferedDownloadedAndStreamedInFrames() throws Exception {
        char[] firmware = new char[1500];
        Arrays.fill(firmware, 'f');
        server.onPage("/fw/go.bin", new String(firmware));
        BleConnectActivity activity = openAndLink();
        handshake(20, 80);
        FakeServer.until(() -> activity.getString(R.string.find_ble_device_fw_version).equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // First frame: packet 0 of 3, the size (1500) and the version (30); then the data in 1024-byte frames.
        byte[] first = nextFrame();
        assertEquals(0x05, first[3]);
        assertArrayEquals(new byte[]{0, 0, 3, 0, (byte) 0xDC, 0x05, 0, 0, 30, 0, 0, 0}, Arrays.copyOfRange(first, 4, 16));
        reply(0x05, (byte) 0, (byte) 0, (byte) 1);
        byte[] data = nextFrame();
        assertEquals(1, data[4]);
        assertEquals(1024 + 2, data.length - 5);
        reply(0x05, (byte) 1, (byte) 0, (byte) 1);
        acknowledgeUntil(() -> activity.getString(R.string.update_success_title)
                .equals(dialogText(R.id.dialog_ble_upgrade_title)));
        assertTrue(server.last("/fw/go.bin") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        FakeServer.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewIconSetIsOfferedAndEachIconStreamedThenItsTimeSaved() throws Exception {
        BleDeviceIcon icons = new BleDeviceIcon();
        icons.setImgs(new ArrayList<>(Arrays.asList(1, 2)));
        icons.setPath("http://127.0.0.1:8080/icons/");
        icons.setUpdateTime("7");
        GlobalInfo.getInstance().bleDeviceIcons.put("B1", icons);
        server.onPage("/icons/1.bmp", "icon-one");
        server.onPage("/icons/2.bmp", "icon-two");
        BleConnectActivity activity = openAndLink();
        handshake(30, 80);
        FakeServer.until(() -> activity.getString(R.string.find_ble_device_icon_version).equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        byte[] first = nextFrame();
        assertEquals(0x06, first[3]);
        assertArrayEquals(new byte[]{0, 0, 0}, Arrays.copyOfRange(first, 4, 7)); // packet 0 of icon 1 (sent as 0)
        reply(0x06, (byte) 0, (byte) 0, (byte) 1);
        assertArrayEquals("icon-one".getBytes(), Arrays.copyOfRange(nextFrame(), 6, 14));
        reply(0x06, (byte) 1, (byte) 0, (byte) 1);
        acknowledgeUntil(() -> activity.getString(R.string.icon_upate_success).equals(dialogText(R.id.tv_memory)));
        // Last, the set's update time was written to the printer.
        assertArrayEquals(BlePrintSentUtil.getSetSentPacket(new byte[]{0x0F}, "7".getBytes()), lastAnswered);
    }
}
