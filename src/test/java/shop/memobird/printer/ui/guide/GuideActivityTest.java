/*
 * Runs a first start with no current user, walks the guide's pager to its last page and taps
 * start. The test then checks the isFirstIn flag in the app's shared preferences and starts the
 * app again to confirm it goes straight to the login. The order matters, because the second
 * AppStart.start reads the flag that the click wrote.
 */
package shop.memobird.printer.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.login.LoginActivity;

/**
 * A first run with no stored user opens the guide: its pages and dots, then the start button
 * marks it seen and opens the login, which the next start opens directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void aFirstStartShowsTheGuideAndItsStartOpensTheLoginOnce() throws Exception {
        // A null current user is the case that leads to the guide.
        GlobalInfo.getInstance().setCurrentUser(null);
        Activity guide = AppStart.start(null);
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        ViewGroup dots = guide.findViewById(R.id.ll);
        assertEquals(4, pager.getAdapter().getCount());
        // The current page's dot is the disabled one, and page 0 is current at first.
        assertFalse(dots.getChildAt(0).isEnabled());

        // Jumps straight to the last page; false turns off the scroll animation, so the page
        // change and dot update happen at once.
        pager.setCurrentItem(3, false);
        assertFalse(dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        View start = guide.findViewById(R.id.btn_start);
        // The start button shows on the last page.
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // The default is true, so reading false proves that the click wrote the flag.
        assertFalse(guide.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // This start happens after the flag is stored, so it must skip the guide.
        assertEquals(LoginActivity.class, AppStart.start(null).getClass());
    }
}
