/*
 * Builds the to-do editor as the gallery's first to-do template opens it, with a current user and
 * no server, and reads its rows through the adapter's model list. One test fills the single empty
 * row, adds another and sends the list through the recipient picker to the preview's template
 * JSON. The other switches template through the show screen and checks that the header picture
 * changes while the row and its text stay.
 */
package shop.memobird.printer.ui.print.template.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.adpter.ToDoListAdapter;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.template.TemplateListActivity;

/** A to-do list is edited row by row, then its picture goes to the chosen recipient's preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToDoListEditActivityTest {

    private ToDoListEditActivity todo;
    /**
     * The editor's list of header, rows and footer.
     */
    private RecyclerView rows;

    @Before
    public void setUp() {
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        // As the gallery's first to-do template opens it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ToDoListEditActivity.class)
                .putExtra("fromActivity", TemplateListActivity.class.getSimpleName())
                .putExtra("template_edit_class", 0).putExtra("template_class_first", 0);
        ActivityController<ToDoListEditActivity> controller = Robolectric.buildActivity(ToDoListEditActivity.class, intent).setup().visible();
        // Window focus and a drained main looper come before any test reads view holders, so the
        // rows exist by then.
        controller.windowFocusChanged(true);
        todo = controller.get();
        rows = todo.findViewById(R.id.rcv_todolist);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private int models() {
        // Counts models, not views; header and footer are entries too, so one row gives 3.
        return ((ToDoListAdapter) rows.getAdapter()).getModels().size();
    }

    private void tap(int id) throws InterruptedException {
        Thread.sleep(1100); // taps closer than a second apart are ignored
        todo.findViewById(id).performClick();
        // Idling after the click lets its effect, a new row or a started screen, land before the
        // next check.
        AppStart.idle();
    }

    @Test
    public void theListGoesToTheChosenRecipientsPreview() throws Exception {
        // Header, one empty row, footer.
        assertEquals(3, models());
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_todolist)).setText("buy milk");
        // Adding an item adds one row model: 3 becomes 4.
        tap(R.id.tb_add_item);
        assertEquals(4, models());

        // Sending goes to the recipient picker; choosing my own device there reaches the preview.
        tap(R.id.tv_right);
        Activity recipients = StartTest.reach(todo, GetFriendsSelectActivity.class);
        recipients.findViewById(R.id.rv_my_device).performClick();
        Intent preview = StartTest.reach(AppStart.follow(recipients), PreviewActivity.class).getIntent();
        assertTrue(preview.getBooleanExtra(CommandData.IS_TEMPLATE, false));
        assertTrue(preview.getStringExtra(CommandData.TEMPLATE_JSON).contains("buy milk"));
    }

    @Test
    public void switchingTheTemplateRestylesButKeepsTheRows() throws Exception {
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_todolist)).setText("buy milk");
        // The header's picture resource before the switch, to compare against after it.
        int header = ((HeaderModel) ((ToDoListAdapter) rows.getAdapter()).getModels().get(0)).getResHeader();
        tap(R.id.tb_switch_template);
        Activity show = StartTest.reach(todo, ToDoListShowActivity.class);
        ((RecyclerView) show.findViewById(R.id.rcv_todolist_template)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.follow(show);

        // Still header, one row and footer; the header resource differs and row 1 keeps its text.
        assertEquals(3, models());
        assertNotEquals(header, ((HeaderModel) ((ToDoListAdapter) rows.getAdapter()).getModels().get(0)).getResHeader());
        assertEquals("buy milk", ((ItemModel) ((ToDoListAdapter) rows.getAdapter()).getModels().get(1)).getTaskContent());
    }
}
