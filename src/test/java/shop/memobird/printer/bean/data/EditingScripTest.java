/*
 * Drives EditingScrip as the editor does: set the recipient user and device, set the text, call
 * makeScrip to build the print command, then call printScrip to send it. The first test runs
 * against the local AppServer. It checks the SendNoticeMsg call and the text the server kept for
 * the job. The second builds a command with no device and reads its text straight from
 * getCommandData without sending. textOf is what both tests use to turn a job's textList back into
 * readable text.
 */
package shop.memobird.printer.bean.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;

/** A scrip to a friend's printer goes to the server as "sendpaper", then the friend is told by SendNoticeMsg. */
@RunWith(RobolectricTestRunner.class)
public class EditingScripTest {

    /** The text items of a print job's item list, decoded and joined. */
    public static String textOf(JSONArray items) throws Exception {
        // Only items whose printType is 1 hold text. Their basetext is Base64 of UTF-8 bytes,
        // decoded and appended in list order, so other item types are skipped and an empty list
        // gives "".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("printType") == 1) {
                text.append(new String(Base64.decode(items.getJSONObject(i).getString("basetext"), Base64.DEFAULT), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    @Test
    public void aScripToAFriendIsSentThroughTheServerAndTheFriendIsNotified() throws Exception {
        // The field is static and outlives a test, so it is cleared to start without a WifiAdmin
        // instance left by an earlier test.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        try (AppServer server = AppServer.start()) {
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(me);
            GuGuUser friend = BaseData.jsonStrToObject(server.accounts.register("2025550102", "secret2", "Bob").toString(), GuGuUser.class);
            // Bob's Bluetooth printer: its scrips wait on the server under the print id that the notice carries.
            assertEquals(1, new WebService().bindDevice(friend.userId, "GOB0000001"));
            Device printer = BaseData.jsonStrToObject(new WebService().getDeviceByGuid("GOB0000001"), Device.class);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setTheme(R.style.AppTheme);

            EditingScrip scrip = EditingScrip.getInstance(activity);
            scrip.setOnCodeListener(null);
            scrip.setToUser(friend);
            scrip.setToDevice(printer);
            scrip.setEditContent("Hello Bob");
            scrip.makeScrip(activity);
            // The send finishes in the background, so the test waits on the server for the
            // SendNoticeMsg call rather than checking right after printScrip returns.
            scrip.printScrip(activity, activity, null);

            JSONObject notice = AppStart.await(server, "SendNoticeMsg").args();
            assertEquals(friend.userId, notice.getInt("toUserID"));
            assertEquals(me.userId, notice.getInt("userID"));
            assertEquals("GOB0000001", notice.getString("deviceId"));
            // The notice's printTableID is the key the server keeps the scrip under. Fetching by
            // it and decoding its textList proves the text itself arrived, not just the notice.
            String kept = new WebService().getCarryScrip(notice.getInt("printTableID"));
            String text = textOf(new JSONObject(kept).getJSONObject("content").getJSONArray("textList"));
            assertTrue(text, text.contains("Hello Bob"));
            // The success toast is checked last, once the server has already answered.
            assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aTextWithAnUnclosedTagHeadIsKeptAsText() throws Exception {
        GuGuUser me = BaseData.jsonStrToObject("{\"userId\":7,\"userName\":\"Ann\"}", GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(me);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditingScrip scrip = EditingScrip.getInstance(activity);
        scrip.setToUser(me);
        // With no device set, makeScrip still builds the command; it is read back from
        // getCommandData and never sent.
        scrip.setToDevice(null);
        // "<scripture" opens like a tag but never closes, so makeScrip must keep it as plain text
        // instead of dropping it as markup.
        scrip.setEditContent("Read the <scripture");
        scrip.makeScrip(activity);

        String text = textOf(new JSONObject(scrip.getCommandData().toJson()).getJSONObject("content").getJSONArray("textList"));
        assertTrue(text, text.contains("<scripture"));
    }
}
