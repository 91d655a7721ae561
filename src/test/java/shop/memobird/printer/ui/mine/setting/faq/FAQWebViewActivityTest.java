/*
 * For each of four locales, builds the help screen and checks that its WebView loaded the server's
 * faq.html with the "en" parameter that belongs to that locale, then that the back icon finishes
 * the activity.
 */
package shop.memobird.printer.ui.mine.setting.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;

/** The help page is the server's FAQ in the phone's language; the back icon closes it on that page. */
@RunWith(RobolectricTestRunner.class)
public class FAQWebViewActivityTest {

    @Test
    public void theFaqPageFollowsTheLanguage() {
        // Each pair holds a resource qualifier and the "en" value expected for it; the qualifier
        // also serves as the assertion message, so a failing case names its locale.
        String[][] cases = {{"ko", "4"}, {"zh-rTW", "2"}, {"th", "5"}, {"fr", "3"}};
        for (String[] c : cases) {
            // setQualifiers changes the configuration before the activity is built, so each new
            // activity reads the locale of its case.
            RuntimeEnvironment.setQualifiers(c[0]);
            Activity faq = Robolectric.buildActivity(FAQWebViewActivity.class).setup().get();
            WebView webView = faq.findViewById(R.id.webview);
            assertEquals(c[0], GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/faq.html?en=" + c[1], shadowOf(webView).getLastLoadedUrl());

            faq.findViewById(R.id.iv_back).performClick();
            // The back icon finishes the activity at once, with no confirmation popup.
            assertTrue(faq.isFinishing());
        }
    }
}
