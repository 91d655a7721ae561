/*
 * Checks what GuGuUser.saveUser keeps and what GuGuUser.getCurrentUser returns. A saved social
 * login comes back with its id, open type, openid, password and paper-head flags. Once GlobalInfo
 * holds a user, getCurrentUser hands back that very object, not the stored one. signOut clears
 * GlobalInfo after each test so the next one starts with no session.
 */
package shop.memobird.printer.bean.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.common.GlobalInfo;

@RunWith(RobolectricTestRunner.class)
public class GuGuUserTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void signOut() {
        GlobalInfo.getInstance().setCurrentUser(null);
    }


    @Test
    public void aSavedSocialLoginComesBackWithWhatTheAutoLoginNeeds() {
        // An openType of 5 in the JSON must read back as LOGIN_GOOGLE. showPaperHead 1 must give
        // hasScripHead true, while the absent tail flag gives false.
        GuGuUser info = GuGuUser.jsonStrToObject(
                "{\"userId\":42,\"userName\":\"Ann\",\"openType\":5,\"openid\":\"g-1\",\"showPaperHead\":1}",
                GuGuUser.class);
        // The JSON carries no password, so it is set after parsing and must survive the save.
        info.setPasswd("secret");
        info.saveUser(context);

        GuGuUser stored = GuGuUser.getCurrentUser(context);
        assertEquals(42, stored.getUserId());
        assertFalse(stored.isVisitor());
        assertEquals(GuGuUser.LOGIN_GOOGLE, stored.getOpenType());
        assertEquals("g-1", stored.getOpenid());
        assertEquals("secret", stored.passwd);
        assertTrue(stored.hasScripHead());
        assertFalse(stored.hasScripTail());
    }


    @Test
    public void onceSignedInTheSignedInUserIsTheOneChanged() {
        // A different user is saved to storage first, so only the GlobalInfo user can show the
        // change.
        new GuGuUser().saveUser(context);
        GuGuUser signedIn = new GuGuUser();
        GlobalInfo.getInstance().setCurrentUser(signedIn);

        // BleDeviceGuideActivity marks the guide as seen this way; DeviceManageFragment reads GlobalInfo
        GuGuUser.getCurrentUser(context).isLookVideo = 1;

        assertEquals(1, GlobalInfo.getInstance().getCurrentUser().isLookVideo);
    }
}
