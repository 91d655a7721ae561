package shop.memobird.printer.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.friend.FriendsManage;

/** J44: another user's material page: their list, copying their number, a remark for a friend or a friend request. */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialListActivityTest {

    private static final String BOS = "{\"code\":1,\"materialList\":{\"TotalPages\":1,\"Items\":[{\"materialRecordId\":7,\"userId\":9,"
            + "\"userName\":\"Bo\",\"ggNumber\":\"555\",\"lableName\":\"Cats\",\"imgItem\":[]}]}}";

    private FakeServer server;
    private ActivityController<UserMaterialListActivity> controller;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        FriendsManage.getInstance().setFriendList(new ArrayList<>());
        server = FakeServer.start().on("GetMaterialList", BOS);
    }

    @After
    public void tearDown() {
        // Closed, so that it stops hearing the app's events in the tests after this one.
        controller.pause().stop().destroy();
        server.close();
    }

    /** Opens Bo's page (user 9) as a tap on his avatar does, once his list arrived. */
    private UserMaterialListActivity openBosPage() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UserMaterialListActivity.startAction(list, 9);
        UserMaterialListActivity page = (controller = Robolectric.buildActivity(UserMaterialListActivity.class, shadowOf(list).getNextStartedActivity())).setup().get();
        JSONObject request = server.await("GetMaterialList").args();
        assertEquals(9, request.getInt("byUserId"));
        FakeServer.until(() -> "Bo".equals(((TextView) page.findViewById(R.id.nameTv)).getText().toString()));
        return page;
    }

    @Test
    public void aStrangersPageListsHisMaterialsCopiesHisNumberAndSendsAFriendRequest() throws Exception {
        server.on("SendAddFriendMsg", "{\"code\":0}").on("AddLikeCount", "{\"code\":1,\"likeId\":3}");
        UserMaterialListActivity page = openBosPage();

        // J38 on this page: a like is sent and counted.
        RecyclerView list = page.findViewById(R.id.recycleView);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeIv).performClick();
        assertEquals(7, server.await("AddLikeCount").args().getInt("likeConentId"));
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && "1".equals(((TextView) row.itemView.findViewById(R.id.likeValueTv)).getText().toString());
        });

        page.findViewById(R.id.copyGuguIdTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("555"));

        TextView action = page.findViewById(R.id.reamarkTv);
        assertEquals(page.getString(R.string.friend_add), action.getText().toString());
        action.performClick();
        JSONObject request = server.await("SendAddFriendMsg").args();
        assertEquals(9, request.getInt("toUserID"));
        // The greeting carries the sender's name.
        assertEquals(page.getString(R.string.hint_verify_friend_default) + "Ann",
                new String(Base64.decode(request.getString("msgContent").replace('-', '+'), Base64.DEFAULT)));
        FakeServer.until(() -> page.getString(R.string.send_friend_request_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFriendsPageSetsTheRemark() throws Exception {
        Friend bo = new Friend();
        bo.userId = 9;
        bo.userName = "Bo";
        ArrayList<Friend> friends = new ArrayList<>();
        friends.add(bo);
        FriendsManage.getInstance().setFriendList(friends);
        server.on("ModifyFriendInfo", "{\"code\":1}");
        UserMaterialListActivity page = openBosPage();

        TextView action = page.findViewById(R.id.reamarkTv);
        assertEquals(page.getString(R.string.set_remark), action.getText().toString());
        action.performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.reamarkEt)).setText("Bobby");
        dialog.getContentView().findViewById(R.id.okBtn).performClick();
        JSONObject request = server.await("ModifyFriendInfo").args();
        assertEquals(9, request.getInt("userFriendId"));
        assertEquals("Bobby", request.getString("friendRemark"));
        TextView remark = page.findViewById(R.id.nickNnameTv);
        FakeServer.until(() -> remark.getText().toString().endsWith("Bobby"));
        assertEquals("Bobby", bo.getRemark());
    }
}
