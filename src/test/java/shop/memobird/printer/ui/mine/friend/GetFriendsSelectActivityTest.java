package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J35: the recipient of a template print is my own device or a friend found by name. */
@RunWith(RobolectricTestRunner.class)
public class GetFriendsSelectActivityTest {

    @After
    public void tearDown() {
        FriendsManage.getInstance().setFriendList(new ArrayList<>());
    }

    private static Friend friend(int id, String name) {
        Friend friend = new Friend();
        friend.userId = id;
        friend.userName = name;
        return friend;
    }

    @Test
    public void searchingNarrowsTheFriendsAndAFriendRowOrMyDeviceIsReturned() {
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        ArrayList<Friend> friends = new ArrayList<>();
        friends.add(friend(7, "张三"));
        friends.add(friend(8, "Bob"));
        FriendsManage.getInstance().setFriendList(friends);

        Activity select = Robolectric.buildActivity(GetFriendsSelectActivity.class).setup().visible().get();
        ListView list = select.findViewById(R.id.lv_frends);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) select.findViewById(R.id.et_search)).setText("Bo");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(8, shadowOf(select).getResultIntent().getIntExtra("userId", 0));

        select = Robolectric.buildActivity(GetFriendsSelectActivity.class).setup().visible().get();
        select.findViewById(R.id.rv_my_device).performClick();
        assertEquals(42, shadowOf(select).getResultIntent().getIntExtra("userId", 0));
    }
}
