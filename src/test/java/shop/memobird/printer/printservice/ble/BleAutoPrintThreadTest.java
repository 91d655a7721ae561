package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DevicesManage;

/**
 * With auto-print on for a BLE printer, a friend's scrip that the message poll brings while the
 * app runs has its content fetched by GetPrintTipsInfo and is printed on the printer (the BLE
 * printer's stand-in, in range from the start); the scrip is then marked printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BleAutoPrintThreadTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aScripThatAFriendSendsWhileTheAppRunsIsPrintedThroughThePoll() throws Exception {
        try (AppServer server = AppServer.start()) {
            GuGuUser friend = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550102", "secret2", "Bob").toString(), GuGuUser.class);
            // My Bluetooth printer, auto-print on.
            assertEquals(1, new WebService().bindDevice(me.userId, "GOB0000001"));
            assertEquals(1, new WebService().modifyAutoPrint("GOB0000001", true));

            // A fresh process: the main screen starts the thread (it lives as long as the process) and the poll.
            BleAutoPrintThread.downThread = null;
            ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
            ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
            GlobalInfo.getInstance().setCurrentUser(me);
            AppStart.start(new Intent(app, MainActivity.class));
            AppStart.await(server, "GetMsg");
            AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("GOB0000001") != null && GlobalInfo.getInstance().hasBleAuto);

            // Ann, on her phone, sends a scrip to it; the next poll (15 s on) brings it.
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
            GlobalInfo.getInstance().setCurrentUser(me);

            assertEquals(printTableId, AppStart.await(server, "GetPrintTipsInfo").args().getInt("printTableID"));
            AppStart.await(server, "UpdatePrintSuccessFlag");
            assertTrue(BlePrinter.current.printed.get(0), BlePrinter.current.printed.get(0).contains("Hi Bob"));
            AppStart.until(() -> DBManager.getInstance(app).getMessagelist(3, me.userId).get(0).getPrintState() == 1);
        } finally {
            BleAutoPrintThread.getInstance().setFinishRun(true);
            BleUtil.getInstance().disconnect();
            GlobalInfo.getInstance().bleDeviceIcons.clear();
        }
    }
}
