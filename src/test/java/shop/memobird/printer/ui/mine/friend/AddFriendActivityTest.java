package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J64 search and add a friend: AddFriendActivity's search page, then the verify page. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    private AddFriendActivity add;

    @Before
    public void open() {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        user.userName = "Ann";
        user.ggNumber = "111111";
        user.userCode = "ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    }

    private View page() {
        Fragment shown = add.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        return shown.getView();
    }

    private void search(String number) {
        ((EditText) page().findViewById(R.id.et_search)).setText(number);
        page().findViewById(R.id.iv_search).performClick();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void aFoundUserGetsTheVerifyMessage() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("SearchUserList", "{\"code\":1,\"users\":[{\"userId\":7,\"userName\":\"Cat\",\"ggNumber\":\"654321\",\"pic\":\"\",\"isFriend\":0}]}");
            server.on("SendAddFriendMsg", "{\"code\":0}");

            search("654 321");
            FakeServer.Call call = server.await("SearchUserList");
            assertEquals(42, call.args().getInt("userId"));
            assertEquals("654321", call.args().getString("userCode"));
            ListView found = page().findViewById(R.id.listview_friend);
            FakeServer.until(() -> found.getVisibility() == View.VISIBLE);
            found.measure(0, 0);
            found.layout(0, 0, 480, 800);
            assertEquals("Cat", ((TextView) found.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

            found.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
            add.getSupportFragmentManager().executePendingTransactions();
            assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof FragmentVerifyFriend);
            page().findViewById(R.id.tv_right).performClick();

            FakeServer.Call verify = server.await("SendAddFriendMsg");
            assertEquals(42, verify.args().getInt("userID"));
            assertEquals(7, verify.args().getInt("toUserID"));
            FakeServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                    && dialogText().equals(add.getString(R.string.hint_verify_has_sended)));
        }
    }

    @Test
    public void searchingOnesOwnNumberIsRefusedWithoutAsking() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            search("111111");

            TextView result = page().findViewById(R.id.tv_search_result);
            assertEquals(View.VISIBLE, result.getVisibility());
            assertEquals(add.getString(R.string.cant_add_me), result.getText().toString());
            assertNull(server.last("SearchUserList"));
        }
    }

    @Test
    public void anUnknownUserIsReportedAfterTheVerifyMessage() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("SearchUserList", "{\"code\":1,\"users\":[{\"userId\":7,\"userName\":\"Cat\",\"ggNumber\":\"654321\",\"pic\":\"\",\"isFriend\":0}]}");
            server.on("SendAddFriendMsg", "{\"code\":99}");
            search("654321");
            ListView found = page().findViewById(R.id.listview_friend);
            FakeServer.until(() -> found.getVisibility() == View.VISIBLE);
            found.measure(0, 0);
            found.layout(0, 0, 480, 800);
            found.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
            add.getSupportFragmentManager().executePendingTransactions();
            page().findViewById(R.id.tv_right).performClick();

            server.await("SendAddFriendMsg");
            FakeServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                    && dialogText().equals(add.getString(R.string.hint_user_no_exist)));
        }
    }
}
