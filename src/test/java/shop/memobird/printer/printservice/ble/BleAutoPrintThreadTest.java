package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.net.webservice.WebService;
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
        try (AppServer server = AppServer.start()) {
            GuGuUser friend = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550102", "secret2", "Bob").toString(), GuGuUser.class);
            // My Bluetooth printer, auto-print on.
            assertEquals(1, new WebService().bindDevice(me.userId, "GOB0000001"));
            assertEquals(1, new WebService().modifyAutoPrint("GOB0000001", true));
            // Ann's scrip to it waits on the server under the print id that her notice carries.
            GlobalInfo.getInstance().setCurrentUser(friend);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            EditingScrip edit = EditingScrip.getInstance(activity);
            edit.setOnCodeListener(null);
            edit.setToUser(me);
            edit.setToDevice(BaseData.jsonStrToObject(new WebService().getDeviceByGuid("GOB0000001"), Device.class));
            edit.setEditContent("Hi Bob");
            edit.makeScrip(activity);
            edit.printScrip(activity, activity, null);
            int printTableId = AppStart.await(server, "SendNoticeMsg").args().getInt("printTableID");
            // The scrip not yet printed, as the message poll stored it.
            GlobalInfo.getInstance().setCurrentUser(me);
            Message scrip = new Message();
            scrip.setType(3);
            scrip.setMsgID(501);
            scrip.setUserID(friend.userId);
            scrip.setPrintTableID(printTableId);
            scrip.setPrintState(0);
            DBManager.getInstance(app).saveMessage(scrip, me.userId);

            // A fresh process: the main screen starts the thread (it lives as long as the process).
            BleAutoPrintThread.downThread = null;
            AppStart.start(new Intent(app, MainActivity.class));
            AppStart.await(server, "GetSmartCoreByUserID");
            AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("GOB0000001") != null && GlobalInfo.getInstance().hasBleAuto);
            // Bluetooth coming on flags the thread, as start-up does.
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

            assertEquals(printTableId, AppStart.await(server, "GetPrintTipsInfo").args().getInt("printTableID"));
            AppStart.await(server, "UpdatePrintSuccessFlag");
            assertTrue(BlePrinter.current.printed.get(0), BlePrinter.current.printed.get(0).contains("Hi Bob"));
            AppStart.until(() -> {
                for (Message row : DBManager.getInstance(app).getMessagelist(3, me.userId)) {
                    if (row.getMsgID() == 501) return row.getPrintState() == 1;
                }
                return false;
            });
        } finally {
            BleAutoPrintThread.getInstance().setFinishRun(true);
            BleUtil.getInstance().disconnect();
            GlobalInfo.getInstance().bleDeviceIcons.clear();
        }
    }
}
