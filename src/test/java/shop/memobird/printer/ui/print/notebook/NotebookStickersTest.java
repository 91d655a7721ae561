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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.ui.print.notebook.voice.VoicePaperEditActivity;
import shop.memobird.printer.ui.web.WebPrintActivity;
import shop.memobird.printer.widget.view.Subview;

/** J26, J27, J28: the note editor's voice, web capture and QR tools and what they add to the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotebookStickersTest {

    private NotebookActivity note;

    @Before
    public void setUp() {
        // The app keeps its WifiManager in a singleton: take this test's one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        // As the print tab's "new note" opens it.
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NotebookActivity.class)
                .putExtra("userId", 42).putExtra("insert_type", type);
        ActivityController<NotebookActivity> controller = Robolectric.buildActivity(NotebookActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        note = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<Subview> stickers() {
        List<Subview> found = new ArrayList<>();
        ViewGroup container = note.findViewById(R.id.rl_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Subview) found.add((Subview) container.getChildAt(i));
        }
        return found;
    }

    @Test
    public void theVoiceNotesAddressBecomesItsQrStickerAndNoSecondOneIsAllowed() {
        note.findViewById(R.id.tb_voice).performClick();
        Intent voice = shadowOf(note).getNextStartedActivity();
        assertEquals(VoicePaperEditActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(42, voice.getIntExtra(StaticCode.fromUserId, 0));

        shadowOf(note).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putExtra(StaticCode.voiceCodeUrl, "http://127.0.0.1:8080/voice/7").putExtra(StaticCode.voiceTitle, "Hi"));

        assertEquals(1, stickers().size());
        assertEquals(8, stickers().get(0).getData().getStickerType());
        assertEquals("http://127.0.0.1:8080/voice/7", stickers().get(0).getData().getContent());

        note.findViewById(R.id.tb_qr).performClick();
        assertEquals(note.getString(R.string.over_max_qr), ShadowToast.getTextOfLatestToast());
        note.findViewById(R.id.tb_voice).performClick();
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
        assertEquals(3, stickers().get(0).getData().getStickerType());
        assertEquals("hello", stickers().get(0).getData().getContent());
    }

    @Test
    public void aWebCaptureOpensTheImageEditorToInsertIt() {
        note.findViewById(R.id.tb_web).performClick();
        Intent web = shadowOf(note).getNextStartedActivity();
        assertEquals(WebPrintActivity.class.getName(), web.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(WebPrintActivity.class, web).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The page's area (the WebView itself measures 0 under Robolectric) takes most of the screen.
        assertTrue(capture.findViewById(R.id.layout_content).getHeight() > capture.getWindow().getDecorView().getHeight() / 2);

        // What the capture screen returns (its WebView draws nothing real under Robolectric).
        Intent result = new Intent().putExtra("imageUriKey", "file:///cache/web.jpg")
                .putExtra("fromActivity", WebPrintActivity.class.getSimpleName());
        shadowOf(note).receiveResult(web, Activity.RESULT_OK, result);

        Intent image = shadowOf(note).getNextStartedActivity();
        assertNotNull(image);
        assertEquals(PrintImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(result.getStringExtra("imageUriKey"), image.getStringExtra("imageUri"));
        assertTrue(image.getBooleanExtra("isInsertImage", false));
    }
}
