package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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

/** J64: VerifyFriendActivity, which nothing opens in the tree: the verify message it sends. */
@RunWith(RobolectricTestRunner.class)
public class VerifyFriendActivityTest {

    private Activity verify;

    @Before
    public void open() {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyFriendActivity.startAction(caller, 7);
        verify = Robolectric.buildActivity(VerifyFriendActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theMessageGoesToTheUserAndOkCloses() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("SendAddFriendMsg", "{\"code\":0}");
            verify.findViewById(R.id.tv_right).performClick();

            FakeServer.Call call = server.await("SendAddFriendMsg");
            assertEquals(42, call.args().getInt("userID"));
            assertEquals(7, call.args().getInt("toUserID"));
            FakeServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            assertTrue(verify.isFinishing());
        }
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            EditText content = verify.findViewById(R.id.et_verify_content);
            content.setText("  ");
            verify.findViewById(R.id.tv_right).performClick();

            assertEquals(verify.getString(R.string.hint_verify_should_no_null), content.getError().toString());
            assertNull(server.last("SendAddFriendMsg"));
        }
    }
}
