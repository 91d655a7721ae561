/*
 * Tests the friend details screen and its remark editor against a local AppServer. The @Before
 * method signs a user in, makes a second account their friend on the server, and seeds
 * FriendsManage with that friend. It then walks from the friend list to the details screen and on
 * to SetFriendRemarkActivity, checking layout along the way, and leaves the remark field holding a
 * new value. Each test then presses save: once online, where the ModifyFriendInfo call and the
 * stored display name are checked, and once refused and once offline, where nothing must change.
 */
package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** Friend details and remark: the friend list's avatar opens the details; the remark goes to ModifyFriendInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FriendDetailsActivityTest {

    /**
     * Started fresh for each test and closed in clear(), so no server state carries from one test
     * to the next.
     */
    private AppServer server;
    private GuGuUser user;
    /**
     * The friend's user id, as the server returned it at registration; the ModifyFriendInfo
     * arguments are checked against it.
     */
    private int cat;
    /**
     * Left open by the setup with "Kitty" typed in, so each test only has to press save.
     */
    private SetFriendRemarkActivity remark;

    @Before
    public void openTheRemarkScreenFromTheList() throws Exception {
        server = AppServer.start();
        Activity main = StartTest.signedIn(server, "2025550101", "Ann");
        user = GlobalInfo.getInstance().getCurrentUser();
        // The registration reply is read for its userId field, which later becomes toUserID,
        // userFriendId and the key for getFriendById.
        cat = server.accounts.register("2025550102", "secret2", "Cat").getInt("userId");
        // Ann adds Cat (Cat, not Ann, gets the notice, whose friend sync would replace the list below).
        new WebService().addFriend("{\"userID\":" + user.userId + ",\"toUserID\":" + cat + "}");
        // The friend list as the app keeps it after the main screen's sync.
        ArrayList<Friend> friends = new ArrayList<>();
        // Sex "1" is what the details screen must render as the male string, which is checked once
        // the screen opens.
        friends.add(BaseData.jsonStrToObject("{\"userId\":" + cat + ",\"userName\":\"Cat\",\"sex\":\"1\",\"hobbyList\":\"Music,Art\"}", Friend.class));
        // Seeded by hand because the screen reads FriendsManage and not the server, so the list
        // must already hold the friend before it opens.
        FriendsManage.getInstance().setFriendList(friends);

        // Mine, My friends, Cat's picture.
        Activity list = StartTest.openFromMine(main, R.id.myFriendsView, FriendsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_friend);
        // Row 0 is the only row, because the seeded list has exactly one friend.
        rows.getChildAt(0).findViewById(R.id.iv_user_pic).performClick();
        Activity shown = StartTest.reach(list, FriendDetailsActivity.class);
        assertEquals("Cat", ((TextView) shown.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(shown.getString(R.string.male), ((TextView) shown.findViewById(R.id.tv_sex)).getText().toString());
        // The name stands beside the avatar, with no empty row between it and the back arrow.
        View back = shown.findViewById(R.id.iv_back), pic = shown.findViewById(R.id.iv_user_pic);
        // The false argument is passed where the name lies beside the avatar, and true in the
        // remark check below where the field comes before the cancel icon.
        DeviceSettingActivityTest.inRow(shown.findViewById(R.id.tv_user_name), pic, false);
        int[] b = new int[2], p = new int[2];
        back.getLocationOnScreen(b);
        pic.getLocationOnScreen(p);
        // The avatar's top must lie within the back arrow's height plus its own height below the
        // arrow's top; with the arrow at y 24 and 48 high and a 64 high avatar, any top from 136
        // down fails.
        assertTrue(p[1] < b[1] + back.getHeight() + pic.getHeight());
        // The hobbies' tags stand under their label, before the occupation.
        View tags = shown.findViewById(R.id.tag_group);
        // Both edges are checked, so the tag group must fit between the hobby row's bottom and the
        // occupation row's top.
        assertTrue(tags.getTop() >= shown.findViewById(R.id.rl_hobby).getBottom() && tags.getBottom() <= shown.findViewById(R.id.rl_occupation).getTop());

        shown.findViewById(R.id.btn_add_friend_mileage).performClick();
        // The remark field opens holding the friend's current display name, which at this point is
        // the user name.
        remark = (SetFriendRemarkActivity) StartTest.reach(shown, SetFriendRemarkActivity.class);
        assertEquals("Cat", ((EditText) remark.findViewById(R.id.edt_remark)).getText().toString());
        DeviceSettingActivityTest.inRow(remark.findViewById(R.id.edt_remark), remark.findViewById(R.id.iv_cancel), true);
        ((EditText) remark.findViewById(R.id.edt_remark)).setText("Kitty");
    }

    @After
    public void clear() {
        // The singleton friend list outlives the test and is emptied so the next test seeds its
        // own.
        server.close();
        FriendsManage.getInstance().clearData();
    }

    @Test
    public void theRemarkIsSentAndShownForTheFriend() throws Exception {
        remark.findViewById(R.id.tv_right).performClick();

        // Waits for the server to receive the call, then checks the ids and remark it was given.
        AppServer.Call call = AppStart.await(server, "ModifyFriendInfo");
        assertEquals(user.userId, call.args().getInt("userId"));
        assertEquals(cat, call.args().getInt("userFriendId"));
        assertEquals("Kitty", call.args().getString("friendRemark"));
        // The screen finishes only after the reply is handled, so the local name is checked after
        // that and not straight after the click.
        AppStart.until(remark::isFinishing);
        // getUserNameFroShow now returns the remark in place of the user name.
        assertEquals("Kitty", FriendsManage.getInstance().getFriendById(cat).getUserNameFroShow());
    }

    @Test
    public void aRefusedOrOfflineRemarkChangesNothing() throws Exception {
        // Cat has dropped Ann meanwhile.
        new WebService().deleteFriend(cat, user.userId);
        // Once the friendship is deleted on the server, the server refuses the save and the screen
        // shows the set_fail toast.
        remark.findViewById(R.id.tv_right).performClick();
        AppStart.await(server, "ModifyFriendInfo");
        AppStart.until(() -> remark.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Taken before the offline tap so the next assertion can tell whether a new call arrived.
        AppServer.Call refused = server.last("ModifyFriendInfo");
        remark.findViewById(R.id.tv_right).performClick();
        // Checked with endsWith, so the toast may carry text before the network error string.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(remark.getString(R.string.error_network_exception)));
        // An unchanged latest call shows the offline tap never reached the server.
        assertEquals(refused, server.last("ModifyFriendInfo"));
        // After both failures the friend keeps the user name, because no remark was stored.
        assertEquals("Cat", FriendsManage.getInstance().getFriendById(cat).getUserNameFroShow());
    }
}
