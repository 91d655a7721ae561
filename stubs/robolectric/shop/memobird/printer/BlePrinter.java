package shop.memobird.printer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a BLE printer, which can't be had here, on Robolectric's Bluetooth: a printer named
 * MEMOBIRD-GO at a fixed address, in range of every scan that the app starts. It accepts the GATT link
 * (one service with a write and a notify characteristic) and answers the app's frames (0xAA, two
 * length bytes, command, data, check byte) as the printer does: the handshake and status (1, 2) with
 * its firmware version, density, LED, battery and two status values, and the update time of its
 * icon set once it has one; the settings (3: 2 density, 3 LED, 0x0f icon set time), which it keeps; a
 * print (4), whose frames it joins, logs and answers with the print reply; the firmware (5) and icon
 * (6) upgrade streams, each packet acknowledged, a finished firmware becoming its version.
 */
public class BlePrinter {

    public static final String NAME = "MEMOBIRD-GO";
    public static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * The firmware version it reports: the newest one, which the app server offers, or an older one.
     * The handshake carries it as major * 10 + minor in one signed byte, so it can't pass 127.
     */
    public static final int FIRMWARE = 30;
    public static final int OLD_FIRMWARE = 20;

    /** The printer in range. */
    public static BlePrinter current;

    public volatile int firmware;
    public volatile int density = 7;
    public volatile int led = 1;
    public volatile int battery = 80;
    public volatile String iconTime;
    /** What each print held: its texts, and its other items as "[block B, N bytes]". */
    public final List<String> printed = new CopyOnWriteArrayList<>();
    /** The upgrades received: "firmware V, N bytes" and "icon S, N bytes". */
    public final List<String> upgrades = new CopyOnWriteArrayList<>();

    private final StringBuilder job = new StringBuilder();
    private final ByteArrayOutputStream text = new ByteArrayOutputStream();
    private int otherBlock;
    private int otherBytes;
    private int upgradeVersion;
    private int upgradeBytes;
    private int iconSlot = -1;

    private BlePrinter(int firmware) {
        this.firmware = firmware;
    }

    /** Puts a printer in range of the phone's Bluetooth, with an older firmware when asked. */
    public static BlePrinter inRange(boolean oldFirmware) {
        BlePrinter printer = new BlePrinter(oldFirmware ? OLD_FIRMWARE : FIRMWARE);
        current = printer;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setGattConnectionInterceptor(printer::link);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] advertised = new byte[name.length + 2];
        advertised[0] = (byte) (name.length + 1);
        advertised[1] = 0x09; // complete local name
        System.arraycopy(name, 0, advertised, 2, name.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advertised));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0));
        return printer;
    }

    /** A link that the app opens: the printer's service, then the connection a moment later. */
    private void link(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                // The written pieces are joined into frames by their length (command and data).
                byte[] piece = c.getValue();
                received.write(piece, 0, piece.length);
                byte[] all = received.toByteArray();
                int total;
                while (all.length >= 3 && all.length >= (total = ((all[1] & 0xFF) | (all[2] & 0xFF) << 8) + 4)) {
                    byte[] reply = answer(all[3], Arrays.copyOfRange(all, 4, total - 1));
                    if (reply != null) {
                        notify.setValue(reply);
                        app.onCharacteristicChanged(g, notify);
                    }
                    all = Arrays.copyOfRange(all, total, all.length);
                }
                received.reset();
                received.write(all, 0, all.length);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(MAC));
    }

    /** The reply frame to a frame of the app, or null. */
    synchronized byte[] answer(int command, byte[] data) {
        switch (command) {
            case 0x01:
            case 0x02: {
                byte[] time = iconTime == null ? new byte[0] : iconTime.getBytes(StandardCharsets.US_ASCII);
                byte[] state = {1, 1, 0, (byte) firmware, 2, 1, 0, (byte) density, 3, 1, 0, (byte) led,
                        4, 1, 0, (byte) battery, 5, 1, 0, 1, 6, 1, 0, 0}; // 5: ready, 6: paper and heat fine
                byte[] payload = Arrays.copyOf(state, state.length + (time.length == 0 ? 0 : time.length + 3));
                if (time.length > 0) {
                    payload[state.length] = 0x0f;
                    payload[state.length + 1] = (byte) time.length;
                    System.arraycopy(time, 0, payload, state.length + 3, time.length);
                }
                return frame(command, payload);
            }
            case 0x03: {
                int type = data[0];
                byte[] value = Arrays.copyOfRange(data, 3, data.length);
                if (type == 2) density = value[0];
                if (type == 3) led = value[0];
                if (type == 0x0f) {
                    iconDone();
                    iconTime = new String(value, StandardCharsets.US_ASCII);
                }
                log("setting " + type + " = " + (type == 0x0f ? iconTime : String.valueOf(value[0])));
                return frame(0x03, (byte) type, (byte) 1, (byte) 0, (byte) 1, (byte) 0); // accepted
            }
            case 0x04:
                return print(data);
            case 0x05: {
                int packet = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                if (packet == 0) {
                    // The first packet: the number of packets, the size and the version.
                    upgradeVersion = (data[8] & 0xFF) | (data[9] & 0xFF) << 8;
                    upgradeBytes = 0;
                } else if (data.length == 2) {
                    // The last packet holds only its number: the firmware is installed.
                    firmware = upgradeVersion;
                    upgrades.add("firmware " + upgradeVersion + ", " + upgradeBytes + " bytes");
                    log("installed firmware " + upgradeVersion);
                } else {
                    upgradeBytes += data.length - 2;
                }
                return frame(0x05, data[0], data[1], (byte) 1);
            }
            case 0x06: {
                if ((data[0] | data[1]) == 0) {
                    iconDone();
                    iconSlot = data[2];
                    upgradeBytes = 0;
                } else {
                    upgradeBytes += data.length - 2;
                }
                return frame(0x06, data[0], data[1], (byte) 1);
            }
            default:
                return null;
        }
    }

    private void iconDone() {
        if (iconSlot >= 0) {
            upgrades.add("icon " + iconSlot + ", " + upgradeBytes + " bytes");
            log("saved " + upgrades.get(upgrades.size() - 1));
        }
        iconSlot = -1;
    }

    /** A print packet: the number of packets (block 11), its own (block 12), then its items. */
    private byte[] print(byte[] data) {
        int count = (data[3] & 0xFF) | (data[4] & 0xFF) << 8;
        int packet = (data[8] & 0xFF) | (data[9] & 0xFF) << 8;
        for (int i = 10; i + 3 <= data.length; ) {
            int block = data[i] & 0xFF;
            int length = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            if (block == 0x07) {
                endOther(0);
                text.write(data, i + 3, length);
            } else if (block == 0x08 || block == 0x09 || block == 0x0a) {
                endText();
                endOther(block);
                otherBlock = block;
                otherBytes += length;
            }
            i += 3 + length;
        }
        if (packet < count) {
            return null;
        }
        endText();
        endOther(0);
        printed.add(job.toString());
        log("printed:\n" + job);
        job.setLength(0);
        // The print reply: packets printed (0x0b), packets received (0x0c), result (0x0e).
        return frame(0x04, (byte) 0x0b, (byte) 2, (byte) 0, data[3], data[4], (byte) 0x0c, (byte) 2, (byte) 0,
                data[8], data[9], (byte) 0x0e, (byte) 1, (byte) 0, (byte) 1);
    }

    private void endText() {
        job.append(new String(text.toByteArray(), StandardCharsets.UTF_8));
        text.reset();
    }

    private void endOther(int next) {
        if (otherBlock != 0 && otherBlock != next) {
            job.append("[block ").append(otherBlock).append(", ").append(otherBytes).append(" bytes]\n");
            otherBlock = 0;
            otherBytes = 0;
        }
    }

    /** A frame of the printer: 0xAA, the payload's length, the command, the payload, the check byte. */
    private static byte[] frame(int command, byte... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) command;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = (byte) -sum;
        return frame;
    }

    private static void log(String event) {
        System.out.println("[BLE printer] " + event);
    }
}
