/*
 * Tests the own-materials list against a local AppServer. setUp registers and signs in a user.
 * open() launches the screen from its startAction intent, keeps the controller for tearDown, and
 * lets a second of main-looper time pass so the pull-to-refresh load runs. The delete test first
 * creates one material by sending AddMaterial straight to the server and reads back its record id.
 * It then goes through manage mode, picking, deleting and confirming, and checks the
 * DeleteMaterial call and the empty page. The empty test checks that with no materials the page
 * offers the post screen.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.ui.MaterialFragmentTest;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** My materials: the own list, and deleting through the manage mode. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialListActivityTest {

    private AppServer server;
    private GuGuUser user;
    /**
     * Kept so that tearDown can close the screen; each test must call open(), since tearDown uses
     * the controller without a null check.
     */
    private ActivityController<MyMaterialListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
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
        // The controller is stored on the same line it is built, so tearDown reaches the very
        // instance that is running.
        MyMaterialListActivity screen = (controller = Robolectric.buildActivity(MyMaterialListActivity.class, shadowOf(mine).getNextStartedActivity())).setup().get();
        // The list loads through the pull-to-refresh animation, which runs as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Advances the looper 20 ms per pass until the row at that position is laid out.
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myOwnMaterialsAreListedAndAPickedOneIsDeletedAfterTheConfirmation() throws Exception {
        // Ann has posted a material, as the post screen does.
        MaterialFragmentTest.send(new JSONObject().put("datatype", "AddMaterial").put("userId", user.userId).put("materialIableType", 21).put("materialContent", "hello")
                .put("materialImg", "[{\"materialImg\":\"" + UpdateFileConstant.IMAGE_BASE_URL + "a.jpg\",\"width\":2,\"height\":1}]"));
        // The record id comes from the server's own list, so the delete can be matched to the
        // material actually stored.
        int posted = MaterialFragmentTest.send(new JSONObject().put("datatype", "GetMaterialList").put("userId", user.userId).put("byUserId", user.userId))
                .getJSONObject("materialList").getJSONArray("Items").getJSONObject(0).getInt("materialRecordId");
        MyMaterialListActivity screen = open();
        JSONObject list = AppStart.await(server, "GetMaterialList").args();
        assertEquals(user.userId, list.getInt("byUserId"));
        // The screen asks for list type 5, with byUserId set to the signed-in user.
        assertEquals(5, list.getInt("type"));
        // The header name is filled in after the list reply, so the test waits for it instead of
        // reading it at once.
        AppStart.until(() -> "Ann".equals(((TextView) screen.findViewById(R.id.nameTv)).getText().toString()));

        // Manage, pick the material, delete, confirm.
        screen.findViewById(R.id.tv_right_option).performClick();
        // The pick mark ends the material's date row.
        DeviceSettingActivityTest.inRow(row(screen, 0).findViewById(R.id.createTimeTv), row(screen, 0).findViewById(R.id.selectMaterialIv), true);
        // Marks the one material for deletion.
        row(screen, 0).findViewById(R.id.selectMaterialIv).performClick();
        // In manage mode the same right-hand option now starts the delete and opens the confirm
        // popup.
        screen.findViewById(R.id.tv_right_option).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clears the recorded calls before confirming, so what the server records next comes from
        // the confirm.
        server.calls.clear();
        confirm.getContentView().findViewById(R.id.dialog_btn_1).performClick();
        JSONObject delete = AppStart.await(server, "DeleteMaterial").args();
        // The record id is sent as a string, so it is compared with String.valueOf of the int id.
        assertEquals(String.valueOf(posted), delete.getString("materialRecordId"));
        // The list comes back without it.
        View empty = screen.findViewById(R.id.emptyLayout);
        // After the delete the list is empty, so the empty page shows.
        AppStart.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMaterialsTheEmptyPageOffersToPostOne() throws Exception {
        MyMaterialListActivity screen = open();
        View empty = screen.findViewById(R.id.emptyLayout);
        AppStart.until(() -> empty.getVisibility() == View.VISIBLE);
        // The empty page's button must start the post screen.
        screen.findViewById(R.id.submitTv).performClick();
        assertEquals(AddMaterialActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
