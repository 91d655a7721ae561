/*
 * Feeds RemoteMessage pushes to MyFireBaseMessageService.onMessageReceived and checks what
 * follows: messages stored through DBManager, notifications posted under a separate id per kind,
 * and follow-up server calls and broadcasts. Before each test, signIn resets the database
 * singletons, puts a user with id 7 in GlobalInfo and creates the service. One test sends the data
 * message types in sequence against the local AppServer. The other sends a push with a
 * notification part and a share link.
 */
package shop.memobird.printer.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.xg.RadicalServiceTest;

/** Push messages become stored, notified messages; a share link push becomes a notification that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessageServiceTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private MyFireBaseMessageService service;

    @Before
    public void signIn() {
        // The database singletons outlive a test; each test gets the app's database anew.
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        // Id 7 is the user whose stored messages the share-link test reads back with
        // getMessagelist(0, 7).
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        GlobalInfo.getInstance(app).setCurrentUser(user);
        // Robolectric's create runs the service's onCreate, so it is ready to receive before any
        // push is handed to it.
        service = Robolectric.buildService(MyFireBaseMessageService.class).create().get();
    }

    /** A push as FCM hands it over: data pairs, and with "gcm.n.e" a notification part. */
    private static RemoteMessage push(String... pairs) {
        Bundle bundle = new Bundle();
        // Arguments are read two at a time as key then value; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return new RemoteMessage(bundle);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void dataMessagesAreStoredNotifiedAndFollowedUp() throws Exception {
        try (AppServer server = AppServer.start()) {
            GuGuUser bob = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Bob").toString(), GuGuUser.class);
            GlobalInfo.getInstance(app).setCurrentUser(bob);
            int me = bob.userId, ann = server.accounts.register("2025550102", "secret2", "Ann").getInt("userId");
            new WebService().bindDevice(me, "GOB0000001");
            // The returned id goes into the push as printTableID, and the service must ask the
            // server about exactly that id.
            int printId = RadicalServiceTest.print(ann, me, "GOB0000001");

            // A scrip from Ann printed on a BLE printer: stored, notified, its body fetched.
            service.onMessageReceived(push("msgID", "2", "type", "3", "userID", "" + ann, "toUserID", "" + me, "printTableID", "" + printId,
                    "userName", "Ann", "dateTime", "2024-05-01 10:01:00"));
            assertEquals(printId, AppStart.await(server, "GetPrintTipsInfo").args().getInt("printTableID"));
            // The carry scrip is filled in only after the server answers, so the test polls the
            // stored type 3 message of this user until it is set.
            AppStart.until(() -> DBManager.getInstance(app).getMessagelist(3, me).get(0).getCarryScrip() != null);
            // Each message kind has its own notification id, so later pushes here don't replace
            // this one. Its contentIntent must open MessageActivity.
            Notification scrip = notifications().getNotification(19920527);
            assertEquals("Ann " + app.getString(R.string.has_send_scrip_to_you), scrip.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(MessageActivity.class.getName(), shadowOf(scrip.contentIntent).getSavedIntent().getComponent().getClassName());

            // Ann accepted a friend request: the friend list is fetched again.
            new WebService().addFriend("{\"userID\":" + ann + ",\"toUserID\":" + me + "}");
            service.onMessageReceived(push("msgID", "3", "type", "2", "userID", "" + ann, "toUserID", "" + me, "userName", "Ann",
                    "dateTime", "2024-05-01 10:02:00"));
            assertEquals(me, AppStart.await(server, "GetFriends").args().getInt("userId"));
            // Waiting for the UPDATE_FRIEND_LISTVIEW broadcast ensures the friend refetch has
            // finished before the stored notices are counted.
            AppStart.until(() -> sent().contains("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW"));
            assertEquals(1, DBManager.getInstance(app).getFriendNoticeMessagelist(me).size());
            assertEquals("Ann " + app.getString(R.string.has_accept_friend_request),
                    notifications().getNotification(19920528).extras.getString(Notification.EXTRA_TEXT));

            // Ann read a scrip: notified, not stored.
            service.onMessageReceived(push("msgID", "4", "type", "5", "userID", "" + ann, "userName", "Ann"));
            // Unlike the other two texts, this one has no space between the name and the string.
            assertEquals("Ann" + app.getString(R.string.had_readed_your_message),
                    notifications().getNotification(19920530).extras.getString(Notification.EXTRA_TEXT));
            // A read receipt of type 5 is notified but never stored, so the type 5 list stays
            // empty.
            assertEquals(0, DBManager.getInstance(app).getMessagelist(5, me).size());

            // A scrip of one's own sent from the web: flagged, not notified.
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // GlobalInfo outlives the test, so the flag is reset and this push alone must set it.
            GlobalInfo.getInstance().mineWebScrip = false;
            // Sender and receiver are the same user, which the service handles as one's own scrip
            // sent from the web.
            service.onMessageReceived(push("msgID", "5", "type", "3", "userID", "" + me, "toUserID", "" + me, "printTableID",
                    "" + RadicalServiceTest.print(me, me, "GOB0000001")));
            assertTrue(GlobalInfo.getInstance().mineWebScrip);
            assertEquals(0, notifications().size());
        }
    }

    @Test
    public void aShareLinkPushOpensTheLink() {
        // With "gcm.n.e" set, the title and body form the notification part, while shareUrl and
        // msgID stay data pairs.
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.title", "Shared", "gcm.n.body", "Ann shares a printer",
                "shareUrl", "guguoversea://memobird/sharedevice?shareId=1", "msgID", "6"));
        Notification link = notifications().getNotification(19920529);
        assertEquals("Ann shares a printer", link.extras.getString(Notification.EXTRA_TEXT));
        // The notification opens a VIEW of the share link itself, so the system picks whichever
        // activity takes that link.
        Intent open = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("guguoversea://memobird/sharedevice?shareId=1", open.getDataString());
        // The link push is no message.
        assertNull(notifications().getNotification(19920530));
        // No message is stored for user 7 from the link push.
        assertEquals(0, DBManager.getInstance(app).getMessagelist(0, 7).size());
    }

    /**
     * Collects the action of each broadcast the app has sent so far, in order; the friend-request
     * step polls it.
     */
    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }
}
