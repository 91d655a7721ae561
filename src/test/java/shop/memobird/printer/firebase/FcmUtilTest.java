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
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** A token refresh after the start logs the token; the upload (no in-tree caller) sends it for the user's number as modifyUserFcmToken. */
@RunWith(RobolectricTestRunner.class)
public class FcmUtilTest {

    @Test
    public void aTokenRefreshAfterTheStartLogsTheTokenThatFirebaseGives() throws Exception {
        try (AppServer server = AppServer.start()) {
            StartTest.signedIn(server, "2025550101", "Ann"); // the main screen sets Firebase up
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
            // Firebase can't be reached here: it gives no token.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("firebase--");
            assertEquals("firebase token--null", logs.get(logs.size() - 1).msg);
        }
    }

    @Test
    public void theTokenIsUploadedForTheUsersNumberAndAClearedOrRefusedTokenIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> kept = new AtomicReference<>();
        AtomicReference<Boolean> cleared = new AtomicReference<>();
        AtomicReference<Boolean> refused = new AtomicReference<>();
        AppServer server = AppServer.start();
        try {
            GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
            FcmUtil.uploadFireBaseToken(activity, "tok-1", kept::set, null);
            JSONObject sent = AppStart.await(server, "modifyUserFcmToken").args();
            assertEquals(Integer.parseInt(user.ggNumber), sent.getInt("ggNumber"));
            assertEquals("tok-1", sent.getString("accessToken"));

            // An empty token clears it; the caller hears that it is gone. The tasks run one after
            // another, so the first one has answered by then: an accepted token reports nothing.
            FcmUtil.uploadFireBaseToken(activity, "", cleared::set, null);
            AppStart.until(() -> cleared.get() != null);
            assertTrue(cleared.get());
            assertNull(kept.get());

            // A fresh server knows no account: the number is refused.
            server.close();
            server = AppServer.start();
            FcmUtil.uploadFireBaseToken(activity, "tok-2", refused::set, null);
            AppStart.until(() -> refused.get() != null);
            assertTrue(refused.get());
            AppStart.await(server, "modifyUserFcmToken");
        } finally {
            server.close();
        }
    }
}
