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

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;

/** J19: a scrip to a friend's printer goes to the server as "sendpaper", then the friend is told by SendNoticeMsg. */
@RunWith(RobolectricTestRunner.class)
public class EditingScripTest {

    @Test
    public void aScripToAFriendIsSentThroughTheServerAndTheFriendIsNotified() throws Exception {
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        GuGuUser friend = new GuGuUser();
        friend.userId = 77;
        friend.userName = "Bob";
        Device printer = new Device();
        printer.setGuid("G77");
        printer.setType(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);

        EditingScrip scrip = EditingScrip.getInstance(activity);
        scrip.setOnCodeListener(null);
        scrip.setToUser(friend);
        scrip.setToDevice(printer);
        scrip.setEditContent("Hello Bob");
        scrip.makeScrip(activity);
        try (FakeServer server = FakeServer.start()) {
            server.on("sendpaper", "{\"code\":1,\"PrintContentID\":7}").on("SendNoticeMsg", "{\"code\":1}");

            scrip.printScrip(activity, activity, null);

            JSONObject notice = server.await("SendNoticeMsg").args();
            assertEquals(77, notice.getInt("toUserID"));
            assertEquals(42, notice.getInt("userID"));
            assertEquals("G77", notice.getString("deviceId"));
            JSONObject paper = server.last("sendpaper").args();
            assertEquals("sendpaper", paper.getString("datatype"));
            JSONArray items = paper.getJSONObject("content").getJSONObject("content").getJSONArray("textList");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getInt("printType") == 1) {
                    text.append(new String(Base64.decode(items.getJSONObject(i).getString("basetext"), Base64.DEFAULT), StandardCharsets.UTF_8));
                }
            }
            assertTrue(text.toString(), text.toString().contains("Hello Bob"));
            assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        }
    }
}
