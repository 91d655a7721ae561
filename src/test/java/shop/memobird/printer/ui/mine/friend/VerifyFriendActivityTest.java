/*
 * Tests VerifyFriendActivity, which sends a friend request with a verify message to another user
 * on a local AppServer. The screen is opened from the intent its own startAction builds, so the
 * extras it reads are the ones it sets. A send must produce a SendAddFriendMsg call with both ids
 * and a dialog whose OK closes the screen, while a blank message must be stopped with a field
 * error before any call.
 */
package shop.memobird.printer.ui.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** VerifyFriendActivity, which nothing opens in the tree: the verify message it sends. */
@RunWith(RobolectricTestRunner.class)
public class VerifyFriendActivityTest {

    private AppServer server;
    private GuGuUser user;
    private int cat;
    /**
     * Built in open() from the captured intent, so every test starts on a new screen.
     */
    private Activity verify;

    @Before
    public void open() throws Exception {
        server = AppServer.start();
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        cat = server.accounts.register("2025550102", "secret2", "Cat").getInt("userId");
        // A bare Activity serves only as the caller, so the intent startAction starts can be read
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyFriendActivity.startAction(caller, cat);
        // Feeding the captured intent back in gives the screen the target user id passed to
        // startAction.
        verify = Robolectric.buildActivity(VerifyFriendActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void theMessageGoesToTheUserAndOkCloses() throws Exception {
        verify.findViewById(R.id.tv_right).performClick();

        // Blocks until the server has the call, then checks that it goes from the signed-in user
        // to the target.
        AppServer.Call call = AppStart.await(server, "SendAddFriendMsg");
        assertEquals(user.userId, call.args().getInt("userID"));
        assertEquals(cat, call.args().getInt("toUserID"));
        // Polled until the dialog exists and holds its OK button, since it appears only after the
        // server replies.
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Pressing OK in the dialog finishes the screen.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        EditText content = verify.findViewById(R.id.et_verify_content);
        // Whitespace only, so the check must trim before it counts the message as empty.
        content.setText("  ");
        verify.findViewById(R.id.tv_right).performClick();

        assertEquals(verify.getString(R.string.hint_verify_should_no_null), content.getError().toString());
        // server.last gives null when no call of that name arrived, which shows nothing was sent.
        assertNull(server.last("SendAddFriendMsg"));
    }
}
