/*
 * Hosts the print tab in a bare FragmentActivity and drives the note editor it opens. Before each
 * test, storage and phone state permissions are granted, a user with id 42 is made current, and
 * the tab is added with the app's theme. A test taps an entry on the tab, reaches the editor,
 * fills the page, taps preview and reads the intent that starts. The cases cover a plain note, a
 * note with four kinds of sticker that must each appear in the rendered page, an empty note that
 * is refused, and the text print mode with its own scrip type.
 */
package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.test.core.app.ApplicationProvider;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.PrintFragment;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.imge.DrawingActivity;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.widget.view.Subview;

/** The print tab opens the note editor, whose preview renders the page and opens the preview screen, in its text mode too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotebookActivityTest {

    private FragmentActivity tab;

    @Before
    public void showPrintTab() {
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so the tab's views inflate with the app's
        // attributes instead of the bare host's.
        tab.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its entries can be found right after this method
        // returns.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PrintFragment.getInstance()).commitNow();
    }

    /** Opens the editor the tab started, as the user sees it once its window has focus. */
    private NotebookActivity openEditor(int entry) throws Exception {
        tab.findViewById(entry).performClick();
        return (NotebookActivity) StartTest.reach(tab, NotebookActivity.class);
    }

    /** The editor drops a tap within a second of the last one, which a test before this one may have made. */
    private static void tapPreview(NotebookActivity note) throws Exception {
        ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
        note.findViewById(R.id.tv_preview).performClick();
    }

    /**
     * Writes the text into the page's first child, the note's text field, then previews.
     */
    private static Intent preview(NotebookActivity note, String text) throws Exception {
        ViewGroup page = note.findViewById(R.id.rl_container);
        ((EditText) page.getChildAt(0)).setText(text);
        return preview(note);
    }

    /**
     * peek waits without taking the intent; getNextStartedActivity then takes it, so a later call
     * sees only newer starts.
     */
    private static Intent preview(NotebookActivity note) throws Exception {
        tapPreview(note);
        AppStart.until(() -> shadowOf(note).peekNextStartedActivity() != null);
        return shadowOf(note).getNextStartedActivity();
    }

    @Test
    public void aNoteToMyselfIsRenderedAndOpensThePreview() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);

        Intent started = preview(note, "Hello note");

        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // 0 is the scrip type of a note; image printing sends 1, and the text mode sends 4.
        assertEquals(0, started.getIntExtra(CommandData.intentScripType, -1));
        assertTrue(new File(Uri.parse(started.getStringExtra("image_path")).getPath()).length() > 0);
        EditingScrip scrip = EditingScrip.getInstance(note);
        assertEquals(42, scrip.getToUser().getUserId());
        assertTrue(scrip.getEditContent(), scrip.getEditContent().startsWith("<scripImage imageID="));
        // The content is the rendered image's markup, while the draft keeps the typed text for
        // later editing.
        assertTrue(scrip.getEditDraft(), scrip.getEditDraft().contains("Hello note"));
    }

    /**
     * Idles so the panel fragment is attached, then taps the first grid item of each attached
     * fragment of the given class; if none is found, nothing happens and the sticker count below
     * fails.
     */
    private static void tapFirstStyle(NotebookActivity note, Class<?> panel) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : note.getSupportFragmentManager().getFragments()) {
            if (panel.isInstance(f)) ((GridView) f.getView().findViewById(R.id.gv)).performItemClick(null, 0, 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNoteWithATextBoxAnIconAnImageAndAQrCodeIsPrintedWithAllOfThem() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);
        // The page takes most of the screen, under the title bar and over the tool bar.
        assertTrue(note.findViewById(R.id.sv_container).getHeight() > note.getWindow().getDecorView().getHeight() / 2);
        note.findViewById(R.id.tb_material).performClick();
        tapFirstStyle(note, GetIconFragment.class);
        note.findViewById(R.id.tb_word_box).performClick();
        tapFirstStyle(note, NoteTextboxToolFragment.class);
        note.findViewById(R.id.tb_qr).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // Its close stands in the dialog's top end corner, above the field.
        AppStart.idle();
        View close = qr.findViewById(R.id.iv_close);
        assertTrue(close.getWidth() > 0 && close.getRight() == ((View) close.getParent()).getWidth() && close.getBottom() <= qr.findViewById(R.id.et_content).getTop());
        ((EditText) qr.findViewById(R.id.et_content)).setText("hello");
        qr.findViewById(R.id.dialog_ok).performClick();
        // A picture, as the drawing board hands it back.
        note.findViewById(R.id.tb_scrawl).performClick();
        Activity board = StartTest.reach(note, DrawingActivity.class);
        AppStart.stroke(board.findViewById(R.id.drawing));
        board.findViewById(R.id.tv_right).performClick();
        AppStart.follow(board);

        // The user drags each sticker to its own place on the page.
        ViewGroup page = note.findViewById(R.id.rl_container);
        List<Subview> stickers = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Subview) stickers.add((Subview) page.getChildAt(i));
        }
        // The icon, the text box, the QR code and the drawing give four stickers.
        assertEquals(4, stickers.size());
        for (int i = 0; i < 4; i++) {
            Point pivot = stickers.get(i).getData().getPrePivot();
            float[] box = stickers.get(i).getData().getDstPs(); // corners, then the centre
            // The centre, at indexes 8 and 9, is moved to the page's middle and to y = 100 + 450 *
            // i, that is 100, 550, 1000 and 1450, by shifting the pivot by target minus centre;
            // for example, a centre at (300, 400) on a 720-wide page with i = 1 moves the pivot by
            // (60, 150).
            stickers.get(i).move(new Point(pivot.x + page.getWidth() / 2 - (int) box[8], pivot.y + 100 + 450 * i - (int) box[9]));
        }

        Intent started = preview(note);

        Bitmap printed;
        try (FileInputStream in = new FileInputStream(Uri.parse(started.getStringExtra("image_path")).getPath())) {
            printed = BitmapFactory.decodeStream(in);
        }
        // The print is scaled from the on-screen page, so each sticker box is scaled by the same
        // ratio: a 720-wide page printed 384 wide gives 0.533, and a box from x 200 to 400 is
        // scanned from 106 to 213.
        float scale = printed.getWidth() / (float) page.getWidth();
        for (Subview sticker : stickers) {
            float[] box = sticker.getData().getDstPs();
            int marks = 0;
            // The box runs from the first corner's x and y to the second corner's x and the third
            // corner's y, which bound a sticker that isn't turned; each range is clamped to the
            // printed bitmap.
            for (int y = Math.max(0, (int) (box[1] * scale)); y < Math.min(box[5] * scale, printed.getHeight()); y++) {
                for (int x = Math.max(0, (int) (box[0] * scale)); x < Math.min(box[2] * scale, printed.getWidth()); x++) {
                    if (printed.getPixel(x, y) != Color.WHITE) marks++;
                }
            }
            // More than 100 non-white pixels inside a box count as the sticker being drawn there.
            assertTrue("sticker type " + sticker.getData().getStickerType() + " is not on the page", marks > 100);
        }
        assertTrue(EditingScrip.getInstance(note).getEditDraft(), EditingScrip.getInstance(note).getEditDraft().contains("\"stickerType\":1"));
    }

    @Test
    public void anEmptyNoteIsNotPreviewed() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);

        tapPreview(note);
        // Two seconds of main-looper time let any delayed start happen before the check that none
        // did.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertNull(shadowOf(note).getNextStartedActivity());
        assertEquals(note.getString(R.string.text_content_cant_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textPrintOpensTheEditorInTextModeAndPreviewsAsScripType4() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_print_text);
        // The text print entry opens the same editor, told apart by its title.
        assertEquals(note.getString(R.string.main_text_print), ((TextView) note.findViewById(R.id.tv_title)).getText().toString());

        Intent started = preview(note, "Plain text");

        assertEquals(4, started.getIntExtra(CommandData.intentScripType, -1));
    }
}
