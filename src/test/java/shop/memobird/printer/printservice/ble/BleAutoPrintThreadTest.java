package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;

/**
 * J57: with auto-print on for a BLE printer, a friend's scrip not yet printed is read from the
 * message table, its content fetched by GetPrintTipsInfo, and the print round starts looking for
 * the printer (the scan is as far as Robolectric's Bluetooth goes here).
 */
@RunWith(RobolectricTestRunner.class)
public class BleAutoPrintThreadTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void anUnprintedScripForAnAutoPrintPrinterIsFetchedAndItsPrinterLookedFor() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(true);
        // A scrip from friend 7, as the message poll stored it.
        Message scrip = new Message();
        scrip.setType(3);
        scrip.setMsgID(501);
        scrip.setUserID(7);
        scrip.setPrintTableID(55);
        scrip.setPrintState(0);
        DBManager.getInstance(app).saveMessage(scrip, 42);

        try (FakeServer server = FakeServer.start()) {
            server.on("GetSmartCoreByUserID", "{\"code\":1,\"devices\":[{\"guid\":\"B1\",\"type\":701,\"name\":\"Go\","
                    + "\"bluetooth\":\"AABBCCDDEE01\",\"mac\":\"AABBCCDDEE01\",\"IsAutoPrint\":1}]}");
            server.on("GetPrintTipsInfo", "{\"code\":1,\"resultContext\":{\"SendJsonString\":"
                    + "\"{\\\"smartGuid\\\":\\\"B1\\\",\\\"userId\\\":\\\"7\\\"}\"}}");
            // A fresh process: the main screen starts the thread (it lives as long as the process).
            BleAutoPrintThread.downThread = null;
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            server.await("GetSmartCoreByUserID");
            FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("B1") != null && GlobalInfo.getInstance().hasBleAuto);
            // Bluetooth coming on flags the thread, as start-up does.
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

            assertEquals(55, server.await("GetPrintTipsInfo").args().getInt("printTableID"));
            FakeServer.until(() -> MainActivity.bleConnectAsyncTask != null
                    && !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        }
        CommandData queued = MessageManage.getInstance().getBleScripDat().get(0);
        assertEquals("B1", queued.getSmartGuid());
        assertEquals(55, queued.getPrintTableID());
        Message stored = null;
        for (Message row : DBManager.getInstance(app).getMessagelist(3, 42)) {
            if (row.getMsgID() == 501) stored = row;
        }
        assertTrue(stored.getCarryScrip().contains("\"B1\""));
        MainActivity.bleConnectAsyncTask.unregisterBleFind();
        BleAutoPrintThread.getInstance().setFinishRun(true);
    }
}
