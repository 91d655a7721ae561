package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.FakeServer;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.ui.mine.device.DevicesManage;

/**
 * J57: with auto-print on for a BLE printer, a friend's scrip not yet printed is read from the
 * message table, its content fetched by GetPrintTipsInfo, and printed on the printer (the BLE
 * printer's stand-in, in range from the start); the scrip is then marked printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BleAutoPrintThreadTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void anUnprintedScripForAnAutoPrintPrinterIsFetchedAndPrinted() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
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
                    + "\"{\\\"smartGuid\\\":\\\"B1\\\",\\\"userId\\\":\\\"7\\\",\\\"content\\\":{\\\"textList\\\":[{\\\"printType\\\":1,\\\"basetext\\\":\\\"SGkgQW5u\\\"}]}}\"}}");
            server.on("UpdatePrintSuccessFlag", "{\"code\":1}");
            // A fresh process: the main screen starts the thread (it lives as long as the process).
            BleAutoPrintThread.downThread = null;
            AppStart.start(new Intent(app, MainActivity.class));
            server.await("GetSmartCoreByUserID");
            FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("B1") != null && GlobalInfo.getInstance().hasBleAuto);
            // Bluetooth coming on flags the thread, as start-up does.
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

            assertEquals(55, server.await("GetPrintTipsInfo").args().getInt("printTableID"));
            server.await("UpdatePrintSuccessFlag");
            assertEquals("Hi Ann", BlePrinter.current.printed.get(0));
            FakeServer.until(() -> {
                for (Message row : DBManager.getInstance(app).getMessagelist(3, 42)) {
                    if (row.getMsgID() == 501) return row.getPrintState() == 1;
                }
                return false;
            });
        } finally {
            BleAutoPrintThread.getInstance().setFinishRun(true);
            BleUtil.getInstance().disconnect();
        }
    }
}
