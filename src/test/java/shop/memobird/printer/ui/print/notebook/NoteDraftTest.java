/*
 * Follows a note from the editor into the draft store and through the draft box. The test saves a
 * note, confirms that the database holds one draft for the user, opens the draft box from the main
 * screen, and checks its single row and thumbnail. Each later step taps the row to open its popup,
 * then presses one of its buttons: forward opens the friend chooser, re-edit starts the editor
 * with the draft, and delete empties both the list and the store. The editor and the box share
 * only the current user in GlobalInfo and the database behind DBManager.
 */
package shop.memobird.printer.ui.print.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;

/** A note saved as a draft shows in the draft box, which re-edits or deletes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteDraftTest {

    /**
     * Depth-first search for the first EditText under the group, children in order; returns null
     * when there is none.
     */
    private static EditText editor(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && editor((ViewGroup) child) != null) return editor((ViewGroup) child);
        }
        return null;
    }

    /**
     * Reads a button from the most recent popup window, so the row must have been tapped just
     * before to open it.
     */
    private static View popupButton(int id) {
        Application app = ApplicationProvider.getApplicationContext();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSavedNoteIsListedInTheDraftBoxAndCanBeReEditedOrDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        Intent intent = new Intent(app, NotebookActivity.class).putExtra("userId", 42).putExtra("insert_type", type);
        ActivityController<NotebookActivity> controller = Robolectric.buildActivity(NotebookActivity.class, intent).setup().visible();
        // Window focus, with the activity already visible, brings the editor to the state a user
        // sees; the idle below runs what it posted to the main looper before the page is read.
        controller.windowFocusChanged(true);
        NotebookActivity note = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        editor(note.findViewById(R.id.rl_container)).setText("buy milk");
        note.findViewById(R.id.tv_save).performClick();
        // Saving reports through a toast, so the wait ends on its text rather than after a fixed
        // delay.
        AppStart.until(() -> note.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DBManager.getInstance(app).getDraftListById(42, 42).size());

        // The print tab's draft box.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_draft_box).performClick();
        Intent box = shadowOf(main).getNextStartedActivity();
        // The main screen may start other activities on setup, so started intents are taken until
        // the draft box's turns up; an intent with no component is skipped.
        while (!NoteDraftActivity.class.getName().equals(box.getComponent() == null ? null : box.getComponent().getClassName())) {
            box = shadowOf(main).getNextStartedActivity();
        }
        NoteDraftActivity drafts = Robolectric.buildActivity(NoteDraftActivity.class, box).setup().visible().get();
        RecyclerView list = drafts.findViewById(R.id.rcv_note_history);
        // The list is measured and laid out by hand so it binds its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        // The thumbnail shows the white page, not a black one.
        ImageView thumbnail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail);
        Bitmap thumb = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // A red channel above 240 at the far corner, away from the text, shows a light background.
        assertTrue(Color.red(thumb.getPixel(thumb.getWidth() - 1, thumb.getHeight() - 1)) > 240);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        popupButton(R.id.dialog_two).performClick(); // forward: the friend chooser, each picture beside its name
        Dialog friends = ShadowDialog.getLatestDialog();
        AppStart.idle();
        View first = ((ListView) friends.findViewById(R.id.listview_device_list)).getChildAt(0);
        DeviceSettingActivityTest.inRow(first.findViewById(R.id.tv_user_name), first.findViewById(R.id.iv_user_pic), false);
        assertFalse(friends.findViewById(R.id.dialog_ok).isShown()); // a tap on a friend chooses; the chooser hides its OK
        // The chooser is closed before the row is tapped again for the next popup.
        friends.dismiss();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        popupButton(R.id.dialog_three).performClick(); // re-edit
        // Re-editing starts the editor again with the saved draft's JSON in its insert_type extra.
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), edit.getComponent().getClassName());
        InsertNotebookType editType = edit.getParcelableExtra("insert_type");
        assertTrue(editType.getNotebookDraftJson().contains("buy milk"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        popupButton(R.id.dialog_cancel).performClick(); // delete
        // Deleting updates the list, shows the empty hint, and removes the row from the database
        // too.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_hint_null).getVisibility());
        assertEquals(0, DBManager.getInstance(app).getDraftListById(42, 42).size());
    }
}
