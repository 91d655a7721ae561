/*
 * Drives the screen that shows another user's materials against an in-process AppServer. setUp
 * registers two accounts and makes the first the current user with an empty friend list. It then
 * has the second account post one material and reads that record back for later checks.
 * openBosPage launches the screen through UserMaterialListActivity.startAction from a plain host
 * activity, then waits for the GetMaterialList request and the name header. It keeps the
 * controller so tearDown can pause, stop and destroy the page before closing the server. The
 * stranger test covers likes, copying the number and the friend request; the friend test seeds the
 * friend list first, so the same action button sets a remark.
 */
package shop.memobird.printer.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.MaterialFragmentTest;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** Another user's material page: their list, copying their number, a remark for a friend or a friend request. */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialListActivityTest {

    /**
     * One server per test, started in setUp and closed in tearDown; each awaited request below is
     * looked up among the calls this server records.
     */
    private AppServer server;
    private GuGuUser user;
    /**
     * The second account's register response, and the first item of that account's own material
     * list as the server returns it; the tests read userId, ggNumber and materialRecordId from
     * them.
     */
    private JSONObject bo, bosMaterial;
    /**
     * Set only by openBosPage, while tearDown calls it unconditionally, so every test must open
     * the page.
     */
    private ActivityController<UserMaterialListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The register response is turned into the app's user type through its JSON string, so the
        // current user carries the userId the server assigned.
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // An empty friend list makes the visited user a stranger, which decides the action
        // button's label; the friend test replaces this list before opening the page.
        FriendsManage.getInstance().setFriendList(new ArrayList<>());
        // Bo has posted a material, as the post screen does.
        bo = server.accounts.register("2025550102", "secret2", "Bo");
        // Sent straight to the server with the fields a post carries; the image entry is built on
        // UpdateFileConstant.IMAGE_BASE_URL with width 2 and height 1.
        MaterialFragmentTest.send(new JSONObject().put("datatype", "AddMaterial").put("userId", bo.getInt("userId")).put("materialIableType", 21)
                .put("materialImg", "[{\"materialImg\":\"" + UpdateFileConstant.IMAGE_BASE_URL + "a.jpg\",\"width\":2,\"height\":1}]"));
        // Asking for the account's own list, with byUserId equal to userId, returns the material
        // just posted as Items[0]; its materialRecordId is what a like must send.
        bosMaterial = MaterialFragmentTest.send(new JSONObject().put("datatype", "GetMaterialList").put("userId", bo.getInt("userId")).put("byUserId", bo.getInt("userId")))
                .getJSONObject("materialList").getJSONArray("Items").getJSONObject(0);
    }

    @After
    public void tearDown() {
        // Closed, so that it stops hearing the app's events in the tests after this one.
        controller.pause().stop().destroy();
        server.close();
    }

    /** Opens Bo's page as a tap on his avatar does, once his list arrived. */
    private UserMaterialListActivity openBosPage() throws Exception {
        // A bare host activity gives startAction a context whose started intent can be read back
        // with getNextStartedActivity.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UserMaterialListActivity.startAction(list, bo.getInt("userId"));
        // The page is built from exactly that intent, so it gets the extras startAction put on it;
        // the controller is kept for tearDown.
        UserMaterialListActivity page = (controller = Robolectric.buildActivity(UserMaterialListActivity.class, shadowOf(list).getNextStartedActivity())).setup().get();
        JSONObject request = AppStart.await(server, "GetMaterialList").args();
        // byUserId in the page's list request must be the visited user, not the signed-in one.
        assertEquals(bo.getInt("userId"), request.getInt("byUserId"));
        // The header name appears once the list response has been bound, so later steps can rely
        // on the page's data.
        AppStart.until(() -> "Bo".equals(((TextView) page.findViewById(R.id.nameTv)).getText().toString()));
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStrangersPageListsHisMaterialsCopiesHisNumberAndSendsAFriendRequest() throws Exception {
        UserMaterialListActivity page = openBosPage();

        // A like on this page is sent and counted.
        RecyclerView list = page.findViewById(R.id.recycleView);
        // RecyclerView lays out its rows only as the main looper runs, so each poll advances the
        // looper 20 ms before looking for the first row.
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeIv).performClick();
        // The like request names the material by likeConentId, which must equal the posted
        // material's record id.
        assertEquals(bosMaterial.getInt("materialRecordId"), AppStart.await(server, "AddLikeCount").args().getInt("likeConentId"));
        // The row may be rebound after the like, so it is looked up again on each poll until its
        // count reads 1.
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && "1".equals(((TextView) row.itemView.findViewById(R.id.likeValueTv)).getText().toString());
        });
        // Each count stands beside its icon.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // false: each icon need only sit beside its count in the same row, not end the row.
        DeviceSettingActivityTest.inRow(row.findViewById(R.id.likeValueTv), row.findViewById(R.id.likeIv), false);
        DeviceSettingActivityTest.inRow(row.findViewById(R.id.printValueTv), row.findViewById(R.id.printCountIv), false);

        page.findViewById(R.id.copyGuguIdTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // endsWith lets the copied text carry a label before the number.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(bo.getString("ggNumber")));

        TextView action = page.findViewById(R.id.reamarkTv);
        // With no friend-list entry for the visited user, the action button offers a friend
        // request.
        assertEquals(page.getString(R.string.friend_add), action.getText().toString());
        action.performClick();
        JSONObject request = AppStart.await(server, "SendAddFriendMsg").args();
        // msgContent arrives as Base64 with '+' sent as '-', so it is mapped back before decoding
        // and compared with the default greeting followed by the sender's name.
        assertEquals(bo.getInt("userId"), request.getInt("toUserID"));
        // The greeting carries the sender's name.
        assertEquals(page.getString(R.string.hint_verify_friend_default) + "Ann",
                new String(Base64.decode(request.getString("msgContent").replace('-', '+'), Base64.DEFAULT)));
        // The success toast appears only once the server's reply has been handled.
        AppStart.until(() -> page.getString(R.string.send_friend_request_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFriendsPageSetsTheRemark() throws Exception {
        // Bo accepted Ann's request; the friend list as the app keeps it after a sync.
        new WebService().addFriend("{\"userID\":" + bo.getInt("userId") + ",\"toUserID\":" + user.userId + "}");
        // With this entry in the friend list, the page offers a remark instead of a friend
        // request, as the next assertion on the button's label checks.
        Friend friend = new Friend();
        friend.userId = bo.getInt("userId");
        friend.userName = "Bo";
        ArrayList<Friend> friends = new ArrayList<>();
        friends.add(friend);
        FriendsManage.getInstance().setFriendList(friends);
        UserMaterialListActivity page = openBosPage();

        TextView action = page.findViewById(R.id.reamarkTv);
        assertEquals(page.getString(R.string.set_remark), action.getText().toString());
        action.performClick();
        // The remark editor is a PopupWindow, not a Dialog, so it is taken from the application's
        // shadow.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The clear cross ends the field's row.
        AppStart.idle();
        DeviceSettingActivityTest.inRow(dialog.getContentView().findViewById(R.id.reamarkEt), dialog.getContentView().findViewById(R.id.clearIv), false);
        ((EditText) dialog.getContentView().findViewById(R.id.reamarkEt)).setText("Bobby");
        // OK sends ModifyFriendInfo with the friend's userId as userFriendId and the typed text as
        // friendRemark.
        dialog.getContentView().findViewById(R.id.okBtn).performClick();
        JSONObject request = AppStart.await(server, "ModifyFriendInfo").args();
        assertEquals(bo.getInt("userId"), request.getInt("userFriendId"));
        assertEquals("Bobby", request.getString("friendRemark"));
        TextView remark = page.findViewById(R.id.nickNnameTv);
        // endsWith lets the header show a label before the remark.
        AppStart.until(() -> remark.getText().toString().endsWith("Bobby"));
        // The same Friend object held by FriendsManage now returns the remark, so the local list
        // is updated in place.
        assertEquals("Bobby", friend.getRemark());
    }
}
