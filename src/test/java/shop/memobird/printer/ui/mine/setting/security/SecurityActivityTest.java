/*
 * Tests changing the password from the security screen against a fresh server with one registered
 * account. The helper taps the reset row, builds ModifyPasswdActivity from the started intent,
 * fills the three fields and submits. The tests check the request and the success dialog that
 * leads to login, a mismatch caught before any request, a wrong old password marked on its field,
 * and that on a printer hotspot the form does not open. The WifiAdmin singleton is reset before
 * and after each test, so every security screen reads the Wi-Fi state its own test sets.
 */
package shop.memobird.printer.ui.mine.setting.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.user.login.LoginActivity;

/** Change password: SecurityActivity (opened by SettingActivity's account row) → ModifyPasswdActivity. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    private AppServer server;
    private GuGuUser user;
    private Activity security;

    @Before
    public void open() throws Exception {
        server = AppServer.start();
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "oldpass1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // Clearing the static instance before the screen is built keeps a WifiAdmin made in an
        // earlier test from carrying that test's connection into this one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
    }

    @After
    public void forgetTheWifi() {
        server.close();
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
    }

    /**
     * Returns the form after submit so that callers can read its field errors and later intents.
     */
    private Activity openPasswordForm(String old, String fresh, String again) {
        security.findViewById(R.id.rl_reset_passwd).performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        // The reset row must start ModifyPasswdActivity; the hotspot test below is the case where
        // it starts nothing.
        assertEquals(ModifyPasswdActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(ModifyPasswdActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_old_passwd)).setText(old);
        ((EditText) form.findViewById(R.id.et_new_passwd)).setText(fresh);
        ((EditText) form.findViewById(R.id.et_repasswd)).setText(again);
        form.findViewById(R.id.btn_submit).performClick();
        return form;
    }

    @Test
    public void theNewPasswordIsSentWithTheOldOneAndTheUserSignsInAgain() throws Exception {
        Activity form = openPasswordForm("oldpass1", "newpass1", "newpass1");

        AppServer.Call call = AppStart.await(server, "ResetPassWordByPassWord");
        assertEquals(user.userId, call.args().getInt("userId"));
        // The old password goes under the key "oldePassWord", exactly as the server expects it.
        assertEquals("oldpass1", call.args().getString("oldePassWord"));
        assertEquals("newpass1", call.args().getString("newPassWord"));
        // The success dialog appears only after the reply, so the test polls for a dialog that has
        // a message view.
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertEquals(form.getString(R.string.hint_reset_passwd_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        // Confirming the success dialog starts the login screen, so the user must sign in again
        // with the new password.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent login = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aMismatchIsCaughtBeforeSendingAndAWrongOldPasswordIsMarked() throws Exception {
        // "newpass1" and "newpass2" differ, so the error is set on the repeat field and no request
        // is sent, as the null last call shows.
        Activity mismatch = openPasswordForm("oldpass1", "newpass1", "newpass2");
        assertEquals(mismatch.getString(R.string.hint_passwd_no_equre),
                ((EditText) mismatch.findViewById(R.id.et_repasswd)).getError().toString());
        assertNull(server.last("ResetPassWordByPassWord"));

        // A wrong old password does go to the server; the refusal is then shown as an error on the
        // old-password field.
        Activity form = openPasswordForm("wrongold", "newpass1", "newpass1");
        AppStart.await(server, "ResetPassWordByPassWord");
        EditText old = form.findViewById(R.id.et_old_passwd);
        // The error is set when the asynchronous reply arrives, so the test polls for it.
        AppStart.until(() -> old.getError() != null);
        assertEquals(form.getString(R.string.hint_old_passwd_error), old.getError().toString());
    }

    @Test
    public void onAPrinterHotspotThePasswordFormStaysShut() {
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        // The shadowed Wi-Fi manager reports a connection to an SSID in the printer's hotspot
        // form.
        shadowOf(hotspot).setSSID("memobird2-0001");
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);

        security.findViewById(R.id.rl_reset_passwd).performClick();

        // On that network the reset row starts no activity and shows the switch_to_network_print
        // toast instead.
        assertNull(shadowOf(security).getNextStartedActivity());
        assertEquals(security.getString(R.string.switch_to_network_print), ShadowToast.getTextOfLatestToast());
    }
}
