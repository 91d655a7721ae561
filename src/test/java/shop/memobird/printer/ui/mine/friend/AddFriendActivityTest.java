package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J64 search and add a friend: AddFriendActivity's search page, then the verify page. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    private AppServer server;
    private GuGuUser user;
    private JSONObject cat;
    private AddFriendActivity add;

    @Before
    public void open() throws Exception {
        server = AppServer.start();
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        cat = server.accounts.register("2025550102", "secret2", "Cat");
        add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.close();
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
        String number = cat.getString("ggNumber");
        search(number.substring(0, 4) + " " + number.substring(4));
        AppServer.Call call = AppStart.await(server, "SearchUserList");
        assertEquals(user.userId, call.args().getInt("userId"));
        assertEquals(number, call.args().getString("userCode"));
        ListView found = page().findViewById(R.id.listview_friend);
        AppStart.until(() -> found.getVisibility() == View.VISIBLE);
        found.measure(0, 0);
        found.layout(0, 0, 480, 800);
        assertEquals("Cat", ((TextView) found.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        found.getChildAt(0).findViewById(R.id.iv_add_friend).performClick();
        add.getSupportFragmentManager().executePendingTransactions();
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof FragmentVerifyFriend);
        page().findViewById(R.id.tv_right).performClick();

        AppServer.Call verify = AppStart.await(server, "SendAddFriendMsg");
        assertEquals(user.userId, verify.args().getInt("userID"));
        assertEquals(cat.getInt("userId"), verify.args().getInt("toUserID"));
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && dialogText().equals(add.getString(R.string.hint_verify_has_sended)));
    }

    @Test
    public void searchingOnesOwnNumberIsRefusedWithoutAsking() throws Exception {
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
}
