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

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.smartconfig.WifiAdmin;

import static org.robolectric.Shadows.shadowOf;

/** J17: the note editor's font panel lists the server's fonts and downloads the one the user picks. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditToolFragmentTest {

    private static final String FONT_URL = "http://" + GlobalInfo.getInstance().getServerIp() + "/fonts/";

    @Test
    public void theServersFontsAreListedAndAPickedFontIsDownloadedOrTheFailureShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone; the download needs it
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        try (FakeServer server = FakeServer.start()) {
            server.on("GetFontInfo", "{\"code\":1,\"fonts\":[{\"nameEn\":\"Hand\",\"fileUrl\":\"" + FONT_URL + "hand.ttf\",\"size\":3000},"
                    + "{\"nameEn\":\"Gone\",\"fileUrl\":\"" + FONT_URL + "gone.ttf\",\"size\":10}]}");
            server.onPage("/fonts/hand.ttf", "x".repeat(3000));
            InsertNotebookType type = new InsertNotebookType();
            type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
            Intent intent = new Intent(app, NotebookActivity.class).putExtra("userId", 42).putExtra("insert_type", type);
            NotebookActivity note = Robolectric.buildActivity(NotebookActivity.class, intent).setup().windowFocusChanged(true).get();

            server.await("GetFontInfo");
            RecyclerView fonts = note.findViewById(R.id.rcv_font);
            FakeServer.until(() -> fonts.getAdapter().getItemCount() == 3);
            assertTrue(app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("note_font_data", "").contains("Hand"));
            note.findViewById(R.id.tb_word).performClick();
            note.findViewById(R.id.iv_tab_font_tool).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            File file = new File(app.getFilesDir(), "note_font/Hand");
            FakeServer.until(() -> file.length() == 3000);

            fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            FakeServer.until(() -> app.getString(R.string.access_service_abnormal).equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
