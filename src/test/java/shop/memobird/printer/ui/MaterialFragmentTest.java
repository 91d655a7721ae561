package shop.memobird.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.AntiShakeUtils;
import shop.memobird.printer.utils.eventbus.BaseEvent;

/** J37 browse materials, J38 like a material, J39 favourites: the Material tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {

    private static final String TAGS = "{\"code\":1,\"materiallableList\":[{\"lableId\":3,\"lableName\":\"Cats\"},{\"lableId\":5,\"lableName\":\"Dogs\"}]}";
    private static final String PAGE = "{\"code\":1,\"materialList\":{\"TotalPages\":2,\"Items\":[{\"materialRecordId\":7,\"userId\":9,"
            + "\"userName\":\"Bo\",\"lableName\":\"Cats\",\"materialContent\":\"hello\",\"likeCount\":1,\"likeId\":0,\"imgItem\":[]}]}}";

    private FakeServer server;
    private ActivityController<MainActivity> screen;
    private View tab;

    @After
    public void tearDown() {
        // Closed, so that the tab stops hearing the app's events in the tests after this one.
        screen.pause().stop().destroy();
        server.close();
    }

    /** A user signed in as 42 opens the Material tab; the server answers the tags and a first page. */
    private void openMaterialTab(int userId) throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        GlobalInfo.getInstance().setCurrentUser(user);
        // The app drops a second tap on a control within a second; a test before this one may have made one.
        ReflectionHelpers.setStaticField(AntiShakeUtils.class, "lastClickTime", 0L);
        server = FakeServer.start().on("GetMatLableList", TAGS).on("GetMaterialList", PAGE);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.materialLayout).performClick();
        FakeServer.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MaterialFragment));
        tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MaterialFragment).findFirst().get().getView();
    }

    private View row(int id, int position) {
        RecyclerView list = tab.findViewById(id);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Does what the user does and returns the request of that method that it sent. */
    private JSONObject call(String method, Runnable action) throws Exception {
        int before = server.calls.size();
        action.run();
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.calls.subList(before, server.calls.size()).stream().anyMatch(c -> c.method.equals(method));
        });
        return server.calls.subList(before, server.calls.size()).stream().filter(c -> c.method.equals(method)).findFirst().get().args();
    }

    @Test
    public void theTagsBecomeTabsAndEachTabRefreshAndLoadMoreAsksForItsPage() throws Exception {
        openMaterialTab(42);
        JSONObject first = server.await("GetMaterialList").args();
        assertEquals(1, first.getInt("type"));
        assertEquals(1, first.getInt("page"));
        assertEquals(42, first.getInt("userId"));
        assertEquals("Bo", ((TextView) row(R.id.materialRecycleView, 0).findViewById(R.id.nameTv)).getText().toString());

        // The tags became the tabs; tapping "Dogs" asks for its page.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.typeTabLayout)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("Dogs", ((TextView) strip.getChildAt(1).findViewById(R.id.titleTxt)).getText().toString());
        JSONObject dogs = call("GetMaterialList", () -> strip.getChildAt(1).performClick());
        assertEquals(5, dogs.getInt("materialIableType"));
        assertEquals(1, dogs.getInt("page"));

        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        FakeServer.until(() -> settled(refresh));
        // Pulling up loads the next page; a print elsewhere (EventBus code 2) reloads the first.
        assertEquals(2, call("GetMaterialList", refresh::autoLoadMore).getInt("page"));
        FakeServer.until(() -> settled(refresh));
        JSONObject reload = call("GetMaterialList", () -> EventBus.getDefault().post(new BaseEvent<>(2, 1)));
        assertEquals(1, reload.getInt("page"));
        assertEquals(5, reload.getInt("materialIableType"));
    }

    private static boolean settled(SmartRefreshLayout refresh) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return refresh.getState() == RefreshState.None;
    }

    @Test
    public void aVisitorGetsTheLoginPromptAndNoList() throws Exception {
        openMaterialTab(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.notLoginLayout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.materialInfoLayout).getVisibility());
        assertNull(server.last("GetMatLableList"));

        // The prompt's button leads to the login screen.
        tab.findViewById(R.id.loginTv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLikeIsSentAndCountedAndASecondTapTakesItBack() throws Exception {
        openMaterialTab(42);
        server.on("AddLikeCount", "{\"code\":1,\"likeId\":11}");
        View item = row(R.id.materialRecycleView, 0);
        JSONObject like = call("AddLikeCount", () -> item.findViewById(R.id.likeIv).performClick());
        assertEquals(7, like.getInt("likeConentId"));
        assertEquals(0, like.getInt("likeId"));
        likesShown("2");

        server.on("AddLikeCount", "{\"code\":1,\"likeId\":0}");
        assertEquals(11, call("AddLikeCount", () -> row(R.id.materialRecycleView, 0).findViewById(R.id.likeValueTv).performClick()).getInt("likeId"));
        likesShown("1");
    }

    private void likesShown(String count) {
        RecyclerView list = tab.findViewById(R.id.materialRecycleView);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && count.equals(((TextView) row.itemView.findViewById(R.id.likeValueTv)).getText().toString());
        });
    }

    @Test
    public void favouritesListTheSavedImagesAndADeletedOneIsRemovedWhenTapped() throws Exception {
        openMaterialTab(42);
        server.await("GetMaterialList");
        server.on("GetMaterialList", "{\"code\":1,\"materiaimgList\":{\"TotalPages\":1,\"Items\":["
                + "{\"materialRecordId\":7,\"materialImgId\":70,\"collectId\":15,\"width\":10,\"height\":10,\"flag\":false},"
                + "{\"materialRecordId\":8,\"materialImgId\":80,\"collectId\":16,\"collectCount\":3,\"width\":10,\"height\":10,\"flag\":true}]}}");
        server.on("AddMaCollect", "{\"code\":1,\"collectId\":0}");
        assertEquals(4, call("GetMaterialList", () -> tab.findViewById(R.id.collectLayout).performClick()).getInt("type"));
        RecyclerView favourites = tab.findViewById(R.id.collectionRecycleView);
        FakeServer.until(() -> favourites.getAdapter().getItemCount() == 2);

        // The first one's material was deleted: tapping it takes it out of the favourites.
        JSONObject removal = call("AddMaCollect", () -> row(R.id.collectionRecycleView, 0).performClick());
        assertEquals(15, removal.getInt("collectId"));
        assertEquals(70, removal.getInt("materialImgId"));
        FakeServer.until(() -> favourites.getAdapter().getItemCount() == 1);

        // The other opens the image viewer, where the collect button takes it out too; closing it reloads the list.
        row(R.id.collectionRecycleView, 0).performClick();
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(16, call("AddMaCollect", () -> viewer.getContentView().findViewById(R.id.collectLayout).performClick()).getInt("collectId"));
        TextView count = viewer.getContentView().findViewById(R.id.collectTv);
        FakeServer.until(() -> count.getText().toString().contains("2"));
        assertEquals(4, call("GetMaterialList", viewer::dismiss).getInt("type"));
    }
}
