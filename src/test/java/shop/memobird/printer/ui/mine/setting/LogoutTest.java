/*
 * Drives a signed-in session through the settings screen's logout button against the in-process
 * AppServer. It checks that the login screen is started, that the push service is stopped, and
 * that the user is cleared both in memory and in storage. It then signs in again through the login
 * form and checks that the message poll ("GetMsg") runs with the new session's user id. The server
 * is opened in try-with-resources, so it is closed even when an assertion fails.
 */
package shop.memobird.printer.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.xg.RadicalService;

/** "log out" in the settings ends the session and its push service and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutForgetsTheUserStopsThePushServiceAndOpensLoginWhereSigningInAgainRestartsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (AppServer server = AppServer.start()) {
            // StartTest.signedIn hands back the main activity once sign-in is done, and
            // openFromMine taps the given row on the mine tab and returns the settings activity
            // that the tap starts.
            Activity main = StartTest.signedIn(server, "2025550141", "Ann");
            Activity settings = StartTest.openFromMine(main, R.id.setttingView, SettingActivity.class);

            settings.findViewById(R.id.btn_logout).performClick();

            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can
            // still take it below to build the login screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
            assertEquals(RadicalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // Both the GlobalInfo singleton and the stored user must be empty; a stored user left
            // behind would be read back on the next start.
            assertNull(GlobalInfo.getInstance().getCurrentUser());
            assertNull(GuGuUser.getCurrentUser(app));

            // Signed in again before the start looks at the services: the poll runs anew.
            Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ((EditText) login.findViewById(R.id.et_phone_number)).setText("2025550141");
            ((EditText) login.findViewById(R.id.password)).setText("secret");
            login.findViewById(R.id.sign_in_button).performClick();
            // Calls recorded so far are dropped before MainActivity is reached, so the GetMsg
            // awaited below can only come from the new session and not from the first sign-in.
            server.calls.clear();
            StartTest.reach(login, MainActivity.class);
            // The poll's userId must equal the id of the user that the second sign-in stored.
            assertEquals(GuGuUser.getCurrentUser(app).userId, AppStart.await(server, "GetMsg").args().getInt("userId"));
        }
    }
}
