/*
 * Opens the note editor for user 42 as a new note before each test, then inspects the Subview
 * stickers on its page after a tool is used. The voice test records through a local AppServer,
 * checks the QR sticker that comes back, and then checks that the QR and voice tools refuse a
 * second one. The QR test checks that blank text is refused. The web test feeds the capture
 * screen's result back to the editor by hand. The last test recreates the editor and counts its
 * icon panels.
 */
package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.ui.print.notebook.voice.VoicePaperEditActivity;
import shop.memobird.printer.ui.web.WebPrintActivity;
import shop.memobird.printer.widget.view.Subview;

/** The note editor's voice, web capture and QR tools and what they add to the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotebookStickersTest {

    /**
     * The editor under test, opened anew by setUp for each test.
     */
    private NotebookActivity note;

    @Before
    public void setUp() throws Exception {
        // The app keeps its WifiManager in a singleton: take this test's one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        // As the print tab's "new note" opens it.
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        note = (NotebookActivity) AppStart.start(new Intent(ApplicationProvider.getApplicationContext(), NotebookActivity.class)
                .putExtra("userId", 42).putExtra("insert_type", type));
    }

    /**
     * Only the page's direct children count, kept in child order.
     */
    private List<Subview> stickers() {
        List<Subview> found = new ArrayList<>();
        ViewGroup container = note.findViewById(R.id.rl_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Subview) found.add((Subview) container.getChildAt(i));
        }
        return found;
    }

    @Test
    public void theVoiceNotesAddressBecomesItsQrStickerAndNoSecondOneIsAllowed() throws Exception {
        Activity voice;
        // The server is closed once the editor has the result back, so the sticker checks below
        // run after it is gone.
        try (AppServer server = AppServer.start()) {
            note.findViewById(R.id.tb_voice).performClick();
            voice = StartTest.reach(note, VoicePaperEditActivity.class);
            assertEquals(42, voice.getIntent().getIntExtra(StaticCode.fromUserId, 0));
            voice.findViewById(R.id.voice_edit_record_btn).performClick(); // record
            // Idling between the two taps lets the recording start before it is stopped.
            AppStart.idle();
            voice.findViewById(R.id.voice_edit_record_btn).performClick(); // stop
            voice.findViewById(R.id.tv_right).performClick();
            // Waits for the voice screen to finish so its result intent is set, then hands it back
            // to the editor.
            AppStart.until(voice::isFinishing);
            AppStart.follow(voice);
        }

        assertEquals(1, stickers().size());
        assertEquals(8, stickers().get(0).getData().getStickerType());
        // The sticker's content is the address the voice screen returned under voiceCodeUrl.
        assertEquals(shadowOf(voice).getResultIntent().getStringExtra(StaticCode.voiceCodeUrl), stickers().get(0).getData().getContent());

        note.findViewById(R.id.tb_qr).performClick();
        // With the voice sticker on the page the QR tool refuses, so the voice sticker counts
        // toward the QR limit.
        assertEquals(note.getString(R.string.over_max_qr), ShadowToast.getTextOfLatestToast());
        note.findViewById(R.id.tb_voice).performClick();
        // The voice tool now starts nothing either.
        assertNull(shadowOf(note).getNextStartedActivity());
    }

    @Test
    public void theQrDialogAddsAQrStickerOfTheText() {
        note.findViewById(R.id.tb_qr).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  ");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(note.getString(R.string.qr_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(stickers().isEmpty());

        note.findViewById(R.id.tb_qr).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("hello");
        dialog.findViewById(R.id.dialog_ok).performClick();

        assertEquals(1, stickers().size());
        // A QR code from the dialog is sticker type 3, while the voice one is type 8.
        assertEquals(3, stickers().get(0).getData().getStickerType());
        assertEquals("hello", stickers().get(0).getData().getContent());
    }

    @Test
    public void aWebCaptureOpensTheImageEditorToInsertIt() throws Exception {
        note.findViewById(R.id.tb_web).performClick();
        Activity capture = StartTest.reach(note, WebPrintActivity.class);
        // The page's area (the WebView itself measures 0 under Robolectric) takes most of the screen.
        assertTrue(capture.findViewById(R.id.layout_content).getHeight() > capture.getWindow().getDecorView().getHeight() / 2);

        // What the capture screen returns (its WebView measures 0, so it captures nothing here).
        Intent result = new Intent().putExtra("imageUriKey", "file:///cache/web.jpg")
                .putExtra("fromActivity", WebPrintActivity.class.getSimpleName());
        // receiveResult delivers the result to the editor as if the capture screen had returned it
        // for its own starting intent.
        shadowOf(note).receiveResult(capture.getIntent(), Activity.RESULT_OK, result);

        Intent image = shadowOf(note).getNextStartedActivity();
        assertNotNull(image);
        assertEquals(PrintImageActivity.class.getName(), image.getComponent().getClassName());
        // The capture's Uri string passes on unchanged as the image screen's imageUri, flagged as
        // an insert into the note.
        assertEquals(result.getStringExtra("imageUriKey"), image.getStringExtra("imageUri"));
        assertTrue(image.getBooleanExtra("isInsertImage", false));
    }

    @Test
    public void aReCreatedEditorAddsEachToolOnce() {
        // Built from the same intent as the editor that setUp opened.
        ActivityController<NotebookActivity> again = Robolectric.buildActivity(NotebookActivity.class, note.getIntent()).setup();
        again.get().findViewById(R.id.tb_material).performClick();
        // The tap above adds the icon panel to the tool area, and the recreation restores the
        // attached fragments; the count below shows the second tap adds no further panel.
        AppStart.reCreate(again, R.id.ll_tool_content);
        again.get().findViewById(R.id.tb_material).performClick();
        AppStart.idle();

        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream().filter(tool -> tool instanceof GetIconFragment).count());
    }
}
