/*
 * Exercises the version check that the main screen runs as it opens. It runs against a local
 * server whose stored appVersion entry each test edits to look newer. A current user with id -1 is
 * set before the server starts. When a newer version is found, the app posts a sticky bus event
 * and shows a dialog; the helper waits first for the GetSWLatestVersion call and then for that
 * dialog. Sticky events are cleared after each test so one test's event cannot be read by the
 * next. The last test checks that neither direct mode nor an offline device makes the check.
 */
package shop.memobird.printer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.utils.eventbus.BaseEvent;

/** The update check that the main screen runs as it opens. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        GuGuUser visitor = new GuGuUser();
        visitor.userId = -1;
        // User id -1 is set so the main screen has a current user when it opens.
        GlobalInfo.getInstance().setCurrentUser(visitor);
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        server.close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The main screen built by the helper, kept so the forced-update test can see whether it
     * finishes.
     */
    private Activity main;

    /** A newer version on the server (no app call publishes one), forced or not; the main screen opens. */
    private Dialog openMainAndAwaitTheDialog(int clientFlag) throws Exception {
        // VersionCode 99 is expected to be above the built app's code; the tests pass ClientFlag 1
        // for a forced update and 0 for an optional one.
        server.data.getJSONObject("appVersion").put("VersionCode", "99").put("VersionName", "9.9")
                .put("ReleaseNoteByEnglish", "Faster printing").put("ClientFlag", clientFlag);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check identifies the app by its package name.
        assertEquals("shop.memobird.printer", AppStart.await(server, "GetSWLatestVersion").args().getString("strPackageName"));
        // The dialog appears only after the server's reply is handled, so the test polls for it.
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionPostsTheRedDotAndItsDialogOpensGooglePlay() throws Exception {
        Dialog dialog = openMainAndAwaitTheDialog(0);

        // The red dot is a sticky event with code 3 and data true.
        BaseEvent<?> dot = EventBus.getDefault().getStickyEvent(BaseEvent.class);
        assertEquals(3, dot.getCode());
        assertEquals(Boolean.TRUE, dot.getData());
        assertEquals("Faster printing", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.dialog_ok).performClick();
        // The store page is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent store = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=shop.memobird.printer", store.getDataString());
    }

    @Test
    public void closingAForcedUpdateLeavesTheApp() throws Exception {
        Dialog dialog = openMainAndAwaitTheDialog(1);
        // The main screen is still running before the tap, so finishing afterwards is caused by
        // the cancel.
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noCheckInDirectModeOrOffline() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        WifiInfo printerAp = ShadowWifiInfo.newInstance();
        // The SSID carries the printer hotspot's prefix; the quotes are part of the form in which
        // Android reports SSIDs.
        shadowOf(printerAp).setSSID("\"memobird2-1234\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(printerAp);
        Robolectric.buildActivity(MainActivity.class).setup();
        // In direct mode the app shows a toast asking the user to switch to network printing.
        assertEquals(app.getString(R.string.switch_to_network_print), ShadowToast.getTextOfLatestToast());

        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("\"home\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        // With an ordinary network name but no active network, the app reports the network error
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());

        AppStart.until(() -> true);
        // Neither launch may have sent a version check to the server.
        assertNull(server.last("GetSWLatestVersion"));
    }
}
