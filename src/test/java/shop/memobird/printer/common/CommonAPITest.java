package shop.memobird.printer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.ui.user.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonAPITest {

    @Test
    public void messageContentSurvivesTheMinusForPlusSwap() {
        // "?>" encodes to "Pz4=" and "~~~" to "fn5+", so the swap is exercised.
        String text = "Hi 你好 ~~~?>";
        String sent = CommonAPI.base64EncodeBuffer(text.getBytes(StandardCharsets.UTF_8)).replace("+", "-");
        assertFalse(sent.contains("+"));
        assertEquals(text, CommonAPI.base64DecodeBuffer(sent.replace("-", "+")));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        Application app = ApplicationProvider.getApplicationContext();
        GuGuUser user = new GuGuUser();
        user.userId = 12;
        user.saveUser(app);
        GlobalInfo.getInstance(app).setCurrentUser(user);
        assertTrue(GlobalInfo.getInstance(app).hasLogin());

        CommonAPI.logout(app);

        assertFalse(GlobalInfo.getInstance(app).hasLogin());
        assertNull("StartPageActivity must not sign the user in again", GuGuUser.getCurrentUser(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
