/*
 * Inflates one view-binding layout and one data-binding layout on a themed plain activity and
 * checks that each binding exposes a named view. The setting layout must come back as the
 * generated ActivitySettingBindingImpl, which only a data-binding layout produces.
 */
package shop.memobird.printer.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.R;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /** Screens reach their views through view binding and, for the data-binding layouts, DataBindingUtil. */
    @Test
    public void viewAndDataBindingLayoutsInflateWithTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        ActivityAboutBinding about = ActivityAboutBinding.inflate(inflater);
        assertNotNull(about.rlService);

        ActivitySettingBinding setting = DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false);
        assertTrue(setting instanceof ActivitySettingBindingImpl);
        assertNotNull(setting.btnLogout);
    }
}
