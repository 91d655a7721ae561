/*
 * Tests the message centre screen, whose tabs read messages from the app's database for the
 * current user. Most tests use open(), which resets the database singletons, signs in a user with
 * two printers, stores the given messages and builds MessageActivity. page() then selects a tab
 * and returns the page the ViewPager shows, and list() and x() read rows and their positions from
 * it. The friend request test instead runs the whole path from a local AppServer through the main
 * screen's poll and notification into the screen, and checks that accepting the request reaches
 * the sender.
 */
package shop.memobird.printer.ui.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/**
 * Message centre: the tabs read the message table; a friend request that the poll brings
 * is accepted; reply, clear a tab, and a carry scrip's manual print up to the BLE check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageActivityTest {

    /**
     * Set by open() or by following the notification, and read by page() and the tests.
     */
    private Activity messages;

    /**
     * The three singletons keep devices, friends and messages across tests, so each is emptied
     * afterwards.
     */
    @After
    public void clear() {
        DevicesManage.getInstance().clearData();
        FriendsManage.getInstance().clearData();
        MessageManage.getInstance().clearData();
    }

    /** Signs the user in with a Wi-Fi and a BLE printer, stores the messages and opens the screen. */
    private void open(int userId, Message... stored) {
        // The database singletons outlive a test; each test gets the app's database anew.
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        // Nulled together with the DBManager field just above, so getInstance opens the database
        // again and does not reuse a handle from an earlier test.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        GlobalInfo.getInstance().setCurrentUser(user);
        // One device with only a guid and type, and one with a Bluetooth address; the carry scrip
        // test points at the second by its guid.
        ArrayList<Device> devices = new ArrayList<>();
        devices.add((Device) BaseData.jsonStrToObject("{\"guid\":\"wifi1\",\"type\":1}", Device.class));
        devices.add((Device) BaseData.jsonStrToObject("{\"guid\":\"ble1\",\"type\":701,\"bluetooth\":\"AABBCCDDEEFF\"}", Device.class));
        DevicesManage.getInstance().setDeviceList(devices);
        for (Message message : stored) {
            // Stored under the given user id, which is the id the screen reads messages for.
            DBManager.getInstance(RuntimeEnvironment.getApplication()).saveMessage(message, userId);
        }
        // Built only after the messages are stored, so the tabs read them when the screen opens.
        messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Every message comes from sender 7 named "Cat"; a printTableId of -1 is used by the tests
     * whose message is not a carry scrip.
     */
    private static Message message(int msgId, int type, int printTableId) {
        Message message = new Message();
        message.setMsgID(msgId);
        message.setType(type);
        message.setUserID(7);
        message.setUserName("Cat");
        message.setMsgContent("hello");
        message.setDateTime("2026-01-02 10:00:00");
        message.setPrintTableID(printTableId);
        return message;
    }

    /** Opens a tab and returns the page the pager shows (the one at its scroll position), laid out. */
    private View page(int tab) {
        messages.findViewById(tab).performClick();
        ViewPager pager = messages.findViewById(R.id.vp_msg_list);
        // Exact 480 by 800 specs are used so that each page is laid out one width apart.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, one page width apart, so the shown one starts at the pager's
            // scroll offset; with 480 wide pages, scrollX 480 picks the page whose left is 480.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // Reached when the scroll offset matches no page's left edge, for example while the pager
        // is still moving.
        throw new AssertionError("no page shown");
    }

    private ListView list(int tab) {
        return page(tab).findViewById(R.id.lv_msg_list);
    }

    /** Where the row's view starts from the window's left. */
    private static int x(View row, int id) {
        int[] at = new int[2];
        row.findViewById(id).getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void replyingToAWifiScripOpensANoteToItsSender() {
        // A friend's device owned by user 7, the messages' sender, added before the screen opens.
        FriendsManage.getInstance().deviceListForFriends.add((Device) BaseData.jsonStrToObject("{\"guid\":\"f1\",\"userID\":7}", Device.class));
        // A type 3 message, which the test expects on the Wi-Fi tab.
        open(51, message(1, 3, -1));

        ListView wifi = list(R.id.tab_wifi);
        assertEquals(1, wifi.getChildCount());
        assertEquals("Cat", ((TextView) wifi.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // The sender's picture, the name and message beside it, Reply at the row's end; no empty-list picture over the list.
        View row = wifi.getChildAt(0);
        // The name and content share a left edge, and the reply button lies to their right.
        assertTrue(x(row, R.id.iv_user_pic) < x(row, R.id.tv_user_name) && x(row, R.id.tv_content) == x(row, R.id.tv_user_name)
                && x(row, R.id.tv_user_name) < x(row, R.id.secretary_reply));
        assertEquals(View.GONE, ((View) wifi.getParent()).findViewById(R.id.iv_empty).getVisibility());
        // Reply opens a note addressed to the sender's id, 7.
        wifi.getChildAt(0).findViewById(R.id.secretary_reply).performClick();

        Intent note = shadowOf(messages).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(7, note.getIntExtra("userId", 0));
    }

    @Test
    public void aFriendRequestReachesTheMessageCentreThroughThePollAndAcceptingItReachesTheSender() throws Exception {
        // The try-with-resources block closes the server even when an assertion fails.
        try (AppServer server = AppServer.start()) {
            GuGuUser ann = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            int me = ann.userId, cat = server.accounts.register("2025550102", "secret2", "Cat").getInt("userId");
            // The friend sends the signed-in user a request, which the server holds until the
            // user's app polls for it.
            new WebService().sendAddFriendMsg("{\"userID\":" + cat + ",\"toUserID\":" + me + ",\"msgContent\":\"aGk=\"}");
            ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
            // Reset as in open(), since this test builds its own screen without it.
            ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
            GlobalInfo.getInstance().setCurrentUser(ann);
            Application app = RuntimeEnvironment.getApplication();
            Activity main = AppStart.start(new Intent(app, MainActivity.class));

            // The main screen's poll brings the request; its notification opens the message centre.
            ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
            // The poll runs off the main thread, so the test waits for the notification with this
            // id to be posted.
            AppStart.until(() -> notifications.getNotification(19920528) != null);
            // Sending the notification's pending intent starts the message centre from the main
            // screen.
            notifications.getNotification(19920528).contentIntent.send();
            messages = AppStart.follow(main);
            // Without a Wi-Fi printer two tabs show, on one row in the pages' order; the open one's
            // white title stands on its tag.
            View carry = messages.findViewById(R.id.tab_carry), notice = messages.findViewById(R.id.tab_notice);
            // Same top edge and no overlap mean the two tabs share one row in order.
            assertEquals(carry.getTop(), notice.getTop());
            assertTrue(carry.getRight() <= notice.getLeft());
            View tag = carry.findViewById(R.id.iv_tag), title = carry.findViewById(R.id.tv_title);
            // The open tab's tag must be shown and must cover its title's top, bottom and left
            // edges.
            assertTrue(tag.isShown() && tag.getTop() <= title.getTop() && tag.getBottom() >= title.getBottom() && tag.getLeft() <= title.getLeft());
            ListView notices = list(R.id.tab_notice);
            // The sender's picture, the name beside it, the button at the row's end.
            View row = notices.getChildAt(0);
            assertTrue(x(row, R.id.iv_user_pic) < x(row, R.id.tv_user_name) && x(row, R.id.tv_user_name) < x(row, R.id.iv_add_friend));
            // The add button on the request row accepts it, which makes the AddFriend call from
            // the user to the sender.
            notices.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();

            AppServer.Call call = AppStart.await(server, "AddFriend");
            assertEquals(me, call.args().getInt("userID"));
            assertEquals(cat, call.args().getInt("toUserID"));
            // Polled, because the friend list updates only after the server replies.
            AppStart.until(() -> FriendsManage.getInstance().isInFriendListByUserId(cat));
            // The stored request is marked as added, with 1, so its row no longer offers the
            // accept button.
            assertEquals(1, DBManager.getInstance(messages).getFriendNoticeMessagelist(me).get(0).getIsAdded());
            // Cat's app hears that Ann accepted.
            JSONObject accepted = new JSONObject(new WebService().getPushMsg(cat)).getJSONArray("msgList").getJSONObject(0);
            // The sender's first pending push is a type 2 message from the user, read straight
            // from the server's push list.
            assertEquals(2, accepted.getInt("type"));
            assertEquals(me, accepted.getInt("userID"));
        }
    }

    @Test
    public void clearingATabEmptiesItAndItsRows() {
        // A type 3 message, expected on the Wi-Fi tab, and a type 2 friend notice, one for each
        // tab cleared below.
        open(53, message(3, 3, -1), message(4, 2, -1));

        page(R.id.tab_wifi);
        // The title's right button clears whichever tab is shown, so each tab is selected before
        // its press.
        messages.findViewById(R.id.tv_right).performClick();
        View notices = page(R.id.tab_notice);
        messages.findViewById(R.id.tv_right).performClick();

        DBManager db = DBManager.getInstance(messages);
        // Both the type 3 table and the friend notices are empty for user 53 after the two clears.
        assertTrue(db.getMessagelist(3, 53).isEmpty());
        assertTrue(db.getFriendNoticeMessagelist(53).isEmpty());
        // The notice page shows its empty hint once its rows are gone.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.tv_hint_null).getVisibility());
    }

    // The BLE printer itself can't be had: the manual print goes as far as the BLE check's permission prompt.
    @Test
    public void printingACarryScripByHandStartsTheBleCheck() {
        Message carry = message(5, 3, 9);
        // The smartGuid names the device stored by open() with a Bluetooth address, so the print
        // is aimed at that device.
        carry.setCarryScrip("{\"smartGuid\":\"ble1\"}");
        open(54, carry);
        // Counted first because earlier dialogs can remain in the shown list; the print must add
        // exactly one.
        int dialogs = ShadowDialog.getShownDialogs().size();

        ListView list = list(R.id.tab_carry);
        list.getChildAt(0).findViewById(R.id.secretary_reply).performClick();

        // One more shown dialog is the BLE check's permission prompt, which is as far as the
        // manual print gets here.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
