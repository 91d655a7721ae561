package shop.memobird.printer.ui.print.notebook.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.FakeServer;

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
        FakeServer.until(() -> done[0]);
    }

    @Test
    public void theServerRegistersTheVoiceNoteAndReturnsItsAddress() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("addVoicePaper", "{\"code\":1,\"returnData\":\"http://127.0.0.1:8080/voice/9\"}");
            register();
            JSONObject sent = server.last("addVoicePaper").args();
            assertEquals("voice_1.aac", sent.getString("alySourcesName"));
            assertEquals(7, sent.getInt("toUserId"));
            assertEquals(3, sent.getInt("voiceTime"));
            assertEquals("http://127.0.0.1:8080/voice/9", result[0].getReturnData());
        }
    }

    @Test
    public void aRefusalWithoutAnAddressGivesNoResult() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("addVoicePaper", "{\"code\":0}");
            register();
            assertNull(result[0]);
        }
    }
}
