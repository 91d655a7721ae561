package shop.memobird.printer.ui.print.notebook.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shop.memobird.printer.R;

/**
 * J26: recording through the platform's MediaRecorder (Robolectric's shadow records no sound, so the
 * recording is always too short) ends in the too-short notice instead of an upload.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePaperEditActivityTest {

    @Test
    public void aRecordingOfNoLengthIsRefusedAsTooShort() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, VoicePaperEditActivity.class)
                .putExtra(StaticCode.fromUserId, 42).putExtra(StaticCode.toUserId, 42);
        VoicePaperEditActivity voice = Robolectric.buildActivity(VoicePaperEditActivity.class, intent).setup().get();

        voice.findViewById(R.id.voice_edit_record_btn).performClick(); // start
        shadowOf(android.os.Looper.getMainLooper()).idle();
        voice.findViewById(R.id.voice_edit_record_btn).performClick(); // stop
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(voice.getString(R.string.voice_short_alert), message.getText().toString());
    }
}
