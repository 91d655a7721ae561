/*
 * Exercises the login screen under Robolectric against a fake AppServer: password login and its
 * checks, sign-in through Google, LINE, Facebook and Twitter, and the user-agreement dialog. Each
 * test opens the screen through AppStart.start after setting the agreement flag and then clicks.
 * It waits with AppStart.await for the named server call and with AppStart.until for the screen's
 * reaction. The setup clears the current user and the WifiAdmin singleton, and the teardown clears
 * the singleton again, so login and Wi-Fi state from one test don't carry into another. LINE's own
 * login screen is run; the other providers' results are fed straight back with receiveResult.
 */
package shop.memobird.printer.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.ProfileManager;
import com.facebook.internal.ProfileInformationCache;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.StartPageActivity;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.web.UserAgreementActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.widget.dialog.UserAgreementDialog;

/** Password login, social sign-in, the user agreement, all on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The Robolectric application, used for intents, the preferences file and the Wi-Fi service.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        GlobalInfo.getInstance().setCurrentUser(null);
        // Nulling the WifiAdmin singleton keeps an instance built in an earlier test from being
        // reused.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Cleared again afterwards, because the hotspot test changes the connection info.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
    }

    /** The login screen as the app starts it (with the app's providers and the permissions granted). */
    private LoginActivity open(boolean agreed) throws Exception {
        // With false the agreement dialog appears on opening, as the agreement test relies on;
        // with true it stays away.
        SharedPreferenceUtils.setUserAgreement(agreed);
        return (LoginActivity) AppStart.start(new Intent(app, LoginActivity.class));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signInLogsInSavesTheUserAndTheAccountAndGoesOnToTheMainScreen() throws Exception {
        LoginActivity login = open(true);
        try (AppServer server = AppServer.start()) {
            int ann = server.accounts.register("13800000000", "secret", "Ann").getInt("userId");
            // Typed with a dash and spaces, while the Login request below must carry only the
            // eleven digits.
            type(login, R.id.et_phone_number, "138-0000 0000");
            type(login, R.id.password, "secret");
            login.findViewById(R.id.sign_in_button).performClick();

            // Waits for the Login call and checks the phone and password it sent.
            JSONObject args = AppStart.await(server, "Login").args();
            assertEquals("13800000000", args.getString("userCode"));
            assertEquals("secret", args.getString("strUserPwd"));
            // The next screen starts only after the answer arrives, so the wait uses peek, which
            // leaves the intent in place for the get on the next line.
            AppStart.until(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("13800000000", SharedPreferenceUtils.getLoginAccount());
            // Reads the saved user straight from the app's preferences file, which checks what was
            // persisted rather than the user held in memory.
            String stored = app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("currentUser", null);
            GuGuUser saved = (GuGuUser) GuGuUser.jsonStrToObject(stored, GuGuUser.class);
            assertEquals(ann, saved.userId);
            assertEquals("secret", saved.passwd);

            // Running the start page with that intent checks that a logged-in user is sent on to
            // the main screen.
            Activity start = Robolectric.buildActivity(StartPageActivity.class, next).setup().get();
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aMissingPasswordAWrongOneAndThePrinterHotspotAreRefused() throws Exception {
        LoginActivity login = open(true);
        try (AppServer server = AppServer.start()) {
            server.accounts.register("13800000000", "secret", "Ann");
            type(login, R.id.et_phone_number, "13800000000");
            login.findViewById(R.id.sign_in_button).performClick();
            // An empty password is caught before any request, and the error text is the
            // required-field message followed by trailing spaces.
            assertEquals(login.getString(R.string.error_field_required) + "      ", error(login, R.id.password));
            assertNull(server.last("Login"));

            type(login, R.id.password, "wrong");
            login.findViewById(R.id.sign_in_button).performClick();
            AppStart.await(server, "Login");
            // The server turns down the wrong password, and the polling waits for the
            // incorrect-password error on the password field.
            AppStart.until(() -> login.getString(R.string.error_incorrect_password).equals(error(login, R.id.password)));
            // After the refusal no activity may start.
            assertNull(shadowOf(login).getNextStartedActivity());

            // A Wi-Fi connection whose SSID has the printer hotspot's form must stop sign-in and
            // show a toast.
            WifiInfo hotspot = ShadowWifiInfo.newInstance();
            shadowOf(hotspot).setSSID("memobird2-0001");
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
            // Emptied so that the check below sees only the calls made by this third click.
            server.calls.clear();
            login.findViewById(R.id.sign_in_button).performClick();
            assertEquals(login.getString(R.string.switch_to_network_print), ShadowToast.getTextOfLatestToast());
            // The refusal happens before any request leaves the app.
            assertTrue(server.calls.isEmpty());
        }
    }

    @Test
    public void aGoogleAccountIsSignedInThroughOpenLogin() throws Exception {
        LoginActivity login = open(true);
        try (AppServer server = AppServer.start()) {
            login.findViewById(R.id.tbGoogleLogin).performClick();
            // The intent the Google button started; its result is delivered back below.
            Intent signIn = shadowOf(login).getNextStartedActivity();

            // Google's sign-in screen returns the account; built here with the library's own JSON reader.
            GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"displayName\":\"Bo\","
                    + "\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}");
            try {
                shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
            } catch (IllegalStateException noPlayServices) {
                // Play services can't be had here, so the client never connects and the sign-out
                // that follows the hand-over to OpenLogin throws.
            }

            // The account's id, display name and the Google type reach the server as akey,
            // userName and authorType.
            JSONObject args = AppStart.await(server, "OpenLogin").args();
            assertEquals("g-42", args.getString("akey"));
            assertEquals(GuGuUser.LOGIN_GOOGLE, args.getInt("authorType"));
            assertEquals("Bo", args.getString("userName"));
            AppStart.until(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(StartPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // The logged-in user is also marked as a Google sign-in.
            assertEquals(GuGuUser.LOGIN_GOOGLE, GlobalInfo.getInstance().getCurrentUser().getOpenType());
        }
    }

    @Test
    public void aLineAccountIsSignedInThroughOpenLoginAndReachesTheMainScreen() throws Exception {
        LoginActivity login = open(true);
        try (AppServer server = AppServer.start()) {
            login.findViewById(R.id.tbLineLogin).performClick();
            // LINE's login screen runs and its result comes back to the login screen.
            Intent lineLogin = shadowOf(login).getNextStartedActivity();
            // LINE's authentication activity runs with the intent the button started and sets its
            // own result, whose id and display name match LineLoginApi's USER_ID and DISPLAY_NAME.
            Activity line = Robolectric.buildActivity(LineAuthenticationActivity.class, lineLogin).setup().get();
            // Hands that result code and intent back to the login screen as its activity result.
            shadowOf(login).receiveResult(lineLogin, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());

            JSONObject args = AppStart.await(server, "OpenLogin").args();
            assertEquals(LineLoginApi.USER_ID, args.getString("akey"));
            assertEquals(GuGuUser.LOGIN_LINE, args.getInt("authorType"));
            assertEquals(LineLoginApi.DISPLAY_NAME, args.getString("userName"));
            AppStart.until(() -> shadowOf(login).peekNextStartedActivity() != null);
            // AppStart.follow builds the started activity, and the LINE path must end on the main
            // screen.
            assertEquals(MainActivity.class, AppStart.follow(login).getClass());
            // The main screen's start-up requests end before the test does, so their answers can't reach the next test.
            AppStart.settle();
        }
    }

    @Test
    public void aFacebookAccountIsSignedInThroughOpenLogin() throws Exception {
        // Earlier tests' login screens are never destroyed: a fresh broadcast manager keeps their profile trackers out.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Cleared along with the broadcast manager, so no ProfileManager from an earlier test is
        // reused.
        ReflectionHelpers.setStaticField(ProfileManager.class, "instance", null);
        LoginActivity login = open(true);
        try (AppServer server = AppServer.start()) {
            login.findViewById(R.id.tbFacebookLogin).performClick();
            Intent signIn = shadowOf(login).getNextStartedActivity();

            // Facebook's sign-in screen returns the user's token, and its Graph API the profile (/me).
            AccessToken token = new AccessToken("t-1", app.getString(R.string.facebook_app_id), "fb-42",
                    Arrays.asList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
            // Puts the /me profile in the SDK's cache under the token string, and this entry
            // supplies the id and name checked below.
            ProfileInformationCache.putProfileInformation("t-1", new JSONObject("{\"id\":\"fb-42\",\"name\":\"Cy\"}"));
            // The request the login screen packed into the sign-in intent; the result must be
            // built from this same request.
            Object request = signIn.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // LoginClient.Result.createTokenResult is reached by reflection and pairs that request
            // with the token, forming the sign-in screen's answer.
            Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"), "createTokenResult",
                    ReflectionHelpers.ClassParameter.from(Class.forName("com.facebook.login.LoginClient$Request"), request),
                    ReflectionHelpers.ClassParameter.from(AccessToken.class, token));
            // Delivered under the key the Facebook login fragment reads its result from.
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", result));

            JSONObject args = AppStart.await(server, "OpenLogin").args();
            assertEquals("fb-42", args.getString("akey"));
            assertEquals(GuGuUser.LOGIN_FACEBOOK, args.getInt("authorType"));
            assertEquals("Cy", args.getString("userName"));
            AppStart.until(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(StartPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * A fixed phone width and native graphics give the labels a real text layout, so their
     * ellipsis counts mean something.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTwitterSignInThatCantReachTheServerStaysOnTheLoginScreen() throws Exception {
        // No server runs: OpenLogin fails.
        LoginActivity login = open(true);
        // Each provider's label fits its button at a phone's width.
        for (int id : new int[]{R.id.tbFacebookLogin, R.id.tbGoogleLogin, R.id.tbTwitterLogin, R.id.tbLineLogin, R.id.tbKakaoLogin}) {
            // Each provider button holds its label in a tv_button view.
            TextView label = login.findViewById(id).findViewById(R.id.tv_button);
            // No ellipsized characters on the first line means the label was not cut, and a
            // failure reports the label's text.
            assertEquals(label.getText().toString(), 0, label.getLayout().getEllipsisCount(0));
        }
        login.findViewById(R.id.tbTwitterLogin).performClick();

        // Polls until the latest dialog has closed, which marks the end of the failed attempt.
        AppStart.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed sign-in starts nothing, leaves the screen open and sets no current user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(GlobalInfo.getInstance().getCurrentUser());
    }

    @Test
    public void theAgreementComesBackUntilAcceptedAndItsLinksOpenThePages() throws Exception {
        LoginActivity login = open(false);
        // With the agreement off, opening the screen shows the agreement dialog.
        UserAgreementDialog agreement = latestAgreement();

        TextView text = agreement.findViewById(R.id.tv_message);
        // The message's clickable spans are its links; the first must open page type 0 and the
        // second type 1.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
        links[1].onClick(text);
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("type", -1));

        // dialog_btn_2 declines: the flag stays false and a hint dialog follows.
        agreement.findViewById(R.id.dialog_btn_2).performClick();
        assertFalse(SharedPreferenceUtils.getUserAgreement());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(login.getString(R.string.user_agreement_oppose_hint),
                ((TextView) hint.findViewById(R.id.tv_message)).getText().toString());
        // Acknowledging the hint brings the agreement dialog back.
        hint.findViewById(R.id.dialog_ok).performClick();

        UserAgreementDialog again = latestAgreement();
        assertTrue(again.isShowing());
        // dialog_btn_1 accepts, which stores the flag and closes the dialog.
        again.findViewById(R.id.dialog_btn_1).performClick();
        assertTrue(SharedPreferenceUtils.getUserAgreement());
        assertFalse(again.isShowing());
    }

    /**
     * Scans every shown dialog and keeps the last UserAgreementDialog, or returns null if there is
     * none; later matches overwrite earlier ones, so a dialog shown again is the one returned.
     */
    private static UserAgreementDialog latestAgreement() {
        UserAgreementDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog) latest = (UserAgreementDialog) dialog;
        }
        return latest;
    }
}
