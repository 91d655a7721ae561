/*
 * Tests WebAuthLoginActivity, where a signed-in user confirms a web sign-in after scanning its
 * code. setUp starts an AppServer and makes the registered account the current user, and tearDown
 * closes the server and clears the picture property that the first test sets. The first test
 * follows the full path: it fetches the sign-in page's code, shows it to the camera, taps the main
 * screen's scan button, checks the reported scan and confirms. The second test opens the screen
 * directly through open() with an unknown guid, to see how a refused scan is handled.
 */
package shop.memobird.printer.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** Signing in on the web by a scanned code: the scan is reported, then the user confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebAuthLoginActivityTest {

    private AppServer server;
    private GuGuUser user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The register reply is turned into a whole GuGuUser, not one with only its id.
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("camera.picture");
    }

    private static Activity open() {
        // The guid and login type go in under the activity's own key constants; G1 is not a code
        // that the page showed.
        Intent scanned = new Intent().putExtra(WebAuthLoginActivity.KEY_SCAN_GUID, "G1")
                .putExtra(WebAuthLoginActivity.LOGIN_TYPE, "MyMemobirdWeb");
        return Robolectric.buildActivity(WebAuthLoginActivity.class, scanned).setup().get();
    }

    @Test
    public void aWebCodeScannedFromTheStartIsReportedAndConfirmingSignsInThenReturnsToMain() throws Exception {
        // After signedIn, the check on the scan compares with whoever is current then, not with
        // the account from setUp.
        Activity main = StartTest.signedIn(server, "2025550102", "Bo");
        // The web site's sign-in page shows a code; the camera sees it.
        String page = new String(new URL(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/weblogin.html").openStream().readAllBytes());
        // With (?s), the dots span lines, and the greedy leading .* keeps the last <p> whose text
        // starts with http; if nothing matches, the whole page is left unchanged. guid is that
        // address's guid query value.
        String code = page.replaceAll("(?s).*<p>(http[^<]*)</p>.*", "$1"), guid = Uri.parse(code).getQueryParameter("guid");
        NewQrScanActivityTest.camera(code);
        main.findViewById(R.id.iv_scan).performClick();
        Activity auth = StartTest.reach(main, WebAuthLoginActivity.class);
        assertEquals(auth.getString(R.string.web_login), ((TextView) auth.findViewById(R.id.auth_login_title)).getText().toString());
        AppServer.Call scan = AppStart.await(server, "scanWebQRCode");
        assertEquals(guid, scan.args().getString("guid"));
        assertEquals(GlobalInfo.getInstance().getCurrentUser().userId, scan.args().getInt("userId"));
        // The success toast comes only after the scanWebQRCode reply, so the test waits for it
        // before checking the button.
        AppStart.until(() -> auth.getString(R.string.web_scan_susceess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(auth.getString(R.string.confirm), ((TextView) auth.findViewById(R.id.btn_sure_login)).getText().toString());
        // Confirm and Cancel stand apart as the dialogs' grey buttons do; the title above them is plain text.
        View title = auth.findViewById(R.id.auth_login_title), sure = auth.findViewById(R.id.btn_sure_login), cancel = auth.findViewById(R.id.tv_cancle_login);
        assertTrue(title.getBackground() == null && sure.getBackground() != null && cancel.getBackground() != null && cancel.getTop() > sure.getBottom());

        // Confirming must send authWebLogin with the same guid, finish the screen, show
        // authorize_success and start MainActivity.
        auth.findViewById(R.id.btn_sure_login).performClick();
        assertEquals(guid, AppStart.await(server, "authWebLogin").args().getString("guid"));
        AppStart.until(auth::isFinishing);
        assertEquals(auth.getString(R.string.authorize_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredCodeAsksToScanAgainAndCancelReturnsToMain() throws Exception {
        // G1 is no code that the sign-in page showed: the scan is refused as for an expired one.
        Activity auth = open();
        TextView button = auth.findViewById(R.id.btn_sure_login);
        // The refused scan turns the button into Rescan, shows invalid_login_auth and hides
        // Cancel, and nothing is sent to authWebLogin.
        AppStart.until(() -> auth.getString(R.string.Rescan).equals(button.getText().toString()));
        assertEquals(auth.getString(R.string.invalid_login_auth), ((TextView) auth.findViewById(R.id.tv_hint_auth_login)).getText().toString());
        assertEquals(View.GONE, auth.findViewById(R.id.tv_cancle_login).getVisibility());
        assertEquals(null, server.last("authWebLogin"));

        // Cancel is tested on a second screen, tapped at once, before the refusal that hid it on
        // the first one; it must finish the screen and start MainActivity.
        Activity other = open();
        other.findViewById(R.id.tv_cancle_login).performClick();
        assertTrue(other.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
