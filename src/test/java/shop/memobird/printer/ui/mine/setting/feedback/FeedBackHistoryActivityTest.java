/*
 * Tests the feedback history screen against a server that holds two feedbacks and an answer to the
 * later one. The setup sends the feedbacks the way the feedback screen does, through
 * FeedBackRequest, MsgDES and Retrofit, then opens the history from a plain host activity and
 * waits for GetFeedback. One test opens the answered item, which sends SetFeedbackRead, shows the
 * reply and the image preview, and clears the item's dot on return; the other deletes one item and
 * then all, checking that the list reloads each time.
 */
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

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.feedback.FeedBackRequest;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.webservice.MsgDES;

/** The feedback history: the list, reading a reply (which marks it read), deleting one or all. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackHistoryActivityTest {

    private AppServer server;
    /**
     * The feedback id returned by the server's reply, which SetFeedbackRead must carry.
     */
    private int answered;
    private FeedBackHistoryActivity history;

    /** Two feedbacks sent as the feedback screen sends them; the server answers the later one. */
    @Before
    public void openTheHistory() throws Exception {
        server = AppServer.start();
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        send("Too slow", "");
        // The second feedback has an image URL built from the server address, so the detail screen
        // has an image to show.
        send("Paper jams", GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/files/feedback/jam.png");
        // Replying after both sends answers the later feedback, "Paper jams".
        answered = server.accounts.reply(user.userId, "Fixed");
        Activity feedback = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackHistoryActivity.startAction(feedback);
        history = Robolectric.buildActivity(FeedBackHistoryActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        AppStart.await(server, "GetFeedback");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds the request as the app does, serialises it with fastjson, passes it through
     * MsgDES.toEncryptAsDoNet and blocks until the reply, so both feedbacks are stored before the
     * history opens.
     */
    private static void send(String content, String image) {
        FeedBackRequest sent = new FeedBackRequest();
        sent.setDatatype("AddUserFeedback");
        sent.setFeedbackType(1);
        sent.setFeedbackContent(content);
        sent.setFeedbackImg(image);
        RetrofitClient.getInstance().create(IBaseService.class).request(MsgDES.toEncryptAsDoNet(JSON.toJSONString(sent))).blockingFirst();
    }

    /**
     * Idles the main looper in 20 ms steps until the screen's list has bound a view holder at that
     * position, then returns the row's view; the list fills only after GetFeedback's reply.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void openingAnUnreadFeedbackShowsTheReplyAndItsImageAndMarksItRead() throws Exception {
        // Row 0 holds the later feedback, "Paper jams", so the list puts the newest first.
        View first = row(history, 0);
        assertEquals("Paper jams", ((TextView) first.findViewById(R.id.contentTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.redDotIv).getVisibility());

        first.findViewById(R.id.rootLayout).performClick();
        Activity detail = StartTest.reach(history, FeedBackHistoryDetailActivity.class);
        // Opening the detail marks the answered feedback read on the server, using the id that the
        // reply returned.
        assertEquals(answered, AppStart.await(server, "SetFeedbackRead").args().getInt("feedbackId"));
        // The detail sets a result once the read mark succeeds, and the history uses that result
        // to drop the dot on return.
        AppStart.until(() -> shadowOf(detail).getResultIntent() != null);
        assertEquals("Fixed", ((TextView) row(detail, 0).findViewById(R.id.contentTv)).getText().toString());

        // A tap on the feedback's image opens it large.
        ((ViewGroup) detail.findViewById(R.id.nineGridLayout)).getChildAt(0).performClick();
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertTrue(preview.getContentView().findViewById(R.id.imageBrowseViewPager) != null);

        // The preview is dismissed before back is tapped, so the back tap reaches the detail
        // screen itself.
        preview.dismiss();
        detail.findViewById(R.id.iv_back).performClick();
        AppStart.follow(detail);
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.redDotIv).getVisibility());
    }

    @Test
    public void oneFeedbackOrAllAreDeletedAndTheListReloads() throws Exception {
        server.calls.clear();
        // Row 1 is the older "Too slow"; deleting it sends DeleteUserFeedback and then reloads the
        // list with GetFeedback.
        row(history, 1).findViewById(R.id.delete_btn).performClick();
        AppStart.await(server, "DeleteUserFeedback");
        AppStart.await(server, "GetFeedback");
        RecyclerView list = history.findViewById(R.id.recycleView);
        AppStart.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Paper jams", ((TextView) row(history, 0).findViewById(R.id.contentTv)).getText().toString());

        server.calls.clear();
        // The title bar's right option deletes everything after a confirmation, and sends
        // feedbackId 0 instead of one id.
        history.findViewById(R.id.tv_right_option).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals(0, AppStart.await(server, "DeleteUserFeedback").args().getInt("feedbackId"));
        AppStart.await(server, "GetFeedback");
        View empty = history.findViewById(R.id.emptyLayout);
        // With nothing left, the empty layout becomes visible once the reload is handled.
        AppStart.until(() -> empty.getVisibility() == View.VISIBLE);
    }
}
