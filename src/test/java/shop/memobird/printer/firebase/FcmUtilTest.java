package shop.memobird.printer.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J69: the push token upload (no in-tree caller) sends the token for the user's number as modifyUserFcmToken. */
@RunWith(RobolectricTestRunner.class)
public class FcmUtilTest {

    @Test
    public void theTokenIsUploadedForTheUsersNumberAndAClearedOrRefusedTokenIsReported() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        user.ggNumber = "123456";
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> kept = new AtomicReference<>();
        AtomicReference<Boolean> cleared = new AtomicReference<>();
        AtomicReference<Boolean> refused = new AtomicReference<>();
        try (FakeServer server = FakeServer.start()) {
            server.on("modifyUserFcmToken", "{\"code\":1}");
            FcmUtil.uploadFireBaseToken(activity, "tok-1", kept::set, null);
            JSONObject sent = server.await("modifyUserFcmToken").args();
            assertEquals(123456, sent.getInt("ggNumber"));
            assertEquals("tok-1", sent.getString("accessToken"));

            // An empty token clears it; the caller hears that it is gone. The tasks run one after
            // another, so the first one has answered by then: an accepted token reports nothing.
            FcmUtil.uploadFireBaseToken(activity, "", cleared::set, null);
            FakeServer.until(() -> cleared.get() != null);
            assertTrue(cleared.get());
            assertNull(kept.get());

            server.on("modifyUserFcmToken", "{\"code\":0}");
            FcmUtil.uploadFireBaseToken(activity, "tok-2", refused::set, null);
            FakeServer.until(() -> refused.get() != null);
            assertTrue(refused.get());
        }
    }
}
