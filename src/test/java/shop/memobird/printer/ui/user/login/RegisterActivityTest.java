/*
 * Exercises registration from the login screen under Robolectric at a phone-sized screen. The
 * setup opens login, follows its register link and fills in the nickname, phone and both
 * passwords. The tests then get an SMS code through sentCode, which reads it from the SMSSDK log,
 * and submit it. They check the AddUser request the fake AppServer receives, the dialogs and field
 * errors, and the automatic login that goes on to adding a printer. The teardown unregisters every
 * SMSSDK event handler, so a register screen left open can't react to the next test's codes.
 */
package shop.memobird.printer.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import cn.smssdk.SMSSDK;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;
import shop.memobird.printer.utils.SharedPreferenceUtils;

/** Register from the login screen with the SMS code, then bind a printer after the automatic login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RegisterActivityTest {

    // The phone's country here is the United States (+1, ten digits).
    private static final String PHONE = "2025550123";

    /**
     * Kept so the second-account test can open registration again from the same login screen.
     */
    private LoginActivity login;
    private RegisterActivity register;

    @Before
    public void openRegister() throws Exception {
        GlobalInfo.getInstance().setCurrentUser(null);
        SharedPreferenceUtils.setUserAgreement(true);
        login = (LoginActivity) AppStart.start(new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class));
        login.findViewById(R.id.tv_register).performClick();
        // follow builds the register screen from the intent the click started.
        register = (RegisterActivity) AppStart.follow(login);
        AppStart.idle();
        type(R.id.et_nick_name, "Ann");
        type(R.id.et_phone_number, PHONE);
        type(R.id.et_password, "secret1");
        type(R.id.et_reinput_password, "secret1");
    }

    /** Its SMS callbacks are dropped, as leaving the screen drops them in the app. */
    @After
    public void closeRegister() {
        SMSSDK.unregisterAllEventHandler();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String error(int id) {
        CharSequence error = ((EditText) register.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * A view's on-screen bounds, made from getLocationOnScreen plus the view's width and height,
     * for the layout checks.
     */
    private Rect box(int id) {
        View view = register.findViewById(id);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The code the SMS stand-in "sent" (it writes it to the log). */
    private String sentCode() {
        // Each call clicks get-code, so every call requests a fresh code; the code is the last
        // four characters of the newest SMSSDK log line.
        register.findViewById(R.id.tv_get_code).performClick();
        AppStart.idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 4);
    }

    @Test
    public void aVerifiedPhoneIsRegisteredLoggedInAndSentOnToBindAPrinter() throws Exception {
        // The typed nickname starts after its prefix, with a gap.
        EditText nick = register.findViewById(R.id.et_nick_name);
        // A left padding wider than the nickname prefix plus a space means typed text can't run
        // into the prefix.
        assertTrue(nick.getTotalPaddingLeft() > nick.getPaint().measureText(register.getString(R.string.nickname) + " "));
        // The country row holds its name and arrow, above the phone field; the resend countdown stands beside the code field.
        Rect country = box(R.id.rl_country), code = box(R.id.et_verify_code), resend = box(R.id.tv_get_code);
        assertTrue(country.contains(box(R.id.tv_phone_area)) && country.contains(box(R.id.img_arrow)));
        assertTrue(country.bottom <= box(R.id.et_phone_number).top);
        // Beside means starting at or right of the code field's right edge, with its vertical
        // centre inside the field's height.
        assertTrue(resend.left >= code.right && resend.centerY() > code.top && resend.centerY() < code.bottom);
        // The country picker it opens ends its search field with the clear cross.
        register.findViewById(R.id.rl_country).performClick();
        Activity countries = AppStart.follow(register);
        ((EditText) countries.findViewById(R.id.et_country_search)).setText("Fr");
        AppStart.idle();
        // The row check is shared with DeviceSettingActivityTest, and typing Fr first gives the
        // search field some content.
        DeviceSettingActivityTest.inRow(countries.findViewById(R.id.et_country_search), countries.findViewById(R.id.iv_delete), true);
        try (AppServer server = AppServer.start()) {
            type(R.id.et_verify_code, sentCode());
            register.findViewById(R.id.btn_submit).performClick();

            JSONObject added = AppStart.await(server, "AddUser").args();
            assertEquals("Ann", added.getString("strUserName"));
            assertEquals(PHONE, added.getString("strUserCode"));
            assertEquals("secret1", added.getString("strPassword"));
            // The country code comes from the country row, which is +1 here.
            assertEquals("+1", added.getString("countryCode"));
            AppStart.until(() -> GlobalInfo.getInstance().getCurrentUser() != null);
            // The logged-in user's id must be the one the server gave this phone.
            assertEquals(PHONE, server.accounts.user(GlobalInfo.getInstance().getCurrentUser().userId).getString("userCode"));

            Dialog success = ShadowDialog.getLatestDialog();
            assertEquals(register.getString(R.string.hint_register_success),
                    ((TextView) success.findViewById(R.id.tv_message)).getText().toString());
            // dialog_btn_1 ends registration with RESULT_OK, and the login screen goes on from
            // that result.
            success.findViewById(R.id.dialog_btn_1).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

            // The login screen logs her in and goes on, through the main screen, to adding a printer.
            StartTest.reach(AppStart.follow(register), AddDeviceActivity.class);
            // The latest Login call is the login screen signing in with the credentials just
            // registered.
            JSONObject login = server.last("Login").args();
            assertEquals(PHONE, login.getString("userCode"));
            assertEquals("secret1", login.getString("strUserPwd"));
            // The main screen's start-up requests end before the test does, so their answers can't reach the next test.
            AppStart.settle();
        }
    }

    @Test
    public void aSecondAccountRegisteredAfterTheFirstIsAddedOnceAndAccepted() throws Exception {
        try (AppServer server = AppServer.start()) {
            type(R.id.et_verify_code, sentCode());
            register.findViewById(R.id.btn_submit).performClick();
            // The success dialog, not the loading one that shows while the account is added.
            AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
            Dialog first = ShadowDialog.getLatestDialog();
            // Closing the dialog with its cross and pressing back return to the login screen.
            first.findViewById(R.id.iv_close).performClick();
            register.findViewById(R.id.iv_back).performClick();

            // The finished register screen is gone, with its SMS handler, when the next one opens.
            login.findViewById(R.id.tv_register).performClick();
            register = (RegisterActivity) AppStart.follow(login);
            type(R.id.et_nick_name, "Bob");
            type(R.id.et_phone_number, "2025550124");
            type(R.id.et_password, "secret2");
            type(R.id.et_reinput_password, "secret2");
            type(R.id.et_verify_code, sentCode());
            register.findViewById(R.id.btn_submit).performClick();
            // Waits for a showing dialog with a close cross that is not the first account's
            // success dialog.
            AppStart.until(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);

            // Collects the phone from each AddUser call in order, and getting exactly these two
            // means each submit added its account once.
            List<String> added = new ArrayList<>();
            for (AppServer.Call call : server.calls) {
                if (call.method.equals("AddUser")) added.add(call.args().getString("strUserCode"));
            }
            assertEquals(Arrays.asList(PHONE, "2025550124"), added);
            // The second account gets no phone error, and its success dialog shows.
            assertNull(error(R.id.et_phone_number));
            assertEquals(register.getString(R.string.hint_register_success),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndAnExistingAccountIsReported() throws Exception {
        try (AppServer server = AppServer.start()) {
            server.accounts.register(PHONE, "other1", "Bob");
            String code = sentCode();
            // Picks a code that is sure to differ: 1111 when the real one is 0000, and 0000
            // otherwise.
            type(R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
            register.findViewById(R.id.btn_submit).performClick();
            AppStart.idle();
            assertEquals(register.getString(R.string.hint_verify_code_error), error(R.id.et_verify_code));
            // A wrong code is refused on the screen before AddUser is sent.
            assertNull(server.last("AddUser"));

            type(R.id.et_verify_code, code);
            register.findViewById(R.id.btn_submit).performClick();
            AppStart.await(server, "AddUser");
            // The server refuses the already-registered phone, the screen puts user_exists on the
            // phone field, and no one is logged in.
            AppStart.until(() -> register.getString(R.string.user_exists).equals(error(R.id.et_phone_number)));
            assertNull(GlobalInfo.getInstance().getCurrentUser());
        }
    }
}
