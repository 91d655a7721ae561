/*
 * Checks that BaseApplication.onTerminate finishes every activity registered through addActivity.
 * Two bare activities, only created, are registered, and both must be finishing after terminate.
 */
package shop.memobird.printer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void terminateClosesEveryOpenScreen() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(first);
        app.addActivity(second);

        app.onTerminate();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
