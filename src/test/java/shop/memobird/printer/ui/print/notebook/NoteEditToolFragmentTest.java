package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.smartconfig.WifiAdmin;

import static org.robolectric.Shadows.shadowOf;

/** J17: the note editor's font panel lists the server's fonts and downloads the one the user picks. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditToolFragmentTest {

    @Test
    public void theServersFontsAreListedAndAPickedFontIsDownloadedOrTheFailureShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone; the download needs it
        AppServer server = AppServer.start();
        try {
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(me);
            InsertNotebookType type = new InsertNotebookType();
            type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
            Intent intent = new Intent(app, NotebookActivity.class).putExtra("userId", me.userId).putExtra("insert_type", type);
            NotebookActivity note = Robolectric.buildActivity(NotebookActivity.class, intent).setup().windowFocusChanged(true).get();

            // The default font and data.json's one.
            AppStart.await(server, "GetFontInfo");
            RecyclerView fonts = note.findViewById(R.id.rcv_font);
            AppStart.until(() -> fonts.getAdapter().getItemCount() == 2);
            assertTrue(app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("note_font_data", "").contains("DejaVuSansMono-Oblique"));
            note.findViewById(R.id.tb_word).performClick();
            note.findViewById(R.id.iv_tab_font_tool).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            // Without the server the download fails.
            server.close();
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            AppStart.until(() -> app.getString(R.string.access_service_abnormal).equals(ShadowToast.getTextOfLatestToast()));

            server = AppServer.start();
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            File file = new File(app.getFilesDir(), "note_font/DejaVuSansMono-Oblique");
            long size = AppServer.class.getResourceAsStream("/appserver/fonts/DejaVuSansMono-Oblique.ttf").readAllBytes().length;
            AppStart.until(() -> file.length() == size);
        } finally {
            server.close();
        }
    }
}
