/*
 * Runs the note flow against a local AppServer. It registers a user, binds a device, opens the
 * main screen and reaches the note editor, whose font panel lists fonts fetched from the server
 * and stored in shared preferences. A download tried with the server closed fails with a toast;
 * after a restart the font file arrives in full. The font is then picked, the note is previewed
 * and printed, and the scrip history is checked for the font's name.
 */
package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.utils.TimeUtil;

import static org.robolectric.Shadows.shadowOf;

/** The note editor's font panel lists the server's fonts; the one the user picks is downloaded, and a note is printed in it. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditToolFragmentTest {

    @Test
    public void aFontFromTheServerIsDownloadedPickedAndANoteIsPrintedInIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The app's statics outlive a test; this one starts as a fresh process would.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        GlobalInfo.previewFirstBoundDev = false;
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        // Started before the try so the finally always has a server to close; the variable is
        // reassigned after the restart, so the finally closes the latest one.
        AppServer server = AppServer.start();
        try {
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            // The device is bound on the server before the main screen opens and syncs its device
            // list.
            new WebService().bindDevice(me.userId, "G2W0000001");
            GlobalInfo.getInstance().setCurrentUser(me);
            Activity main = AppStart.start(new Intent(app, MainActivity.class));
            // The main screen's device sync has answered (the list that an earlier test left doesn't count).
            AppStart.settle();
            main.findViewById(R.id.rl_new_scrip).performClick();
            NotebookActivity note = (NotebookActivity) AppStart.follow(main);

            // The default font and data.json's one.
            AppStart.await(server, "GetFontInfo");
            RecyclerView fonts = note.findViewById(R.id.rcv_font);
            AppStart.until(() -> fonts.getAdapter().getItemCount() == 2);
            assertTrue(app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("note_font_data", "").contains("DejaVuSansMono-Oblique"));
            note.findViewById(R.id.tb_word).performClick();
            note.findViewById(R.id.iv_tab_font_tool).performClick();
            // Idling 100 ms runs what the two tab taps posted, so the font list is showing before
            // its rows are tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            // Without the server the download fails.
            server.close();
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Tapping a font that isn't on the device opens a dialog, and its OK starts the
            // download.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            AppStart.until(() -> app.getString(R.string.access_service_abnormal).equals(ShadowToast.getTextOfLatestToast()));

            server = AppServer.start();
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            File file = new File(app.getFilesDir(), "note_font/DejaVuSansMono-Oblique");
            long size = AppServer.class.getResourceAsStream("/appserver/fonts/DejaVuSansMono-Oblique.ttf").readAllBytes().length;
            // The file is stored without the ttf extension, and the wait ends only when its length
            // matches the bundled font's byte count, so a partly written file doesn't count.
            AppStart.until(() -> file.length() == size);

            // Picked, the font sets the note's text, which is previewed and printed.
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            EditText text = (EditText) ((ViewGroup) note.findViewById(R.id.rl_container)).getChildAt(0);
            assertNotEquals(Typeface.DEFAULT, text.getTypeface());
            text.setText("In a new font");
            // Zeroed before each of the two taps, which come close together, so neither is dropped
            // as too quick.
            ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
            note.findViewById(R.id.tv_preview).performClick();
            AppStart.until(() -> shadowOf(note).peekNextStartedActivity() != null);
            Activity preview = AppStart.follow(note);
            ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
            preview.findViewById(R.id.tv_right).performClick();
            // Waits for the print request to reach the server.
            AppStart.await(server, "sendpaper");
            // The printed scrip's history keeps its draft, and the font with it.
            AppStart.until(() -> !DBManager.getInstance(app).selectScripTable(me.userId).isEmpty());
            assertTrue(DBManager.getInstance(app).selectScripTable(me.userId).get(0).getTemplateContent().contains("DejaVuSansMono-Oblique"));
        } finally {
            server.close();
        }
    }
}
