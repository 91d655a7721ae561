package shop.memobird.printer.gugucircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.qr.NewQrScanActivity;

/** J64: the verify page on its own, as a voice-note web page opens it for a user who is no friend yet. */
@RunWith(RobolectricTestRunner.class)
public class GGQAddFriendActivityTest {

    @Test
    public void theVerifyMessageGoesToThatUserAndTheScreenCloses() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GGQAddFriendActivity.class)
                .putExtra("userId", 7).putExtra("activity_add_friend", NewQrScanActivity.TAG);
        try (FakeServer server = FakeServer.start()) {
            server.on("SendAddFriendMsg", "{\"code\":8}");
            Activity verify = Robolectric.buildActivity(GGQAddFriendActivity.class, intent).setup().get();
            verify.findViewById(R.id.tv_right).performClick();

            FakeServer.Call call = server.await("SendAddFriendMsg");
            assertEquals(42, call.args().getInt("userID"));
            assertEquals(7, call.args().getInt("toUserID"));
            FakeServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            assertTrue(verify.isFinishing());
        }
    }
}
