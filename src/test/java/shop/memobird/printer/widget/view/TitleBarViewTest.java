/*
 * Checks that the title bar's back button finishes the host activity by default, and calls the
 * back listener instead once one is set.
 */
package shop.memobird.printer.widget.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import shop.memobird.printer.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void backClosesTheScreenUnlessTheScreenTakesItOver() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        new TitleBarView(plain).findViewById(R.id.iv_back).performClick();
        assertTrue(plain.isFinishing());

        Activity guarded = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBarView bar = new TitleBarView(guarded);
        AtomicBoolean asked = new AtomicBoolean();
        // With a listener set, the click goes to it and the activity must not start finishing.
        bar.setOnBackListener(() -> asked.set(true));
        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(asked.get());
        assertFalse(guarded.isFinishing());
    }
}
