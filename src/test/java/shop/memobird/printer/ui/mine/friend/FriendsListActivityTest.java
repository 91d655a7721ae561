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

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** J63 friend list: filled by the friend sync's broadcast; a tap opens a note to the friend; delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {

    private FriendsListActivity list;
    private FakeServer server;

    @Before
    public void openTheEmptyListThenSync() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        FriendsManage.getInstance().clearData();
        server = FakeServer.start();
        list = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_hint_null).getVisibility());

        // MainActivity's friend sync; its broadcast refreshes the open list.
        server.on("GetFriends", "{\"code\":1,\"users\":[{\"userId\":7,\"userName\":\"Cat\",\"sex\":\"0\"}],\"devices\":[]}");
        Context app = ApplicationProvider.getApplicationContext();
        FriendsManage.getInstance().sycnWithServer(app);
        FakeServer.until(() -> rows().getChildCount() == 1);
    }

    @After
    public void stop() {
        server.close();
        FriendsManage.getInstance().clearData();
    }

    private RecyclerView rows() {
        RecyclerView rows = list.findViewById(R.id.rcv_friend);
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
        Intent note = shadowOf(list).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(7, note.getIntExtra("userId", 0));

        list.findViewById(R.id.addFriendView).performClick();
        assertEquals(AddFriendActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAFriendTellsTheServerAndDropsTheirDraft() throws Exception {
        DBManager db = DBManager.getInstance(list);
        ContentValues draft = new ContentValues();
        draft.put("fromUserId", 42);
        draft.put("toUserId", 7);
        draft.put("content", "hi");
        db.insert("draft", null, draft);
        server.on("DeleteFriend", "{\"code\":1}");

        rows().getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();

        FakeServer.Call call = server.await("DeleteFriend");
        assertEquals(42, call.args().getInt("userId"));
        assertEquals(7, call.args().getInt("friendUserId"));
        FakeServer.until(() -> list.findViewById(R.id.tv_hint_null).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertNull(db.getDraftById(42, 7));
        assertEquals(0, FriendsManage.getInstance().getFriendList().size());
    }

    @Test
    public void aRefusedDeleteKeepsTheFriend() throws Exception {
        server.on("DeleteFriend", "{\"code\":0}");

        rows().getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        server.await("DeleteFriend");
        FakeServer.until(() -> list.getString(R.string.del_fail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, FriendsManage.getInstance().getFriendList().size());
        assertEquals(View.GONE, list.findViewById(R.id.tv_hint_null).getVisibility());
    }
}
