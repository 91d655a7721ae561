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

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.ui.mine.message.MessageActivity;

/** J67: the polling service fetches the user's messages, stores them, notifies and broadcasts, and fetches the bodies of scrips sent to a BLE printer. */
@RunWith(RobolectricTestRunner.class)
public class RadicalServiceTest {

    @Before
    public void freshDatabase() {
        // The database singletons outlive a test; each test gets the app's database anew.
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
    }

    @Test
    public void aPollStoresNotifiesBroadcastsAndFetchesTheScripBody() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        user.saveUser(app);
        GlobalInfo.getInstance(app).setCurrentUser(user);
        try (FakeServer server = FakeServer.start()) {
            server.on("GetMsg", "{\"code\":1,\"msgList\":["
                    // a friend request, its text base64 with '+' sent as '-' ("?>~" is "Pz5-")
                    + "{\"msgID\":1,\"type\":1,\"userID\":9,\"toUserID\":7,\"userName\":\"Ann\",\"msgContent\":\"Pz5-\",\"printTableID\":-1,\"dateTime\":\"2024-05-01 10:00:00\"},"
                    // a scrip from Ann printed on a BLE printer: its body is fetched by its print table id
                    + "{\"msgID\":2,\"type\":3,\"userID\":9,\"toUserID\":7,\"userName\":\"Ann\",\"printTableID\":55,\"dateTime\":\"2024-05-01 10:01:00\"},"
                    // a printer out of paper
                    + "{\"msgID\":3,\"type\":4,\"state\":2,\"deviceName\":\"Desk\",\"printTableID\":-1,\"dateTime\":\"2024-05-01 10:02:00\"}]}");
            server.on("GetPrintTipsInfo", "{\"code\":1,\"resultContext\":{\"SendJsonString\":\"{\\\"smartGuid\\\":\\\"g1\\\"}\"}}");

            ServiceController<RadicalService> service = Robolectric.buildService(RadicalService.class).create();
            try {
                assertEquals(7, server.await("GetMsg").args().getInt("userId"));
                assertEquals(55, server.await("GetPrintTipsInfo").args().getInt("printTableID"));
                FakeServer.until(() -> {
                    ArrayList<Message> scrips = DBManager.getInstance(app).getMessagelist(3, 7);
                    return scrips.size() == 1 && scrips.get(0).getCarryScrip() != null;
                });
            } finally {
                service.destroy();
            }
            assertTrue(DBManager.getInstance(app).getMessagelist(3, 7).get(0).getCarryScrip().contains("g1"));
            List<Message> friends = DBManager.getInstance(app).getFriendNoticeMessagelist(7);
            assertEquals(1, friends.size());
            assertEquals("?>~", friends.get(0).getMsgContent());
            assertEquals(0, DBManager.getInstance(app).getMessagelist(4, 7).size());

            ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            Notification scrip = notifications.getNotification(19920527);
            assertEquals(app.getString(R.string.inbox), scrip.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(MessageActivity.class.getName(), shadowOf(scrip.contentIntent).getSavedIntent().getComponent().getClassName());
            Notification friend = notifications.getNotification(19920528);
            assertEquals("Ann " + app.getString(R.string.req_add_you), friend.extras.getString(Notification.EXTRA_TEXT));
            Notification device = notifications.getNotification(19920530);
            assertEquals("[Desk]" + app.getString(R.string.hint_device_state_out_of_paper), device.extras.getString(Notification.EXTRA_TEXT));
            assertNull(device.contentIntent);

            List<String> sent = new ArrayList<>();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) sent.add(intent.getAction());
            assertTrue(sent.contains("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW"));
            assertTrue(sent.contains("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW"));
        }
    }
}
