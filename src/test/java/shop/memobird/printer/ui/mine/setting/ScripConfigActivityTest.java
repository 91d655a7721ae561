package shop.memobird.printer.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.userinfo.ScripSignActivity;
import shop.memobird.printer.widget.view.TitleBarView;

/** J13 scrip header, footer and signature: ScripConfigActivity (opened by SettingActivity's scrip row). */
@RunWith(RobolectricTestRunner.class)
public class ScripConfigActivityTest {

    private GuGuUser user;
    private ScripConfigActivity config;

    @Before
    public void open() {
        user = new GuGuUser();
        user.userId = 42;
        user.showPaperHead = 0;
        user.showPaperFoot = 1;
        GlobalInfo.getInstance().setCurrentUser(user);
        config = Robolectric.buildActivity(ScripConfigActivity.class).setup().get();
    }

    @Test
    public void eachSwitchSendsTheOppositeFlagAndShowsTheResult() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("ModifyUserInfo", "{\"code\":1}");
            assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());

            config.findViewById(R.id.iv_set_time_tag).performClick();
            FakeServer.Call head = server.await("ModifyUserInfo");
            assertEquals("showPaperHead", head.args().getString("property"));
            assertEquals("1", head.args().getString("propertyValue"));
            FakeServer.until(user::hasScripHead);
            assertEquals(View.VISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());

            server.calls.clear();
            config.findViewById(R.id.iv_set_logo_tag).performClick();
            FakeServer.Call foot = server.await("ModifyUserInfo");
            assertEquals("showPaperFoot", foot.args().getString("property"));
            assertEquals("0", foot.args().getString("propertyValue"));
            FakeServer.until(() -> !user.hasScripTail());
            assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_tail).getVisibility());
            // Kept for the next start.
            assertTrue(GuGuUser.getCurrentUser(config).hasScripHead());
        }
    }

    @Test
    public void aRefusedSwitchStaysAsItWas() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("ModifyUserInfo", "{\"code\":0}");
            config.findViewById(R.id.iv_set_time_tag).performClick();
            server.await("ModifyUserInfo");
            // The task closes its loading dialog when the answer is in.
            FakeServer.until(() -> !ShadowDialog.getLatestDialog().isShowing());

            assertFalse(user.hasScripHead());
            assertEquals(View.INVISIBLE, config.findViewById(R.id.ll_scrip_head).getVisibility());
        }
    }

    @Test
    public void theSignatureIsSentAndShownOnTheSettings() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("ModifyUserInfo", "{\"code\":1}");
            config.findViewById(R.id.rl_set_sign).performClick();
            Intent next = shadowOf(config).getNextStartedActivityForResult().intent;
            Activity sign = Robolectric.buildActivity(ScripSignActivity.class, next).setup().get();
            ((EditText) sign.findViewById(R.id.et_signatrue)).setText(" Hello ");
            ((TitleBarView) sign.findViewById(R.id.titleBar)).getRightOptionTv().performClick();

            FakeServer.Call call = server.await("ModifyUserInfo");
            assertEquals("Signature", call.args().getString("property"));
            assertEquals("Hello", call.args().getString("propertyValue"));
            FakeServer.until(sign::isFinishing);
            shadowOf(config).receiveResult(next, shadowOf(sign).getResultCode(), null);
            assertEquals("Hello", ((TextView) config.findViewById(R.id.tv_set_sign)).getText().toString());
        }
    }
}
