/*
 * Exercises adding a friend from Mine and My friends. AddFriendActivity shows its search page and
 * then its verify page as the fragment in layout_content. open starts an AppServer, signs one user
 * in through the start flow, registers a second user to be found and navigates to the add screen.
 * page() re-reads whichever fragment is current, so the helpers follow page swaps. Tests cover the
 * search and verify requests and their layouts, a second search after going back, refusing one's
 * own number, an unknown target, and recreation.
 */
package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** Search and add a friend: AddFriendActivity's search page, then the verify page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddFriendActivityTest {

    private AppServer server;
    private GuGuUser user;
    private JSONObject cat;
    /**
     * Kept so that page() can read the fragment in its container.
     */
    private AddFriendActivity add;

    @Before
    public void open() throws Exception {
        server = AppServer.start();
        Activity main = StartTest.signedIn(server, "2025550101", "Ann");
        user = GlobalInfo.getInstance().getCurrentUser();
        cat = server.accounts.register("2025550102", "secret2", "Cat");
        // Mine, My friends, Add.
        Activity friends = StartTest.openFromMine(main, R.id.myFriendsView, FriendsListActivity.class);
        friends.findViewById(R.id.addFriendView).performClick();
        add = (AddFriendActivity) StartTest.reach(friends, AddFriendActivity.class);
    }

    @After
    public void stop() {
        server.close();
    }

    private View page() {
        // The fragment is looked up on every call, because adding a friend or going back replaces
        // it.
        Fragment shown = add.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        return shown.getView();
    }

    /**
     * Fills in and taps search on the current page, so it only works while the search page is
     * shown.
     */
    private void search(String number) {
        ((EditText) page().findViewById(R.id.et_search)).setText(number);
        page().findViewById(R.id.iv_search).performClick();
    }

    private static String dialogText() {
        // Reads the newest dialog's message; callers first check that the dialog and its
        // tv_message exist.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void aFoundUserGetsTheVerifyMessage() throws Exception {
        // The search mark ends the search field's row, as the clear mark ends the verify message's.
        DeviceSettingActivityTest.inRow(page().findViewById(R.id.et_search), page().findViewById(R.id.iv_search), true);
        String number = cat.getString("ggNumber");
        // Inserts a space after the fourth character, so abcdefgh is typed as "abcd efgh"; the
        // request must still carry the unbroken number.
        search(number.substring(0, 4) + " " + number.substring(4));
        AppServer.Call call = AppStart.await(server, "SearchUserList");
        assertEquals(user.userId, call.args().getInt("userId"));
        assertEquals(number, call.args().getString("userCode"));
        ListView found = page().findViewById(R.id.listview_friend);
        // Results arrive asynchronously, and exactly one child means a single match.
        AppStart.until(() -> found.getChildCount() == 1);
        assertEquals("Cat", ((TextView) found.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // The avatar and the add button sit beside the names, not on lines of their own.
        View names = (View) found.getChildAt(0).findViewById(R.id.tv_user_name).getParent();
        DeviceSettingActivityTest.inRow(names, found.getChildAt(0).findViewById(R.id.iv_user_pic), false);
        DeviceSettingActivityTest.inRow(names, found.getChildAt(0).findViewById(R.id.iv_add_friend), true);

        found.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
        // Running pending transactions makes the verify page current at once, so the instanceof
        // check sees it.
        add.getSupportFragmentManager().executePendingTransactions();
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof FragmentVerifyFriend);
        // Idling lets the verify page finish its layout before the row check.
        AppStart.idle();
        DeviceSettingActivityTest.inRow(page().findViewById(R.id.et_verify_content), page().findViewById(R.id.iv_cancel), true);
        page().findViewById(R.id.tv_right).performClick();

        AppServer.Call verify = AppStart.await(server, "SendAddFriendMsg");
        // The verify request spells its keys userID and toUserID, unlike the userId of the search
        // request.
        assertEquals(user.userId, verify.args().getInt("userID"));
        assertEquals(cat.getInt("userId"), verify.args().getInt("toUserID"));
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && dialogText().equals(add.getString(R.string.hint_verify_has_sended)));
    }

    @Test
    public void aSecondSearchAfterGoingBackFromTheVerifyPageAsksTheSecondUser() throws Exception {
        JSONObject dog = server.accounts.register("2025550103", "secret3", "Dog");
        // The first pass finds the first user and opens the verify page; the second pass goes back
        // first, then searches the second user. The send must go to the second user.
        for (JSONObject found : new JSONObject[]{cat, dog}) {
            if (found == dog) {
                page().findViewById(R.id.iv_back).performClick();
                add.getSupportFragmentManager().executePendingTransactions();
            }
            search(found.getString("ggNumber"));
            ListView list = page().findViewById(R.id.listview_friend);
            // Waiting for the expected name keeps a stale row from the previous search from
            // satisfying the check.
            AppStart.until(() -> list.getChildCount() == 1 && found.optString("userName").equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString()));
            list.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
            add.getSupportFragmentManager().executePendingTransactions();
        }
        AppStart.idle();
        page().findViewById(R.id.tv_right).performClick();

        assertEquals(dog.getInt("userId"), AppStart.await(server, "SendAddFriendMsg").args().getInt("toUserID"));
    }

    @Test
    public void searchingOnesOwnNumberIsRefusedWithoutAsking() throws Exception {
        // One's own number is refused on the device: the result text shows and no SearchUserList
        // request is made.
        search(user.ggNumber);

        TextView result = page().findViewById(R.id.tv_search_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(add.getString(R.string.cant_add_me), result.getText().toString());
        assertNull(server.last("SearchUserList"));
    }

    @Test
    public void anUnknownUserIsReportedAfterTheVerifyMessage() throws Exception {
        search(cat.getString("ggNumber"));
        ListView found = page().findViewById(R.id.listview_friend);
        AppStart.until(() -> found.getVisibility() == View.VISIBLE);
        // The ListView needs a layout pass before getChildAt(0) returns a row.
        found.measure(0, 0);
        found.layout(0, 0, 480, 800);
        found.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
        add.getSupportFragmentManager().executePendingTransactions();
        // A fresh server knows no account: Cat's is gone.
        server.close();
        server = AppServer.start();
        page().findViewById(R.id.tv_right).performClick();

        AppStart.await(server, "SendAddFriendMsg");
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && dialogText().equals(add.getString(R.string.hint_user_no_exist)));
    }

    @Test
    public void aReCreatedScreenHoldsOneSearchPage() {
        // The count returned for layout_content must be 1, so recreating the screen does not stack
        // a second search page.
        assertEquals(1, AppStart.reCreate(Robolectric.buildActivity(AddFriendActivity.class, add.getIntent()).setup(), R.id.layout_content));
    }
}
