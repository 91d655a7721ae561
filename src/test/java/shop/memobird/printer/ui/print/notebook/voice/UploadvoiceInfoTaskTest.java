package shop.memobird.printer.ui.print.notebook.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.common.GlobalInfo;

/**
 * J26: after the recording is stored (Azure, which can't be had here), the voice note is registered
 * with the server; its answer is the address the note shows as a QR sticker (NotebookStickersTest).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadvoiceInfoTaskTest {

    private final UploadVoiceInfoResult[] result = new UploadVoiceInfoResult[1];
    private final boolean[] done = new boolean[1];

    private void register() {
        new UploadvoiceInfoTask(42, 7, "voice_1.aac", "Hi", 3, r -> {
            result[0] = r;
            done[0] = true;
        }).execute();
        AppStart.until(() -> done[0]);
    }

    @Test
    public void theServerRegistersTheVoiceNoteAndReturnsItsAddress() throws Exception {
        try (AppServer server = AppServer.start()) {
            register();
            JSONObject sent = server.last("addVoicePaper").args();
            assertEquals("voice_1.aac", sent.getString("alySourcesName"));
            assertEquals(7, sent.getInt("toUserId"));
            assertEquals(3, sent.getInt("voiceTime"));
            assertTrue(result[0].getReturnData(), result[0].getReturnData().startsWith(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/voice/"));
        }
    }

    @Test
    public void withTheServerUnreachableThereIsNoResult() {
        register();
        assertNull(result[0]);
    }
}
