/*
 * These tests drive BannerActivity from a signed-in main screen, each against its own AppServer,
 * which tearDown closes. setUp clicks the banner entry on the main screen and keeps the activity
 * it starts. One test types text, taps print, chooses the user's own device as recipient and
 * follows to PreviewActivity. It checks the template extras, how wide the ink is in the rendered
 * strip, and the recipient. The other test checks that an empty banner is refused before anything
 * starts.
 */
package shop.memobird.printer.ui.print.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;

/** A banner's text becomes an image, goes to the chosen recipient and opens the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BannerActivityTest {

    /**
     * A new server per test, closed in tearDown so a failed test leaves none running.
     */
    private AppServer server;
    private BannerActivity banner;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        Activity main = StartTest.signedIn(server, "2025550101", "Ann");
        main.findViewById(R.id.rl_print_banner).performClick();
        banner = (BannerActivity) StartTest.reach(main, BannerActivity.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theBannerGoesToTheChosenRecipientsPreview() throws Exception {
        ((EditText) banner.findViewById(R.id.et_content)).setText("HAPPY");
        Thread.sleep(1100); // taps closer than a second apart are ignored
        banner.findViewById(R.id.tv_right).performClick();
        Activity select = StartTest.reach(banner, GetFriendsSelectActivity.class);
        // Choosing my own device makes the current user the recipient, as the last assertion
        // checks.
        select.findViewById(R.id.rv_my_device).performClick();
        // Follows the selection screen's result back until the preview is started, then reads the
        // intent it got.
        Intent next = StartTest.reach(AppStart.follow(select), PreviewActivity.class).getIntent();
        assertTrue(next.getBooleanExtra(CommandData.IS_TEMPLATE, false));
        assertTrue(next.getStringExtra(CommandData.TEMPLATE_JSON).contains("HAPPY"));
        // The letters, one under another, span most of the strip's width.
        Bitmap strip = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("image_path")).getPath());
        // left starts at the width and right at 0, so if no dark pixel is found, right - left is
        // negative and the assertion fails.
        int left = strip.getWidth(), right = 0;
        for (int y = 0; y < strip.getHeight(); y++) {
            for (int x = 0; x < strip.getWidth(); x++) {
                // The low byte of an ARGB pixel is blue; on the black-and-white strip, a value
                // below 128 counts as ink.
                if ((strip.getPixel(x, y) & 0xFF) < 128) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // On a 400-pixel strip, the dark columns must span more than 200. The message reports the
        // bounds found.
        assertTrue(left + ".." + right + " of " + strip.getWidth(), right - left > strip.getWidth() / 2);
        assertEquals(GlobalInfo.getInstance().getCurrentUser().userId, EditingScrip.getInstance(banner).getToUser().getUserId());
    }

    @Test
    public void anEmptyBannerIsRefused() throws Exception {
        // Waits past the one-second tap guard here as well, so the refusal comes from the empty
        // text and not from a dropped tap.
        Thread.sleep(1100);
        banner.findViewById(R.id.tv_right).performClick();
        // With no text typed, print shows the empty-content toast and starts no activity.
        assertEquals(banner.getString(R.string.text_content_cant_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(banner).getNextStartedActivity());
    }
}
