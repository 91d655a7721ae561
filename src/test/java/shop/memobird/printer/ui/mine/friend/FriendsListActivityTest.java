/*
 * Tests the friend list screen. The @Before method registers two accounts, makes them friends on
 * the server, opens the list while FriendsManage is empty, and then runs the friend sync; the list
 * must fill from the sync's broadcast without being reopened. The tests cover the row content and
 * its click targets, a confirmed delete that reaches the server and removes the friend and any
 * draft note to them, and a delete the server refuses, which must leave the list unchanged.
 */
package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** Friend list: filled by the friend sync's broadcast; a tap opens a note to the friend; delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {

    private FriendsListActivity list;
    private AppServer server;
    /**
     * The signed-in user's id; it is also the fromUserId of the draft row and the userId of the
     * DeleteFriend call.
     */
    private int me;
    private int cat;

    @Before
    public void openTheEmptyListThenSync() throws Exception {
        server = AppServer.start();
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        me = user.userId;
        cat = server.accounts.register("2025550102", "secret2", "Cat").getInt("userId");
        // Cat accepts Ann's request.
        new WebService().addFriend("{\"userID\":" + cat + ",\"toUserID\":" + me + "}");
        // Emptied before the screen is built so that it opens on the empty hint, checked just
        // below.
        FriendsManage.getInstance().clearData();
        list = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_hint_null).getVisibility());

        // MainActivity's friend sync; its broadcast refreshes the open list.
        Context app = ApplicationProvider.getApplicationContext();
        // The sync reads the friend list from the server and broadcasts it, and the screen's
        // receiver refreshes its rows.
        FriendsManage.getInstance().sycnWithServer(app);
        // Polled, because the sync and the broadcast finish after the call returns.
        AppStart.until(() -> rows().getChildCount() == 1);
    }

    @After
    public void stop() {
        server.close();
        FriendsManage.getInstance().clearData();
    }

    /**
     * Every row lookup goes through here, so each read sees the adapter's latest contents laid
     * out.
     */
    private RecyclerView rows() {
        RecyclerView rows = list.findViewById(R.id.rcv_friend);
        // measure(0, 0) is an unspecified spec of size 0; the fixed layout call next gives the
        // view its bounds, so the RecyclerView places its child rows before they are read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void theSyncedFriendIsListedATapOpensANoteToThemAndAddOpensTheSearch() {
        assertEquals(View.GONE, list.findViewById(R.id.tv_hint_null).getVisibility());
        View row = rows().getChildAt(0);
        assertEquals("Cat", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        row.performClick();
        // A plain row click starts NotebookActivity with the friend's id as the "userId" extra,
        // and the default 0 makes a missing extra fail.
        Intent note = shadowOf(list).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(cat, note.getIntExtra("userId", 0));

        list.findViewById(R.id.addFriendView).performClick();
        // Each getNextStartedActivity call consumes one started intent, so this one sees only the
        // search screen opened by the add button.
        assertEquals(AddFriendActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAFriendTellsTheServerAndDropsTheirDraft() throws Exception {
        DBManager db = DBManager.getInstance(list);
        ContentValues draft = new ContentValues();
        draft.put("fromUserId", me);
        draft.put("toUserId", cat);
        draft.put("content", "hi");
        // A draft from this user to the friend, stored before the delete so the test can see that
        // the delete removes it.
        db.insert("draft", null, draft);

        rows().getChildAt(0).performLongClick();
        // A long click opens a confirm dialog, and its first button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();

        AppServer.Call call = AppStart.await(server, "DeleteFriend");
        assertEquals(me, call.args().getInt("userId"));
        assertEquals(cat, call.args().getInt("friendUserId"));
        // Polled, because the list empties only after the server's reply is handled.
        AppStart.until(() -> list.findViewById(R.id.tv_hint_null).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        // getDraftById is expected to return null once the draft row is removed.
        assertNull(db.getDraftById(me, cat));
        assertEquals(0, FriendsManage.getInstance().getFriendList().size());
    }

    @Test
    public void aRefusedDeleteKeepsTheFriend() throws Exception {
        // Cat has dropped Ann meanwhile.
        new WebService().deleteFriend(cat, me);

        // By now the server no longer holds the friendship, so the same confirmed delete is
        // refused.
        rows().getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        AppStart.await(server, "DeleteFriend");
        // The test waits for del_fail so the assertions below run only after the refusal has been
        // handled.
        AppStart.until(() -> list.getString(R.string.del_fail).equals(ShadowToast.getTextOfLatestToast()));

        // Only a successful reply removes the friend locally, so one friend and a hidden empty
        // hint remain.
        assertEquals(1, FriendsManage.getInstance().getFriendList().size());
        assertEquals(View.GONE, list.findViewById(R.id.tv_hint_null).getVisibility());
    }
}
