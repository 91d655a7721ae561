/*
 * Opens the text print screen with the intent that the note editor's text print tool starts, after
 * setUp has reset the Wi-Fi, database and device singletons and stored Buy milk as the draft. One
 * test edits the draft and leaves without printing, expecting the edit to be stored. The other
 * registers on an in-process AppServer, binds two printers, sends through the device chooser, and
 * checks the server's sendpaper call, the stored scrip row and the cleared draft.
 */
package shop.memobird.printer.ui.print.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.EditingScripTest;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** The text print screen opened from the note editor keeps its draft, prints through the server and saves the scrip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPrintActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The app's shared preferences, where the draft is kept under text_print_content.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Nulling the static instances drops whatever an earlier test left in them.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        DevicesManage.getInstance().clearData();
        // A listener set on the editing scrip by an earlier test is removed.
        EditingScrip.getInstance(app).setOnCodeListener(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        prefs = app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        // commit writes synchronously, so the draft is stored before any screen opens.
        prefs.edit().putString("text_print_content", "Buy milk").commit();
    }

    /** The note editor's "text print" tool opens this screen for the note's recipient (here the user). */
    private ActivityController<TextPrintActivity> openFromTheNoteEditor() {
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        // The note's recipient is the current user's own id.
        int me = GlobalInfo.getInstance().getCurrentUser().userId;
        Intent note = new Intent(app, NotebookActivity.class).putExtra("userId", me).putExtra("insert_type", type);
        // Built with window focus; the tool's tap only records the started intent, which then
        // builds the print screen.
        NotebookActivity editor = Robolectric.buildActivity(NotebookActivity.class, note).setup().windowFocusChanged(true).get();
        editor.findViewById(R.id.tb_text_print).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // setup takes the screen through creation to resumed, by which point the draft is loaded.
        return Robolectric.buildActivity(TextPrintActivity.class, intent).setup();
    }

    @Test
    public void theDraftComesBackAndIsKeptWhenLeavingWithoutPrinting() {
        TextPrintActivity screen = openFromTheNoteEditor().get();
        EditText text = screen.findViewById(R.id.et_text);
        // The draft stored in setUp comes back in the text field.
        assertEquals("Buy milk", text.getText().toString());

        text.setText("Buy bread");
        // Leaving by the back icon finishes the screen and stores the edited text over the old
        // draft.
        screen.findViewById(R.id.iv_back).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("Buy bread", prefs.getString("text_print_content", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void printingSendsTheTextSavesTheScripAndClearsTheDraft() throws Exception {
        try (AppServer server = AppServer.start()) {
            // This registered account replaces the id 42 user from setUp for the server calls
            // below.
            GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
            GlobalInfo.getInstance().setCurrentUser(me);
            // My two Wi-Fi printers, bound and listed as the app's device sync leaves them.
            new WebService().bindDevice(me.userId, "G2W0000001");
            new WebService().bindDevice(me.userId, "G2W0000002");
            // The server's device list is parsed and saved locally, so the chooser below can list
            // both printers.
            Devices.jsonStrToObject(new WebService().getDevicesByUserID(me.userId), Devices.class).save(app);
            TextPrintActivity screen = openFromTheNoteEditor().get();
            ((EditText) screen.findViewById(R.id.et_text)).setText("Buy bread");

            screen.findViewById(R.id.tv_right).performClick();
            // The chooser: each printer's check box beside its name; OK sends to the checked one.
            Dialog chooser = ShadowDialog.getLatestDialog();
            ListView printers = chooser.findViewById(R.id.listview_device_list);
            // Idling lets the list create its rows before child 1, the second printer, is read.
            AppStart.idle();
            DeviceSettingActivityTest.inRow(printers.getChildAt(1).findViewById(R.id.ll_name), printers.getChildAt(1).findViewById(R.id.iv_checked_image), false);
            // Its close ends the title's row, and OK shows within the dialog's height.
            DeviceSettingActivityTest.inRow(chooser.findViewById(R.id.tv_title), chooser.findViewById(R.id.iv_close), true);
            View ok = chooser.findViewById(R.id.dialog_ok);
            assertTrue(ok.getBottom() <= ((View) ok.getParent()).getHeight());
            ok.performClick();

            // The text list sits at content.content.textList in the sendpaper arguments;
            // EditingScripTest.textOf turns it into one string.
            String sent = EditingScripTest.textOf(AppStart.await(server, "sendpaper").args().getJSONObject("content").getJSONObject("content").getJSONArray("textList"));
            assertTrue(sent, sent.contains("Buy bread"));
            // Exactly one scrip is stored for the user, in state 2, with the sent text as its
            // template content.
            List<Scrip> history = DBManager.getInstance(app).selectScripTable(me.userId);
            assertEquals(1, history.size());
            assertEquals(2, history.get(0).getState());
            assertEquals("Buy bread", history.get(0).getTemplateContent());

            // After a print, leaving stores an empty draft instead of the sent text.
            screen.findViewById(R.id.iv_back).performClick();
            assertEquals("", prefs.getString("text_print_content", null));
        }
    }
}
