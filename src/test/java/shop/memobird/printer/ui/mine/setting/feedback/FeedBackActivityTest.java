/*
 * Tests the feedback form against a fresh server with a registered, signed-in account. The form is
 * started through FeedBackActivity.startAction from a plain host activity and built from the
 * intent that call starts, and setup waits until the feedback types have been requested. The first
 * test fills in text, a type and a suggested address and checks what AddUserFeedback carries; the
 * second checks that a malformed address is refused without a request and that going back with
 * text asks first. The row helper waits for popup lists to lay out before a row is tapped.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.AntiShakeUtils;

/** Sending feedback (a text-only one; images would go to the storage first). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private AppServer server;
    private FeedBackActivity form;

    @Before
    public void openTheForm() throws Exception {
        server = AppServer.start();
        GlobalInfo.getInstance().setCurrentUser(BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class));
        // The app drops a second tap on a control within a second; a test before this one may have made one.
        ReflectionHelpers.setStaticField(AntiShakeUtils.class, "lastClickTime", 0L);
        // A plain Activity only serves as the caller of startAction, so the intent it starts can
        // be built into the form.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackActivity.startAction(settings);
        form = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The type list arrives with GetFeedbackType, and chooseTheType needs it before it can
        // pick a row.
        AppStart.await(server, "GetFeedbackType");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Idles the main looper in 20 ms steps until the list has bound a view holder at that
     * position, because rows appear only after the adapter's data is laid out, and then returns
     * that row's view.
     */
    private static View row(RecyclerView list, int position) {
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the type popup and taps its first row, which the server lists as "Printing".
     */
    private void chooseTheType() {
        form.findViewById(R.id.feedbackTypeLayout).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(types.getContentView().findViewById(R.id.typeRecycleView), 0).performClick();
        assertEquals("Printing", ((TextView) form.findViewById(R.id.feedbackTypeTv)).getText().toString());
    }

    @Test
    public void aTextFeedbackWithItsTypeAndASuggestedAddressIsSent() throws Exception {
        View submit = form.findViewById(R.id.submit_btn);
        ((EditText) form.findViewById(R.id.edt_feedback_content)).setText("Paper jams");
        // Text alone is not enough: submit stays disabled until a type is chosen as well.
        assertFalse(submit.isEnabled());
        chooseTheType();
        assertTrue(submit.isEnabled());

        // Typing a name offers the addresses; picking the first fills the field.
        ((EditText) form.findViewById(R.id.edt_contact)).setText("ann");
        PopupWindow addresses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(addresses.getContentView().findViewById(R.id.emialRecycleView), 0).performClick();
        assertEquals("ann@gmail.com", ((EditText) form.findViewById(R.id.edt_contact)).getText().toString());

        submit.performClick();
        JSONObject sent = AppStart.await(server, "AddUserFeedback").args();
        // The first type, "Printing", is sent as id 1.
        assertEquals(1, sent.getInt("feedbackType"));
        assertEquals("Paper jams", sent.getString("feedbackContent"));
        assertEquals("ann@gmail.com", sent.getString("contactWay"));
        // No image was attached, so feedbackImg is sent as an empty string rather than left out.
        assertEquals("", sent.getString("feedbackImg"));
        AppStart.until(() -> form.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the content field is emptied, ready for another feedback.
        assertEquals("", ((EditText) form.findViewById(R.id.edt_feedback_content)).getText().toString());
    }

    @Test
    public void aWrongAddressIsRefusedAndLeavingWithTextAsksFirst() {
        ((EditText) form.findViewById(R.id.edt_feedback_content)).setText("Paper jams");
        chooseTheType();
        ((EditText) form.findViewById(R.id.edt_contact)).setText("ann@x");
        // "ann@x" fails the address check, so the form shows no_email and sends nothing, as the
        // null last call shows.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals(form.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("AddUserFeedback"));

        // Back with text in the form does not finish it; it opens a popup whose dialog_btn_1
        // confirms leaving.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(form.isFinishing());
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.dialog_btn_1).performClick();
        assertTrue(form.isFinishing());
    }
}
