package shop.memobird.printer.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.xg.RadicalService;

/** J14: "log out" in the settings ends the session and its push service and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutForgetsTheUserStopsThePushServiceAndOpensLogin() {
        Application app = ApplicationProvider.getApplicationContext();
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        user.saveUser(app);
        GlobalInfo.getInstance().setCurrentUser(user);
        GlobalInfo.getInstance().setRadicalService(new Intent(app, RadicalService.class));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.btn_logout).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RadicalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(GlobalInfo.getInstance().getCurrentUser());
        assertNull(GuGuUser.getCurrentUser(app));
    }
}
