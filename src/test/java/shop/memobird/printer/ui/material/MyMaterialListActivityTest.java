package shop.memobird.printer.ui.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J43: my materials: the own list, and deleting through the manage mode. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialListActivityTest {

    private static final String MINE = "{\"code\":1,\"materialList\":{\"TotalPages\":1,\"Items\":[{\"materialRecordId\":7,\"userId\":42,"
            + "\"userName\":\"Ann\",\"lableName\":\"Cats\",\"materialContent\":\"hello\",\"imgItem\":[]}]}}";

    private FakeServer server;
    private ActivityController<MyMaterialListActivity> controller;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        server = FakeServer.start();
    }

    @After
    public void tearDown() {
        // Closed, so that it stops hearing the app's events in the tests after this one.
        controller.pause().stop().destroy();
        server.close();
    }

    private MyMaterialListActivity open() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MyMaterialListActivity.startAction(mine);
        MyMaterialListActivity screen = (controller = Robolectric.buildActivity(MyMaterialListActivity.class, shadowOf(mine).getNextStartedActivity())).setup().get();
        // The list loads through the pull-to-refresh animation, which runs as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myOwnMaterialsAreListedAndAPickedOneIsDeletedAfterTheConfirmation() throws Exception {
        server.on("GetMaterialList", MINE).on("DeleteMaterial", "{\"code\":1}");
        MyMaterialListActivity screen = open();
        JSONObject list = server.await("GetMaterialList").args();
        assertEquals(42, list.getInt("byUserId"));
        assertEquals(5, list.getInt("type"));
        FakeServer.until(() -> "Ann".equals(((TextView) screen.findViewById(R.id.nameTv)).getText().toString()));

        // Manage, pick the material, delete, confirm.
        screen.findViewById(R.id.tv_right_option).performClick();
        row(screen, 0).findViewById(R.id.selectMaterialIv).performClick();
        screen.findViewById(R.id.tv_right_option).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        server.calls.clear();
        confirm.getContentView().findViewById(R.id.dialog_btn_1).performClick();
        JSONObject delete = server.await("DeleteMaterial").args();
        assertEquals("7", delete.getString("materialRecordId"));
        server.await("GetMaterialList");
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMaterialsTheEmptyPageOffersToPostOne() throws Exception {
        server.on("GetMaterialList", "{\"code\":1,\"materialList\":{\"TotalPages\":0,\"Items\":[]}}");
        MyMaterialListActivity screen = open();
        View empty = screen.findViewById(R.id.emptyLayout);
        FakeServer.until(() -> empty.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.submitTv).performClick();
        assertEquals(AddMaterialActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
