/*
 * Drives the add-friend verify screen against the local app server. It registers two accounts,
 * makes the first the current user and opens the screen with the second one's id in the intent. It
 * then checks that the send button posts SendAddFriendMsg carrying both ids, and that confirming
 * the dialog which follows finishes the activity.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.qr.NewQrScanActivity;

/** The verify page on its own, as a voice-note web page opens it for a user who is no friend yet. */
@RunWith(RobolectricTestRunner.class)
public class GGQAddFriendActivityTest {

    @Test
    public void theVerifyMessageGoesToThatUserAndTheScreenCloses() throws Exception {
        // The try-with-resources block closes the server even when an assertion fails.
        try (AppServer server = AppServer.start()) {
            // The register reply is parsed into a GuGuUser, so its userId is the value the server
            // later records as the sender.
            GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(user);
            // Only the second account's id is kept; it is the recipient passed through the intent
            // under "userId".
            int cat = server.accounts.register("2025550102", "secret2", "Cat").getInt("userId");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GGQAddFriendActivity.class)
                    .putExtra("userId", cat).putExtra("activity_add_friend", NewQrScanActivity.TAG);
            ActivityController<GGQAddFriendActivity> screen = Robolectric.buildActivity(GGQAddFriendActivity.class, intent).setup();
            // Re-created by the system (a restored process), it holds its one page.
            assertEquals(1, AppStart.reCreate(screen, R.id.layout_content));
            Activity verify = screen.get();
            // tv_right is the control that sends the verify message.
            verify.findViewById(R.id.tv_right).performClick();

            // await returns the recorded call of that name, so the assertions below read the
            // arguments the server actually received.
            AppServer.Call call = AppStart.await(server, "SendAddFriendMsg");
            assertEquals(user.userId, call.args().getInt("userID"));
            assertEquals(cat, call.args().getInt("toUserID"));
            // The confirm dialog shows up asynchronously, so the test polls until the latest
            // dialog exists and has its OK button before clicking it.
            AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            // isFinishing turns true once finish() has been called, even though the controller has
            // not destroyed the activity.
            assertTrue(verify.isFinishing());
        }
    }
}
