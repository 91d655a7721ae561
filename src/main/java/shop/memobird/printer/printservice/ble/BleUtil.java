/*
 * Keeps one shared BLE printer link and turns GATT callbacks into Handler messages for the app.
 * Setup is a chain of callbacks: a successful connect requests the MTU, the MTU result starts
 * service discovery, discovery writes the notification descriptor, and only that write's success
 * marks the link connected. Sending runs on a single-thread executor, paced by a semaphore that
 * onCharacteristicWrite releases, so one piece is in flight at a time. The gatt field names the
 * current link; connectFailed and the drop handling act only while their link is still that field.
 */
package shop.memobird.printer.printservice.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.Utils;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import shop.memobird.printer.common.LogUtils;

/**
 * The Bluetooth LE link to one printer (found by the callers' scan). connect opens a GATT link,
 * raises the MTU, picks the service that has both a writable and a notifying characteristic and
 * subscribes to its notifications. The handler set with setmHandler receives: 3 when the link is
 * ready for frames, 4 when connecting failed, 7 for bytes received (Bundle key "read_msg"), and 8
 * once a frame passed to write has been sent completely (obj = the frame). write only queues the
 * frame; one worker sends the frames in order, in pieces of MTU - 3 bytes, each after the previous
 * one was acknowledged.
 */
public class BleUtil {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final int MESSAGE_CONNECTED = 3;
    private static final int MESSAGE_CONNECT_FAIL = 4;
    private static final int MESSAGE_READ = 7;
    private static final int MESSAGE_WRITE_DONE = 8;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The granted MTU minus the 3-byte ATT write header becomes the piece size: a granted 512
     * gives 509-byte pieces, so a 1000-byte frame goes out as 509 then 491 bytes.
     */
    private static final int MTU = 512;
    /**
     * A piece not acknowledged within 3 s ends its frame, and no message 8 is sent for it.
     */
    private static final long WRITE_TIMEOUT_MS = 3000;

    private static BleUtil instance;

    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Starts with no permits; each write callback adds one, which the sender takes before sending
     * the next piece.
     */
    private final Semaphore writeAck = new Semaphore(0);

    private volatile Handler mHandler;
    private volatile int state = STATE_NONE;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Holds until an MTU change succeeds; it equals the default MTU of 23 less the 3-byte header.
     */
    private volatile int pieceSize = 20;
    /**
     * Not cleared by disconnect, so getConnectDevice keeps returning the last device connected.
     */
    private BluetoothDevice connectDevice;

    public static synchronized BleUtil getInstance() {
        if (instance == null) {
            instance = new BleUtil();
        }
        return instance;
    }

    private BleUtil() {
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public int getState() {
        return state;
    }

    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Drops any current link and connects to the device; the outcome arrives as message 3 or 4.
     */
    public synchronized void connect(BluetoothDevice device) {
        closeGatt();
        connectDevice = device;
        // A new link starts at the default MTU, so the previous link's larger piece size must not
        // carry over.
        pieceSize = 20;
        // Set before connectGatt so that a failure reported right away is handled as a connect
        // failure.
        state = STATE_CONNECTING;
        gatt = device.connectGatt(Utils.getApp(), false, gattCallback);
    }

    public synchronized void disconnect() {
        closeGatt();
        state = STATE_NONE;
    }

    public void write(byte[] data) {
        // Returns at once; frames run one at a time in call order. The array is not copied, so it
        // must stay unchanged until message 8 arrives.
        writer.execute(() -> send(data));
    }

    private void send(byte[] data) {
        // Local copies of the volatile fields, so a disconnect during the frame cannot null them
        // between the check and the writes.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        // A dropped frame produces no message 8, only a log line.
        if (state != STATE_CONNECTED || g == null || characteristic == null) {
            LogUtils.iFromhml("BLE write dropped: not connected");
            return;
        }
        try {
            for (int offset = 0; offset < data.length; offset += pieceSize) {
                // Clears a late acknowledgement left by an earlier timed-out piece, so it cannot
                // stand in for this piece's own.
                writeAck.drainPermits();
                // With pieceSize 20, a 45-byte frame is sent as bytes 0 to 20, 20 to 40 and 40 to
                // 45.
                characteristic.setValue(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + pieceSize)));
                // A refused write or a missing acknowledgement abandons the rest of the frame;
                // pieces already sent stay sent.
                if (!g.writeCharacteristic(characteristic)
                        || !writeAck.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    LogUtils.iFromhml("BLE write failed at byte " + offset);
                    return;
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the executor can see it.
            Thread.currentThread().interrupt();
            return;
        }
        sendMessage(MESSAGE_WRITE_DONE, data);
    }

    private synchronized void closeGatt() {
        // Dropped before disconnecting, so a disconnect reported at once is seen as the old link's.
        BluetoothGatt old = gatt;
        gatt = null;
        writeCharacteristic = null;
        if (old != null) {
            old.disconnect();
            old.close();
        }
    }

    private void sendMessage(int what, Object obj) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * The message goes out after the lock is released, so the handler never runs under this
     * object's lock.
     */
    private void connectFailed(BluetoothGatt g) {
        synchronized (this) {
            if (g != gatt) {
                return; // a link that was already replaced or closed
            }
            closeGatt();
            state = STATE_NONE;
        }
        sendMessage(MESSAGE_CONNECT_FAIL, null);
    }

    private void ready() {
        // State is set before the message, so a handler that reacts by writing finds the link
        // connected.
        state = STATE_CONNECTED;
        sendMessage(MESSAGE_CONNECTED, null);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            LogUtils.iFromhml("BLE connection state " + newState + ", status " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // If the request is refused, discovery starts here and pieces stay at 20 bytes;
                // otherwise onMtuChanged starts it.
                if (!g.requestMtu(MTU)) {
                    g.discoverServices();
                }
            } else if (state == STATE_CONNECTING) {
                connectFailed(g);
            } else if (g == gatt) {
                // The link dropped after it was up.
                disconnect();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed MTU exchange leaves the piece size unchanged, and discovery still goes
                // on.
                pieceSize = mtu - 3;
            }
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : g.getServices()) {
                    // Cleared per service so the pair found always comes from a single service.
                    write = null;
                    notify = null;
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            write = c;
                        }
                        if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                            notify = c;
                        }
                    }
                    if (write != null && notify != null) {
                        break;
                    }
                }
            }
            if (write == null || notify == null) {
                connectFailed(g);
                return;
            }
            // Writes without response are used whenever the characteristic offers them.
            if ((write.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                write.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            writeCharacteristic = write;
            // This only enables delivery on the phone side; the descriptor write below switches it
            // on in the device.
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // Without the configuration descriptor the link is treated as ready at once.
            if (config == null) {
                ready();
                return;
            }
            // Notification is chosen over indication when the characteristic supports both.
            config.setValue((notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            if (!g.writeDescriptor(config)) {
                connectFailed(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The only descriptor written here is the notification config, so this outcome decides
            // the connect.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                ready();
            } else {
                connectFailed(g);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Releases one permit for every write callback, whatever its status.
            writeAck.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            Handler handler = mHandler;
            byte[] value = characteristic.getValue();
            if (handler == null || value == null) {
                return;
            }
            Message msg = handler.obtainMessage(MESSAGE_READ);
            Bundle data = new Bundle();
            // Copied so the handler thread keeps this value even if a later notification changes
            // the characteristic's value.
            data.putByteArray("read_msg", value.clone());
            msg.setData(data);
            msg.sendToTarget();
        }
    };
}
