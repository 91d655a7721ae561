/*
 * Drives the voice note editor with Robolectric against an in-process AppServer. The editor opens
 * from the notebook's voice tool, records, plays back and sends, and the test checks the server's
 * addVoicePaper arguments and the uploaded file. The URL the editor returns must then show up as
 * the newest sticker in the notebook. A second test builds the editor directly and stops a
 * recording at once, expecting the too-short dialog.
 */
package shop.memobird.printer.ui.print.notebook.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.widget.view.Subview;

/**
 * A voice note, recorded on the phone's microphone (its stand-in), played, uploaded and registered
 * with the server, whose answer is the address that the note shows as a QR sticker; a recording of
 * no length is refused as too short.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePaperEditActivityTest {

    @Test
    public void aVoiceNoteIsRecordedPlayedAndUploadedAndItsAddressBecomesTheNotesQrSticker() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (AppServer server = AppServer.start()) {
            // A fresh account on the test server, parsed from its JSON and set as the current
            // user.
            GuGuUser ann = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(ann);
            InsertNotebookType type = new InsertNotebookType();
            type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
            // The notebook opens in insert mode for the user's own id; tapping its voice tool
            // starts the editor, which AppStart.follow then returns.
            Activity note = AppStart.start(new Intent(app, NotebookActivity.class).putExtra("userId", ann.userId).putExtra("insert_type", type));
            note.findViewById(R.id.tb_voice).performClick();
            Activity voice = AppStart.follow(note);

            View button = voice.findViewById(R.id.voice_edit_record_btn);
            TextView state = voice.findViewById(R.id.voice_edit_start_tv);
            button.performClick(); // record for 5 s
            // Idling lets the recording clock run; the count checked after stopping expects five
            // seconds of it.
            AppStart.idle();
            button.performClick(); // stop
            assertEquals("5s", ((TextView) voice.findViewById(R.id.voice_edit_time_count)).getText().toString());
            button.performClick(); // play to its end
            assertEquals(voice.getString(R.string.voice_play_pause), state.getText().toString());
            // Playback has to reach its end before the label turns back to play; the test idles
            // twice for that.
            AppStart.idle();
            AppStart.idle();
            assertEquals(voice.getString(R.string.voice_play), state.getText().toString());

            ((EditText) voice.findViewById(R.id.voice_paper_edit_text)).setText("Hi");
            voice.findViewById(R.id.tv_right).performClick();
            // Waits for the editor's addVoicePaper call and returns its JSON arguments: the length
            // in seconds and the sender's id.
            JSONObject sent = AppStart.await(server, "addVoicePaper").args();
            assertEquals(5, sent.getInt("voiceTime"));
            assertEquals(ann.userId, sent.getInt("fromUserId"));
            // The file name the app sent is fetched back from the server; a non-empty body shows
            // the recording was stored before it was registered.
            URL recording = new URL(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/" + sent.getString("alySourcesName"));
            assertTrue(recording.openStream().readAllBytes().length > 0);
            // The editor finishes once the server answers; following it brings its result back to
            // the notebook.
            AppStart.until(voice::isFinishing);
            AppStart.follow(voice);

            ViewGroup stickers = note.findViewById(R.id.rl_container);
            Subview sticker = (Subview) stickers.getChildAt(stickers.getChildCount() - 1);
            assertEquals(8, sticker.getData().getStickerType());
            // The newest sticker's content is the voiceCodeUrl extra the editor returned.
            assertEquals(shadowOf(voice).getResultIntent().getStringExtra(StaticCode.voiceCodeUrl), sticker.getData().getContent());
            assertTrue(sticker.getData().getContent().startsWith("http://www.memobird.cn/voice/"));
        }
    }

    @Test
    public void aRecordingOfNoLengthIsRefusedAsTooShort() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, VoicePaperEditActivity.class)
                .putExtra(StaticCode.fromUserId, 42).putExtra(StaticCode.toUserId, 42);
        // Built straight from an intent whose sender and recipient are both 42, with the
        // microphone permission already granted.
        VoicePaperEditActivity voice = Robolectric.buildActivity(VoicePaperEditActivity.class, intent).setup().get();

        voice.findViewById(R.id.voice_edit_record_btn).performClick(); // start
        // Idling between start and stop lets the start complete while no recording time passes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        voice.findViewById(R.id.voice_edit_record_btn).performClick(); // stop
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The refusal is the latest dialog; its message view holds the too-short text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(voice.getString(R.string.voice_short_alert), message.getText().toString());
    }
}
