/*
 * Runs MainActivity under Robolectric against the stub app server. A positive user id stands for a
 * signed-in user and -1 for a visitor. The tests check the friend and device sync, the push
 * service start, the "command" extra opening AddDeviceActivity, the double back press to exit,
 * logout on leaving without the accepted agreement, the redirect to login with no user, and
 * recreation. GlobalInfo's user is a shared singleton, so each test sets its own before opening
 * the screen.
 */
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

import appserver.AppServer;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.xg.RadicalService;

/**
 * The main screen's start-up sync and push service for a user, none of it for a visitor;
 * back twice to exit; leaving it without the agreement logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Grants the phone-state and storage permissions first, so setup() doesn't stop at a
     * permission request. It then installs a user with the given id and runs the screen through
     * create, start and resume with the command extra.
     */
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
        try (AppServer server = AppServer.start()) {
            int me = server.accounts.register("2025550101", "secret1", "Ann").getInt("userId");
            int cy = server.accounts.register("2025550102", "secret2", "Cy").getInt("userId");
            // The friendship and the bound device are made through the app's own WebService before
            // the screen opens, so its start-up sync finds exactly one of each.
            new WebService().addFriend("{\"userID\":" + me + ",\"toUserID\":" + cy + "}");
            new WebService().bindDevice(me, "G2W0000001");
            Activity main = openMain(me, 1);

            // await runs the main looper until the stub server has seen the call. The argument
            // names differ between the two calls: userId and intUserID.
            assertEquals(me, AppStart.await(server, "GetFriends").args().getInt("userId"));
            assertEquals(me, AppStart.await(server, "GetSmartCoreByUserID").args().getInt("intUserID"));
            // The managers fill only when the replies are posted back to the main looper, so this
            // polls instead of asserting at once.
            AppStart.until(() -> FriendsManage.getInstance().getFriendList() != null
                    && FriendsManage.getInstance().getFriendList().size() == 1
                    && DevicesManage.getInstance().getDeviceList() != null
                    && DevicesManage.getInstance().getDeviceList().size() == 1);
            assertEquals(cy, FriendsManage.getInstance().getFriendList().get(0).getUserId());
            assertEquals("G2W0000001", DevicesManage.getInstance().getDeviceList().get(0).getGuid());
            // The shadow application records started services, so RadicalService shows here
            // without running.
            assertEquals(RadicalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // Command 1 opens AddDeviceActivity from the main screen itself.
            assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aVisitorGetsNoSyncNoPushServiceAndNoAddDevice() throws Exception {
        try (AppServer server = AppServer.start()) {
            Activity main = openMain(-1, 1);
            // Runs the main looper for five seconds of simulated time, so any queued sync would
            // have reached the server before the null checks.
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

        // The second press comes right after the first: the first only shows the exit toast, and
        // only the second finishes the screen.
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
        // Leaving the screen, through pause and then stop, is what triggers the logout when the
        // agreement flag is false.
        main.pause().stop();

        assertNull(GlobalInfo.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoUserTheLoginScreenTakesTheMainScreensPlace() {
        // This is null, not the visitor id -1, so the screen finishes during setup and starts
        // LoginActivity in its place.
        GlobalInfo.getInstance().setCurrentUser(null);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Re-created by the system (a restored process), it holds one tab; once gone it hears no more broadcasts. */
    @Test
    public void aReCreatedMainScreenHoldsOneTabAndAnEndedOneNoReceivers() throws Exception {
        try (AppServer server = AppServer.start()) {
            int me = server.accounts.register("2025550101", "secret1", "Ann").getInt("userId");
            SharedPreferenceUtils.setUserAgreement(true);
            ActivityController<MainActivity> main = main(me, 0);

            // The count is of fragments whose id is the content container after recreate. A 2
            // would mean the restored tab and a newly added one both sit there.
            assertEquals(1, AppStart.reCreate(main, R.id.layout_content));
            AppStart.settle(); // each start's sync with the server
            // The destroy comes only after settle, so the background work of both starts has
            // answered first. The check then needs no receiver left for the friend-list update
            // action.
            main.pause().stop().destroy();
            assertTrue(shadowOf(app).getReceiversForIntent(new Intent("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW")).isEmpty());
        }
    }
}
