/*
 * Tests the about screen. On open it shows the installed version and asks GetSWLatestVersion for
 * the app's package. When the server has a newer version, the screen only changes the version
 * label, and tapping the version row shows an update prompt with the release note. The second test
 * checks that the service row opens a web page built from the server address, and that the two
 * agreement rows start UserAgreementActivity with different type extras.
 */
package shop.memobird.printer.ui.mine.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.setting.SettingActivity;
import shop.memobird.printer.ui.web.UserAgreementActivity;

/** The about screen: version, update check on open and on tap, customer service page, agreements. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewerVersionIsShownOnOpenAndTheVersionRowOffersIt() throws Exception {
        try (AppServer server = AppServer.start()) {
            // A newer version on the server (no app call publishes one), which the main screen offers first.
            server.data.getJSONObject("appVersion").put("VersionCode", "99").put("VersionName", "9.9").put("ReleaseNoteByEnglish", "Faster printing");
            Activity main = StartTest.signedIn(server, "2025550101", "Ann");
            // The main screen shows its own update dialog first; waiting for it, recognised by its
            // progress_updata view, lets later checks tell it apart from a new dialog.
            AppStart.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.progress_updata) != null));
            Activity settings = StartTest.openFromMine(main, R.id.setttingView, SettingActivity.class);
            // The dialog shown before the about screen opens, kept so the test can tell whether a
            // new one appears.
            Dialog before = ShadowDialog.getLatestDialog();
            // Calls from the sign-in and the main screen are cleared so the await below matches
            // the about screen's own request.
            server.calls.clear();
            settings.findViewById(R.id.aboutView).performClick();
            Activity about = StartTest.reach(settings, AboutActivity.class);
            TextView version = about.findViewById(R.id.tv_version_gray);
            // The installed version, shown with a "V" prefix.
            assertEquals("V1.0", version.getText().toString());

            assertEquals("shop.memobird.printer", AppStart.await(server, "GetSWLatestVersion").args().getString("strPackageName"));
            TextView label = about.findViewById(R.id.tv_version);
            // The label joins the two strings with a comma, and the test polls until the reply has
            // been applied.
            String hint = about.getString(R.string.hint_update_soft) + "," + about.getString(R.string.new_version_on_server);
            AppStart.until(() -> hint.equals(label.getText().toString()));
            // The check on open must not raise a second prompt; the latest dialog is still the
            // main screen's.
            assertSame(before, ShadowDialog.getLatestDialog());
            // The red notice stands beside "Version", not over it.
            AppStart.idle();
            assertTrue(label.getLeft() >= about.findViewById(R.id.tv_version_title).getRight());

            server.calls.clear();
            // A tap repeats the version request, and this time the reply leads to a dialog.
            about.findViewById(R.id.rl_version).performClick();
            AppStart.await(server, "GetSWLatestVersion");
            // Polls until a dialog other than the main screen's has been shown.
            AppStart.until(() -> ShadowDialog.getLatestDialog() != before);
            Dialog prompt = ShadowDialog.getLatestDialog();
            TextView note = prompt.findViewById(R.id.tv_message);
            // The prompt shows the English release note set on the server.
            assertEquals("Faster printing", note.getText().toString());
            // No spinner, and a cross to close it.
            assertEquals(View.GONE, prompt.findViewById(R.id.progress_updata).getVisibility());
            // The close button's drawable is checked by the resource id it was created from.
            assertEquals(R.drawable.ic_close, shadowOf(((ImageView) prompt.findViewById(R.id.dialog_cancel)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void serviceAndAgreementRowsOpenTheirPages() throws Exception {
        // The update check that the screen runs on open finds the app's own version.
        try (AppServer server = AppServer.start()) {
            Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

            about.findViewById(R.id.rl_service).performClick();
            Intent service = shadowOf(about).getNextStartedActivity();
            // The intent started by the service row is used to build the page, so the URL checked
            // below comes from that intent's activity.
            Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, service).setup().get();
            WebView webView = page.findViewById(R.id.webview);
            // The page address is GlobalInfo.urlHead, then the server IP, then
            // "/customer_service.html".
            assertEquals(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/customer_service.html", shadowOf(webView).getLastLoadedUrl());

            about.findViewById(R.id.rl_user_agreement).performClick();
            Intent user = shadowOf(about).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), user.getComponent().getClassName());
            // The user agreement row passes type 1 and the private agreement row passes type 0; -1
            // is only the default returned when the extra is absent.
            assertEquals(1, user.getIntExtra("type", -1));
            about.findViewById(R.id.rl_private_agreement).performClick();
            assertEquals(0, shadowOf(about).getNextStartedActivity().getIntExtra("type", -1));
        }
    }
}
