package shop.memobird.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import appserver.AppServer;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivity;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivityTest;
import shop.memobird.printer.ui.MaterialFragment;
import shop.memobird.printer.ui.MineFragment;
import shop.memobird.printer.ui.PrintFragment;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.widget.dialog.UserAgreementDialog;

/**
 * The launcher opens the login screen once the first-run guide was seen, or logs the
 * stored user in again; a visitor goes on to the main screen and its three tabs; a share link reaches
 * the binding screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noSession() {
        GlobalInfo.getInstance().setCurrentUser(null);
        GlobalInfo.getInstance().setShareUrl(null);
    }

    @Test
    public void launcherShowsLoginThenTheVisitorReachesTheMainScreenWithItsThreeTabs() throws Exception {
        // The first-run guide was seen (GuideActivityTest).
        ApplicationProvider.getApplicationContext().getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity login = AppStart.start(null);
        assertEquals(LoginActivity.class, login.getClass());

        // The agreement shows first; the user accepts it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog) dialog.findViewById(R.id.dialog_btn_1).performClick();
        }
        assertTrue(SharedPreferenceUtils.getUserAgreement());
        login.findViewById(R.id.login_tourist_btn).performClick();
        Activity main = AppStart.follow(login);
        assertEquals(MainActivity.class, main.getClass());

        FragmentActivity shell = (FragmentActivity) main;
        assertNotNull(find(shell, PrintFragment.class));
        main.findViewById(R.id.materialLayout).performClick();
        main.findViewById(R.id.mineLayout).performClick();
        AppStart.idle();
        assertNotNull(find(shell, MaterialFragment.class));
        MineFragment mine = find(shell, MineFragment.class);
        assertTrue(mine.isVisible());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.loginTv).getVisibility());
    }

    @Test
    public void aStoredPasswordUserIsLoggedInAgainOnLaunchAndReachesTheMainScreen() throws Exception {
        try (AppServer server = AppServer.start()) {
            GuGuUser ann = registered(server);
            ann.userName = null; // the name comes back with the login
            store(ann);
            reach(AppStart.start(null), MainActivity.class);
            JSONObject login = server.last("Login").args();
            assertEquals("13800000000", login.getString("userCode"));
            assertEquals("secret", login.getString("strUserPwd"));
            assertEquals("Ann", GlobalInfo.getInstance().getCurrentUser().userName);
        }
    }

    @Test
    public void aRefusedStoredLoginOpensTheLoginScreen() throws Exception {
        try (AppServer server = AppServer.start()) {
            GuGuUser user = registered(server);
            user.passwd = "changed";
            store(user);
            reach(AppStart.start(null), LoginActivity.class);
            assertEquals("changed", server.last("Login").args().getString("strUserPwd"));
        }
    }

    @Test
    public void aStoredSocialUserIsLoggedInAgainThroughOpenLogin() throws Exception {
        GuGuUser google = new GuGuUser();
        google.userId = 8;
        google.openType = GuGuUser.LOGIN_GOOGLE;
        google.openid = "g-42";
        google.userName = "Bo";
        store(google);
        try (AppServer server = AppServer.start()) {
            reach(AppStart.start(null), MainActivity.class);
            JSONObject open = server.last("OpenLogin").args();
            assertEquals("g-42", open.getString("akey"));
            assertEquals(GuGuUser.LOGIN_GOOGLE, open.getInt("authorType"));
            assertNull(server.last("Login"));
        }
    }

    @Test
    public void onAPrinterHotspotTheStoredUserSkipsTheServerLogin() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        user.userCode = "13800000000";
        user.passwd = "secret";
        store(user);
        System.setProperty("printer.hotspot", "true");
        try (AppServer server = AppServer.start()) {
            Activity main = AppStart.start(null);
            assertEquals(MainActivity.class, main.getClass());
            assertNull(server.last("Login"));
        } finally {
            System.clearProperty("printer.hotspot");
        }
    }

    @Test
    public void aShareLinkOpensTheBindingScreenForAUserAndLogsAVisitorOut() throws Exception {
        Intent link;
        try (AppServer server = AppServer.start()) {
            store(registered(server));
            int bo = server.accounts.register("13800000001", "secret", "Bo").getInt("userId");
            new WebService().bindDevice(bo, "G2W0000001");
            String shared = ShareBindingAlertActivityTest.link(bo, "G2W0000001");
            // Bo's share address opened in a browser: the browser hands its page's link to the app that takes it.
            String page = new String(new URL(shared).openStream().readAllBytes(), StandardCharsets.UTF_8);
            link = new Intent(Intent.ACTION_VIEW, Uri.parse(page.replaceFirst("(?s).*href=\"([^\"]*)\".*", "$1")))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            ActivityInfo taker = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(link, 0).activityInfo;
            link.setClassName(taker.packageName, taker.name);
            Activity binding = reach(AppStart.start(link), ShareBindingAlertActivity.class);
            assertEquals(link.getDataString(), binding.getIntent().getStringExtra("shareId"));
            assertEquals(shared.substring(shared.indexOf("shareId=") + 8), AppStart.await(server, "GetDeviceShareInfo").args().getString("shareId"));
            assertEquals("", GlobalInfo.getInstance().getShareUrl());
        }

        GlobalInfo.getInstance().setCurrentUser(null);
        GuGuUser visitor = new GuGuUser();
        visitor.userId = -1;
        store(visitor);
        Activity login = AppStart.start(link);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(login.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
        assertNull(GuGuUser.getCurrentUser(login));
    }

    /** Ann, signed up on the server with her password, as the app keeps her. */
    private static GuGuUser registered(AppServer server) throws Exception {
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("13800000000", "secret", "Ann").toString(), GuGuUser.class);
        user.passwd = "secret";
        return user;
    }

    /** A new user, signed up on the server, whom the app logs in as it starts; the main screen. */
    public static Activity signedIn(AppServer server, String phone, String name) throws Exception {
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register(phone, "secret", name).toString(), GuGuUser.class);
        user.passwd = "secret";
        store(user);
        GlobalInfo.getInstance().setCurrentUser(null); // a new process has no session
        GlobalInfo.previewFirstBoundDev = false; // nor a first device bound in it, which an earlier test's binding set
        Activity main = reach(AppStart.start(null), MainActivity.class);
        // The main screen's friend and device syncs have answered, so that their answers can't reach a later step or test.
        AppStart.settle();
        return main;
    }

    /** Keeps the user as an earlier login does, where the user agreement was accepted. */
    private static void store(GuGuUser user) {
        user.saveUser(ApplicationProvider.getApplicationContext());
        SharedPreferenceUtils.setUserAgreement(true);
    }

    /** Taps a row of the main screen's Mine tab and follows to the screen of the type that it opens. */
    public static Activity openFromMine(Activity main, int row, Class<? extends Activity> type) throws Exception {
        main.findViewById(R.id.mineLayout).performClick();
        AppStart.idle();
        main.findViewById(row).performClick();
        return reach(main, type);
    }

    /** Follows the screens started, waiting for their background tasks, until one of the type shows; a shown screen that finishes is followed too (its result may start the next). */
    public static Activity reach(Activity shown, Class<? extends Activity> type) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        while (!type.isInstance(shown)) {
            Activity current = shown;
            // Robolectric keeps one list of started activities for the app and all its screens.
            AppStart.until(() -> shadowOf(app).peekNextStartedActivity() != null || current.isFinishing() && !current.isDestroyed());
            shown = AppStart.follow(shown);
        }
        return shown;
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
