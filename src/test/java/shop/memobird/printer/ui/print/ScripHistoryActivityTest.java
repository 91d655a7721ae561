package shop.memobird.printer.ui.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.print.imge.DrawingActivity;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;

/** A printed scrip is listed in the history, which re-sends, re-edits or deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ScripHistoryActivityTest {

    private static View popupButton(int id) {
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private static View item(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aPrintedDrawingIsReSentReEditedAndDeletedFromTheHistoryOnWiFi() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The app's singletons outlive a test (here, a database that earlier tests printed into).
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        try (AppServer server = AppServer.start()) {
            // Started as the app is, on the phone's Wi-Fi.
            Activity main = StartTest.signedIn(server, "2025550101", "Ann");
            GuGuUser me = GlobalInfo.getInstance().getCurrentUser();
            EditingScrip.getInstance(app).setToUser(me);
            // My Wi-Fi printer, bound and listed as the app's device sync leaves it.
            new WebService().bindDevice(me.userId, "G2W0000001");
            Devices.jsonStrToObject(new WebService().getDevicesByUserID(me.userId), Devices.class).save(app);
            // A drawing printed to my printer is what the history keeps.
            DrawingActivity board = Robolectric.buildActivity(DrawingActivity.class, new Intent()).setup().visible().get();
            AppStart.stroke(board.findViewById(R.id.drawing));
            board.findViewById(R.id.bt_print).performClick();
            AppStart.await(server, "sendpaper");
            AppStart.until(() -> DBManager.getInstance(app).selectScripTable(me.userId).size() == 1);
            server.calls.clear();

            Activity history = StartTest.openFromMine(main, R.id.historyView, ScripHistoryActivity.class);
            RecyclerView list = history.findViewById(R.id.rcv_scrip_history);
            assertEquals(1, list.getAdapter().getItemCount());

            item(list).performClick();
            popupButton(R.id.dialog_one).performClick(); // re-send
            AppStart.await(server, "sendpaper");
            // The server takes it only for a printer bound to me; then the re-sent copy is kept too.
            AppStart.until(() -> DBManager.getInstance(app).selectScripTable(me.userId).size() == 2);
            assertEquals("G2W0000001", DBManager.getInstance(app).selectScripTable(me.userId).get(0).getData().getSmartGuid());

            item(list).performClick();
            popupButton(R.id.dialog_three).performClick(); // re-edit: an image scrip opens the image editor
            Intent edit = shadowOf(history).getNextStartedActivity();
            assertEquals(PrintImageActivity.class.getName(), edit.getComponent().getClassName());

            history = Robolectric.buildActivity(ScripHistoryActivity.class).setup().visible().get();
            list = history.findViewById(R.id.rcv_scrip_history);
            item(list).performClick();
            popupButton(R.id.dialog_cancel).performClick(); // delete
            assertEquals(1, DBManager.getInstance(app).selectScripTable(me.userId).size());
            assertEquals(1, list.getAdapter().getItemCount());

            // Forwarded to me once that printer is gone and another is mine: the drawing keeps no
            // source picture, so it goes to the new printer as it was printed.
            new WebService().unbindDevice(me.userId, "G2W0000001");
            new WebService().bindDevice(me.userId, "G2W0000002");
            Devices.jsonStrToObject(new WebService().getDevicesByUserID(me.userId), Devices.class).save(app);
            item(list).performClick();
            popupButton(R.id.dialog_two).performClick(); // forward
            ListView friends = ShadowDialog.getLatestDialog().findViewById(R.id.listview_device_list);
            friends.performItemClick(null, 0, 0); // the first row is me
            AppStart.await(server, "sendpaper");
            AppStart.until(() -> DBManager.getInstance(app).selectScripTable(me.userId).size() == 2);
            // Kept beside the earlier copy; two copies of one second have no set order.
            assertTrue(DBManager.getInstance(app).selectScripTable(me.userId).stream().anyMatch(kept -> "G2W0000002".equals(kept.getData().getSmartGuid())));
        }
    }

    /** Past a hundred scrips, a save drops the older ones with their note images; the hundredth keeps its. */
    @Test
    public void aSaveOverAHundredScripsDropsTheOlderOnesImagesAndKeepsTheHundredths() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        File images = new File(GlobalInfo.rootPath, "memobird_imag/draft/child");
        images.mkdirs();
        SQLiteDatabase db = DBManager.getInstance(app).getDatabaseHelper().getWritableDatabase();
        for (int i = 0; i <= DBManager.MAX_SCRIP_COUNT; i++) {
            ContentValues row = new ContentValues();
            row.put("userId", 7);
            row.put("json", "{}");
            row.put("dateTime", String.format(Locale.US, "2026-01-01 00:%02d:%02d", i / 60, i % 60));
            row.put("content", "{\"datas\":[{\"content\":\"note" + i + "\"}]}");
            db.insert("scrip", null, row);
            new File(images, "note" + i + ".jpg").createNewFile();
        }
        CommandData scrip = new CommandData();
        scrip.userId = "7";
        DBManager.getInstance(app).saveScrip(10, "thumbnail", "", scrip);

        assertFalse(new File(images, "note0.jpg").exists());
        assertTrue(new File(images, "note1.jpg").exists());
    }
}
