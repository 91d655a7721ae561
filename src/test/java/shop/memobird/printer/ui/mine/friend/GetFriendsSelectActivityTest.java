/*
 * Tests the recipient picker used for a template print, with no server: the friend list and
 * current user are set directly on the singletons. A friend row returns that friend's id as the
 * result, and the my-device row returns the current user's own id. Typing in the search box
 * filters the adapter by name, and the layout checks confirm the search row, the rows and the
 * letter bar sit where expected.
 */
package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** The recipient of a template print is my own device or a friend found by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GetFriendsSelectActivityTest {

    @After
    public void tearDown() {
        // FriendsManage is a singleton that outlives the test, so the seeded friends are replaced
        // with an empty list.
        FriendsManage.getInstance().setFriendList(new ArrayList<>());
    }

    /**
     * Only the id and name are set, which is all the picker shows and returns.
     */
    private static Friend friend(int id, String name) {
        Friend friend = new Friend();
        friend.userId = id;
        friend.userName = name;
        return friend;
    }

    @Test
    public void searchingNarrowsTheFriendsAndAFriendRowOrMyDeviceIsReturned() throws Exception {
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        // The my-device row hands back this id, so 42 is what the second half of the test expects.
        GlobalInfo.getInstance().setCurrentUser(me);
        ArrayList<Friend> friends = new ArrayList<>();
        friends.add(friend(7, "张三"));
        friends.add(friend(8, "Bob"));
        FriendsManage.getInstance().setFriendList(friends);

        Activity select = AppStart.start(new Intent(ApplicationProvider.getApplicationContext(), GetFriendsSelectActivity.class));
        ListView list = select.findViewById(R.id.lv_frends);
        // The search marks end the search row, my picture starts my devices' row, a friend's picture
        // starts their row, and the letters run down beside the list.
        View search = select.findViewById(R.id.et_search);
        DeviceSettingActivityTest.inRow(search, select.findViewById(R.id.iv_search), true);
        DeviceSettingActivityTest.inRow(((ViewGroup) select.findViewById(R.id.rv_my_device)).getChildAt(1), select.findViewById(R.id.iv_user_pic), false);
        View names = (View) list.getChildAt(0).findViewById(R.id.tv_user_name).getParent();
        DeviceSettingActivityTest.inRow(names, list.getChildAt(0).findViewById(R.id.iv_user_pic), false);
        DeviceSettingActivityTest.inRow(list, select.findViewById(R.id.letter_list_bar), true);
        // Both seeded friends are listed before any search.
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) select.findViewById(R.id.et_search)).setText("Bo");
        // "Bo" matches only the second friend, so one entry remains and position 0 is now id 8.
        assertEquals(1, list.getAdapter().getCount());
        // The cancel icon is checked only after the queued UI work has run.
        AppStart.idle();
        DeviceSettingActivityTest.inRow(search, select.findViewById(R.id.iv_cancel), false);
        list.performItemClick(null, 0, 0);
        // The picker sets RESULT_OK with the friend's id in "userId"; the default 0 makes a
        // missing extra fail.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(8, shadowOf(select).getResultIntent().getIntExtra("userId", 0));

        // A new picker is built because the first one has already set its result, and visible()
        // attaches it so the click is handled.
        select = Robolectric.buildActivity(GetFriendsSelectActivity.class).setup().visible().get();
        select.findViewById(R.id.rv_my_device).performClick();
        // The my-device row returns the current user's id, 42, and not a friend's.
        assertEquals(42, shadowOf(select).getResultIntent().getIntExtra("userId", 0));
    }
}
