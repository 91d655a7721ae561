package shop.memobird.printer.ui.mine.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J75: the feedback history: the list, reading a reply (which marks it read), deleting one or all. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackHistoryActivityTest {

    private static final String HISTORY = "{\"code\":1,\"feedbackList\":{\"TotalPages\":1,\"Items\":["
            + "{\"feedbackId\":5,\"feedbackContent\":\"Paper jams\",\"feedbackTypeName\":\"Printing\",\"readState\":1,"
            + "\"feedbackImg\":\"http://127.0.0.1:8080/img/a.png\",\"replyiObj\":[{\"feedbackContent\":\"Fixed\"}]},"
            + "{\"feedbackId\":6,\"feedbackContent\":\"Too slow\",\"readState\":2}]}}";

    private FakeServer server;
    private FeedBackHistoryActivity history;

    @Before
    public void openTheHistory() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        server = FakeServer.start().on("GetFeedback", HISTORY).on("SetFeedbackRead", "{\"code\":1,\"badge\":false}")
                .on("DeleteUserFeedback", "{\"code\":1}");
        Activity feedback = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackHistoryActivity.startAction(feedback);
        history = Robolectric.buildActivity(FeedBackHistoryActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        server.await("GetFeedback");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void openingAnUnreadFeedbackShowsTheReplyAndItsImageAndMarksItRead() throws Exception {
        View first = row(history, 0);
        assertEquals("Paper jams", ((TextView) first.findViewById(R.id.contentTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.redDotIv).getVisibility());

        first.findViewById(R.id.rootLayout).performClick();
        ShadowActivity.IntentForResult open = shadowOf(history).getNextStartedActivityForResult();
        FeedBackHistoryDetailActivity detail = Robolectric.buildActivity(FeedBackHistoryDetailActivity.class, open.intent).setup().get();
        assertEquals(5, server.await("SetFeedbackRead").args().getInt("feedbackId"));
        FakeServer.until(() -> shadowOf(detail).getResultIntent() != null);
        assertEquals("Fixed", ((TextView) row(detail, 0).findViewById(R.id.contentTv)).getText().toString());

        // A tap on the feedback's image opens it large.
        ((ViewGroup) detail.findViewById(R.id.nineGridLayout)).getChildAt(0).performClick();
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertTrue(preview.getContentView().findViewById(R.id.imageBrowseViewPager) != null);

        shadowOf(history).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.redDotIv).getVisibility());
    }

    @Test
    public void oneFeedbackOrAllAreDeletedAndTheListReloads() throws Exception {
        server.calls.clear();
        row(history, 1).findViewById(R.id.delete_btn).performClick();
        assertEquals(6, server.await("DeleteUserFeedback").args().getInt("feedbackId"));
        server.await("GetFeedback");

        server.on("GetFeedback", "{\"code\":1,\"feedbackList\":{\"TotalPages\":0,\"Items\":[]}}");
        server.calls.clear();
        history.findViewById(R.id.tv_right_option).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals(0, server.await("DeleteUserFeedback").args().getInt("feedbackId"));
        server.await("GetFeedback");
        View empty = history.findViewById(R.id.emptyLayout);
        FakeServer.until(() -> empty.getVisibility() == View.VISIBLE);
    }
}
