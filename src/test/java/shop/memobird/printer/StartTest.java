package shop.memobird.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shop.memobird.printer.ui.MaterialFragment;
import shop.memobird.printer.ui.MineFragment;
import shop.memobird.printer.ui.PrintFragment;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.widget.dialog.UserAgreementDialog;

/** J1, J6, J3: the launcher opens the login screen; a visitor goes on to the main screen and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginThenTheVisitorReachesTheMainScreenWithItsThreeTabs() throws Exception {
        Activity login = AppStart.start(null);
        assertEquals(LoginActivity.class, login.getClass());

        // The agreement shows first; the user accepts it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog) dialog.findViewById(R.id.dialog_btn_1).performClick();
        }
        assertTrue(SharedPreferenceUtils.getUserAgreement());
        login.findViewById(R.id.login_tourist_btn).performClick();
        Activity main = AppStart.follow(login);
        assertEquals(MainActivity.class, main.getClass());

        FragmentActivity shell = (FragmentActivity) main;
        assertNotNull(find(shell, PrintFragment.class));
        main.findViewById(R.id.materialLayout).performClick();
        main.findViewById(R.id.mineLayout).performClick();
        AppStart.idle();
        assertNotNull(find(shell, MaterialFragment.class));
        MineFragment mine = find(shell, MineFragment.class);
        assertTrue(mine.isVisible());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.loginTv).getVisibility());
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
