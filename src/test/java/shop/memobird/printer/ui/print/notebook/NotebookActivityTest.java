package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import androidx.test.core.app.ApplicationProvider;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.PrintFragment;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.utils.TimeUtil;

/** J16 and the text mode of J25: the print tab opens the note editor, whose preview renders the page and opens the preview screen. */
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
        tab.setTheme(R.style.AppTheme);
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PrintFragment.getInstance()).commitNow();
    }

    /** Opens the editor the tab started, as the user sees it once its window has focus. */
    private NotebookActivity openEditor(int entry) {
        tab.findViewById(entry).performClick();
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NotebookActivity> controller = Robolectric.buildActivity(NotebookActivity.class, started).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** The editor drops a tap within a second of the last one, which a test before this one may have made. */
    private static void tapPreview(NotebookActivity note) throws Exception {
        ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
        note.findViewById(R.id.tv_preview).performClick();
    }

    private static Intent preview(NotebookActivity note, String text) throws Exception {
        ViewGroup page = note.findViewById(R.id.rl_container);
        ((EditText) page.getChildAt(0)).setText(text);
        return preview(note);
    }

    private static Intent preview(NotebookActivity note) throws Exception {
        tapPreview(note);
        FakeServer.until(() -> shadowOf(note).peekNextStartedActivity() != null);
        return shadowOf(note).getNextStartedActivity();
    }

    @Test
    public void aNoteToMyselfIsRenderedAndOpensThePreview() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);

        Intent started = preview(note, "Hello note");

        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra(CommandData.intentScripType, -1));
        assertTrue(new File(Uri.parse(started.getStringExtra("image_path")).getPath()).length() > 0);
        EditingScrip scrip = EditingScrip.getInstance(note);
        assertEquals(42, scrip.getToUser().getUserId());
        assertTrue(scrip.getEditContent(), scrip.getEditContent().startsWith("<scripImage imageID="));
        assertTrue(scrip.getEditDraft(), scrip.getEditDraft().contains("Hello note"));
    }

    @Test
    public void aStickerAloneIsPreviewedAndKeptInTheDraft() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);
        note.findViewById(R.id.tb_material).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GetIconFragment icons = null;
        for (Object f : note.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetIconFragment) icons = (GetIconFragment) f;
        }
        GridView firstPage = icons.getView().findViewById(R.id.gv);
        firstPage.performItemClick(null, 0, 0);

        Intent started = preview(note);

        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(EditingScrip.getInstance(note).getEditDraft(), EditingScrip.getInstance(note).getEditDraft().contains("\"stickerType\":1"));
    }

    @Test
    public void anEmptyNoteIsNotPreviewed() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_new_scrip);

        tapPreview(note);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertNull(shadowOf(note).getNextStartedActivity());
        assertEquals(note.getString(R.string.text_content_cant_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textPrintOpensTheEditorInTextModeAndPreviewsAsScripType4() throws Exception {
        NotebookActivity note = openEditor(R.id.rl_print_text);
        assertEquals(note.getString(R.string.main_text_print), ((TextView) note.findViewById(R.id.tv_title)).getText().toString());

        Intent started = preview(note, "Plain text");

        assertEquals(4, started.getIntExtra(CommandData.intentScripType, -1));
    }
}
