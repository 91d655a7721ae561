/*
 * Starts RadicalService against a local AppServer holding three waiting messages for the signed-in
 * user: a friend request, a scrip notice and a printer state report. The test awaits the service's
 * GetMsg and GetPrintTipsInfo requests, polls the database until the scrip body is stored, then
 * checks the stored rows, the posted notifications and the broadcasts. The static print helper
 * sends a real cloud print so the notice can carry a valid print id.
 */
package shop.memobird.printer.xg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.HttpService;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.message.MessageActivity;

/** The polling service fetches the user's messages, stores them, notifies and broadcasts, and fetches the bodies of scrips sent to a BLE printer. */
@RunWith(RobolectricTestRunner.class)
public class RadicalServiceTest {

    @Before
    public void freshDatabase() {
        // The database singletons outlive a test; each test gets the app's database anew.
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
    }

    /** Prints a scrip from one user on the other's printer as the app's cloud print does; the print id. */
    public static int print(int from, int to, String printerGuid) throws Exception {
        String date = MsgDES.getCurrentDate();
        CommandData scrip = new CommandData();
        scrip.userId = String.valueOf(from);
        scrip.setToUserId(String.valueOf(to));
        scrip.setSmartGuid(printerGuid);
        scrip.desEncrypt(date);
        return new JSONObject(new HttpService().printScrip(scrip.toJson(), printerGuid, date)).getInt("PrintContentID");
    }

    @Test
    public void aPollStoresNotifiesBroadcastsAndFetchesTheScripBody() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (AppServer server = AppServer.start()) {
            GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Bob").toString(), GuGuUser.class);
            // The user is both saved and made current; the service's GetMsg request must name this
            // user id.
            user.saveUser(app);
            GlobalInfo.getInstance(app).setCurrentUser(user);
            int me = user.userId, ann = server.accounts.register("2025550102", "secret2", "Ann").getInt("userId");
            // Ann asks to be a friend, her text base64 with '+' sent as '-' ("?>~" is "Pz5-").
            new WebService().sendAddFriendMsg("{\"userID\":" + ann + ",\"toUserID\":" + me + ",\"msgContent\":\"Pz5-\"}");
            // Ann prints a scrip on Bob's BLE printer; her notice carries its print id, by which the body is fetched.
            new WebService().bindDevice(me, "GOB0000001");
            int printId = print(ann, me, "GOB0000001");
            // Type 3 marks a scrip notice; its printTableID is the id the service must pass on to
            // GetPrintTipsInfo.
            new WebService().sendNoticeMsg("{\"type\":3,\"userID\":" + ann + ",\"toUserID\":" + me + ",\"printTableID\":" + printId + "}");
            // The printer reports that it is out of paper (no app call makes that message).
            server.accounts.addMessage(me, new JSONObject().put("type", 4).put("state", 2).put("deviceName", "Desk").put("printTableID", -1));

            // Only create is called, so creating the service alone must start the polling the next
            // lines await.
            ServiceController<RadicalService> service = Robolectric.buildService(RadicalService.class).create();
            try {
                assertEquals(me, AppStart.await(server, "GetMsg").args().getInt("userId"));
                assertEquals(printId, AppStart.await(server, "GetPrintTipsInfo").args().getInt("printTableID"));
                // The body arrives after the notice row, so poll until the single type-3 row
                // carries a scrip.
                AppStart.until(() -> {
                    ArrayList<Message> scrips = DBManager.getInstance(app).getMessagelist(3, me);
                    return scrips.size() == 1 && scrips.get(0).getCarryScrip() != null;
                });
            } finally {
                // Destroyed in finally so the polling service stops even when an await fails.
                service.destroy();
            }
            // The fetched body mentions the printer guid it was printed on.
            assertTrue(DBManager.getInstance(app).getMessagelist(3, me).get(0).getCarryScrip().contains("GOB0000001"));
            List<Message> friends = DBManager.getInstance(app).getFriendNoticeMessagelist(me);
            assertEquals(1, friends.size());
            // The stored content comes back decoded, as the request text was written above.
            assertEquals("?>~", friends.get(0).getMsgContent());
            // The out-of-paper report produces a notification but no stored type-4 row.
            assertEquals(0, DBManager.getInstance(app).getMessagelist(4, me).size());

            ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // Each message kind is posted under its own fixed notification id.
            Notification scrip = notifications.getNotification(19920527);
            assertEquals(app.getString(R.string.inbox), scrip.extras.getString(Notification.EXTRA_TITLE));
            // Tapping the scrip notification opens MessageActivity.
            assertEquals(MessageActivity.class.getName(), shadowOf(scrip.contentIntent).getSavedIntent().getComponent().getClassName());
            Notification friend = notifications.getNotification(19920528);
            assertEquals("Ann " + app.getString(R.string.req_add_you), friend.extras.getString(Notification.EXTRA_TEXT));
            Notification device = notifications.getNotification(19920530);
            // The device name in brackets comes before the out-of-paper text.
            assertEquals("[Desk]" + app.getString(R.string.hint_device_state_out_of_paper), device.extras.getString(Notification.EXTRA_TEXT));
            // The device notification has no tap action.
            assertNull(device.contentIntent);

            List<String> sent = new ArrayList<>();
            // Collects the action of every broadcast the app sent, to look for the two
            // list-refresh actions.
            for (Intent intent : shadowOf(app).getBroadcastIntents()) sent.add(intent.getAction());
            assertTrue(sent.contains("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW"));
            assertTrue(sent.contains("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW"));
        }
    }
}
