package shop.memobird.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.xg.RadicalService;

/**
 * J3 and J6: the main screen's start-up sync and push service for a user, none of it for a visitor;
 * back twice to exit; J14: leaving it without the agreement logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private ActivityController<MainActivity> main(int userId, int command) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        GlobalInfo.getInstance().setCurrentUser(user);
        GlobalInfo.getInstance().setShareUrl(null);
        Intent intent = new Intent(app, MainActivity.class).putExtra("command", command);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private Activity openMain(int userId, int command) {
        return main(userId, command).get();
    }

    @Test
    public void aUserSyncsFriendsAndDevicesStartsThePushServiceAndCommandOneOpensAddDevice() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("GetFriends", "{\"code\":1,\"users\":[{\"userId\":9,\"userName\":\"Cy\"}],\"devices\":[]}");
            server.on("GetSmartCoreByUserID", "{\"code\":1,\"devices\":[{\"guid\":\"g-1\",\"name\":\"Desk\",\"type\":1}]}");
            Activity main = openMain(7, 1);

            assertEquals(7, server.await("GetFriends").args().getInt("userId"));
            assertEquals(7, server.await("GetSmartCoreByUserID").args().getInt("intUserID"));
            FakeServer.until(() -> FriendsManage.getInstance().getFriendList() != null
                    && FriendsManage.getInstance().getFriendList().size() == 1
                    && DevicesManage.getInstance().getDeviceList() != null
                    && DevicesManage.getInstance().getDeviceList().size() == 1);
            assertEquals(9, FriendsManage.getInstance().getFriendList().get(0).getUserId());
            assertEquals("g-1", DevicesManage.getInstance().getDeviceList().get(0).getGuid());
            assertEquals(RadicalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aVisitorGetsNoSyncNoPushServiceAndNoAddDevice() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            Activity main = openMain(-1, 1);
            AppStart.idle();

            assertNull(server.last("GetFriends"));
            assertNull(server.last("GetSmartCoreByUserID"));
            assertNull(shadowOf(app).getNextStartedService());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void backMustBePressedTwiceToExit() {
        Activity main = openMain(-1, 0);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheMainScreenWithoutTheAgreementLogsOut() {
        SharedPreferenceUtils.setUserAgreement(false);
        ActivityController<MainActivity> main = main(-1, 0);
        main.pause().stop();

        assertNull(GlobalInfo.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
