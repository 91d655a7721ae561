/*
 * Drives the forgot-password flow end to end under Robolectric. The setup starts the login screen
 * and follows its forgot-password link into a forget screen. It asks for an SMS code, reads the
 * code back from the newest SMSSDK log line and submits it, which must open the reset screen with
 * the phone as its number extra. Each test then types into that reset screen while a fake
 * AppServer answers, and checks either the ResetPassWord request, the success dialog and the
 * return to login, or the refusals. The forget screen's controller is kept in a field so the
 * teardown can run that screen down to destroy after every test.
 */
package shop.memobird.printer.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.SharedPreferenceUtils;

/** Forgot password from the login screen: SMS code, new password, back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    // The phone's country here is the United States (+1, ten digits).
    private static final String PHONE = "2025550123";

    /**
     * Kept as a controller rather than as the activity, so the teardown can pause, stop and
     * destroy this exact instance.
     */
    private ActivityController<ForgetPasswordActivity> forgetScreen;
    private ResetPasswordActivity reset;

    /** Login screen, "forgot password", the SMS code checked: the reset screen it opens. */
    @Before
    public void verifyThePhone() throws Exception {
        // Clears any user an earlier test logged in, so the login screen starts signed out.
        GlobalInfo.getInstance().setCurrentUser(null);
        // Accepting the agreement up front keeps its dialog from covering the login screen.
        SharedPreferenceUtils.setUserAgreement(true);
        Activity login = AppStart.start(new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class));
        login.findViewById(R.id.tv_forget_passwd).performClick();
        // Builds the forget screen from the intent the click recorded, because the click alone
        // only records that intent.
        forgetScreen = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Activity forget = forgetScreen.get();
        // Runs queued work so the screen has finished starting before the phone is typed.
        AppStart.idle();
        ((EditText) forget.findViewById(R.id.et_phone_number)).setText(PHONE);
        forget.findViewById(R.id.tv_get_code).performClick();
        AppStart.idle();
        // The SMS handler logs under the SMSSDK tag, and the newest entry belongs to this request;
        // its last four characters are taken as the code.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(msg.substring(msg.length() - 4));
        forget.findViewById(R.id.btn_submit).performClick();
        AppStart.idle();
        // The accepted code makes the forget screen start the reset screen, and that intent must
        // carry the phone under number.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(PHONE, next.getStringExtra("number"));
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
    }

    /** Closing the screen drops its SMS callbacks, as leaving it does in the app. */
    @After
    public void closeForget() {
        forgetScreen.pause().stop().destroy();
    }

    private void type(int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error as a string, or null when none is set, so it compares directly
     * with resource strings.
     */
    private String error(int id) {
        CharSequence error = ((EditText) reset.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theNewPasswordIsSetAndTheLoginScreenGetsTheAccount() throws Exception {
        // The fake server only exists inside this block and is closed at its end, before the next
        // test.
        try (AppServer server = AppServer.start()) {
            server.accounts.register(PHONE, "oldpass1", "Ann");
            type(R.id.et_new_passwd, "newpass1");
            type(R.id.et_repasswd, "newpass1");
            reset.findViewById(R.id.btn_submit).performClick();

            // Waits for the ResetPassWord call, then checks the phone and the new password it
            // carried.
            JSONObject args = AppStart.await(server, "ResetPassWord").args();
            assertEquals(PHONE, args.getString("userCode"));
            assertEquals("newpass1", args.getString("strUserPwd"));
            // Polls until the latest dialog has an OK button, so a dialog without one does not end
            // the wait.
            AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
            Dialog done = ShadowDialog.getLatestDialog();
            assertEquals(reset.getString(R.string.hint_reset_passwd_success),
                    ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
            done.findViewById(R.id.dialog_ok).performClick();
            // Pressing OK must start the login screen and pass it the phone as userCode.
            Intent login = shadowOf(reset).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(PHONE, login.getStringExtra("userCode"));
        }
    }

    @Test
    public void unequalPasswordsAreRefusedAndAnUnknownAccountIsReported() throws Exception {
        // Nothing registered the phone.
        try (AppServer server = AppServer.start()) {
            type(R.id.et_new_passwd, "newpass1");
            type(R.id.et_repasswd, "newpass2");
            reset.findViewById(R.id.btn_submit).performClick();
            // A mismatch is flagged on the repeat field, and no request reaches the server.
            assertEquals(reset.getString(R.string.hint_passwd_no_equre), error(R.id.et_repasswd));
            assertNull(server.last("ResetPassWord"));

            type(R.id.et_repasswd, "newpass1");
            reset.findViewById(R.id.btn_submit).performClick();
            AppStart.await(server, "ResetPassWord");
            // Polls until the server's answer for the unregistered phone puts the no-such-user
            // error on the repeat field.
            AppStart.until(() -> reset.getString(R.string.hint_user_no_exist).equals(error(R.id.et_repasswd)));
        }
    }
}
