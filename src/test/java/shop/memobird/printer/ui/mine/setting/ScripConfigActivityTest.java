/*
 * Covers the scrip settings screen. Tapping the header or footer switch sends ModifyUserInfo with
 * the inverted flag and updates that preview row, a refused change leaves the row as it was, and
 * the signature screen sends trimmed text that then shows on the config screen. Each test starts
 * from a fresh server with one registered account, whose header flag the setup turns off, and a
 * config activity built with that account as the current user. Calls made during setup are
 * cleared, so each await sees only the test's own requests.
 */
package shop.memobird.printer.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.user.userinfo.ScripSignActivity;
import shop.memobird.printer.widget.view.TitleBarView;

/** Scrip header, footer and signature: ScripConfigActivity (opened by SettingActivity's scrip row). */
@RunWith(RobolectricTestRunner.class)
public class ScripConfigActivityTest {

    private AppServer server;
    /**
     * The same object is handed to GlobalInfo, so the tests can poll its flags after the screen
     * changes them.
     */
    private GuGuUser user;
    private ScripConfigActivity config;

    /** Signed in with the header off and the footer on. */
    @Before
    public void open() throws Exception {
        server = AppServer.start();
        int id = server.accounts.register("2025550101", "secret1", "Ann").getInt("userId");
        // The header is turned off on the server before the account is read back, so the bean, and
        // with it the built screen, starts with the header row invisible.
        new WebService().modifyUserInfo(id, "showPaperHead", "0");
        // The server's account JSON is parsed into the app's user bean, which carries the flags
        // the screen reads.
        user = BaseData.jsonStrToObject(server.accounts.user(id).toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        config = Robolectric.buildActivity(ScripConfigActivity.class).setup().get();
        // Without this, the ModifyUserInfo sent by the setup would satisfy the first await in a
        // test.
        server.calls.clear();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void eachSwitchSendsTheOppositeFlagAndShowsTheResult() throws Exception {
        assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());

        // The header is off, so this switch is expected to send "1" for showPaperHead.
        config.findViewById(R.id.iv_set_time_tag).performClick();
        AppServer.Call head = AppStart.await(server, "ModifyUserInfo");
        assertEquals("showPaperHead", head.args().getString("property"));
        assertEquals("1", head.args().getString("propertyValue"));
        // The flag flips only after the asynchronous reply arrives, so the test polls the user
        // bean before it checks the row.
        AppStart.until(user::hasScripHead);
        assertEquals(View.VISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());

        server.calls.clear();
        // The footer starts on, so this switch sends "0" for showPaperFoot and hides the tail row.
        config.findViewById(R.id.iv_set_logo_tag).performClick();
        AppServer.Call foot = AppStart.await(server, "ModifyUserInfo");
        assertEquals("showPaperFoot", foot.args().getString("property"));
        assertEquals("0", foot.args().getString("propertyValue"));
        AppStart.until(() -> !user.hasScripTail());
        assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_tail).getVisibility());
        // Kept for the next start.
        assertTrue(GuGuUser.getCurrentUser(config).hasScripHead());
    }

    @Test
    public void aRefusedSwitchStaysAsItWas() throws Exception {
        // A fresh server knows no account: the change is refused.
        server.close();
        server = AppServer.start();
        config.findViewById(R.id.iv_set_time_tag).performClick();
        // The await only shows that the request went out; the refusal itself is seen when the
        // loading dialog closes.
        AppStart.await(server, "ModifyUserInfo");
        // The task closes its loading dialog when the answer is in.
        AppStart.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        // After the refusal both the bean flag and the row keep their starting state: header off
        // and row invisible.
        assertFalse(user.hasScripHead());
        assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());
    }

    @Test
    public void theSignatureIsSentAndShownOnTheSettings() throws Exception {
        // The signature row opens ScripSignActivity, which StartTest.reach returns once it is
        // running.
        config.findViewById(R.id.rl_set_sign).performClick();
        Activity sign = StartTest.reach(config, ScripSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_signatrue)).setText(" Hello ");
        ((TitleBarView) sign.findViewById(R.id.titleBar)).getRightOptionTv().performClick();

        AppServer.Call call = AppStart.await(server, "ModifyUserInfo");
        assertEquals("Signature", call.args().getString("property"));
        // " Hello " was typed, but "Hello" is sent, so the surrounding spaces are trimmed before
        // sending.
        assertEquals("Hello", call.args().getString("propertyValue"));
        // The sign screen finishes after the reply; AppStart.follow(sign) is then called before
        // the config screen's signature text is read.
        AppStart.until(sign::isFinishing);
        AppStart.follow(sign);
        assertEquals("Hello", ((TextView) config.findViewById(R.id.tv_set_sign)).getText().toString());
    }
}
