/*
 * Runs the voice-info upload task with no server started and checks that its callback still
 * arrives, carrying a null result.
 */
package shop.memobird.printer.ui.print.notebook.voice;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.AppStart;

/** With the server unreachable, the voice note is not registered (VoicePaperEditActivityTest registers one). */
@RunWith(RobolectricTestRunner.class)
public class UploadvoiceInfoTaskTest {

    private final UploadVoiceInfoResult[] result = new UploadVoiceInfoResult[1];
    private final boolean[] done = new boolean[1];

    private void register() {
        new UploadvoiceInfoTask(42, 7, "voice_1.aac", "Hi", 3, r -> {
            result[0] = r;
            done[0] = true;
        }).execute();
        // Waits until the callback sets done; result is written first, so it is in place when the
        // assertion reads it.
        AppStart.until(() -> done[0]);
    }

    @Test
    public void withTheServerUnreachableThereIsNoResult() {
        register();
        assertNull(result[0]);
    }
}
