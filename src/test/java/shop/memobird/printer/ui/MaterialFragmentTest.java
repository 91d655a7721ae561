package shop.memobird.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.base.BaseDesResponse;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.AntiShakeUtils;
import shop.memobird.printer.utils.eventbus.BaseEvent;

/** Browse materials, like a material, favourites: the Material tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MaterialFragmentTest {

    private AppServer server;
    private GuGuUser ann;
    private int bo;
    private JSONObject hello;
    private MainActivity main;
    private View tab;

    @After
    public void tearDown() {
        server.close();
        // Closed, so that the tab stops hearing the app's events in the tests after this one.
        FragmentTransaction close = main.getSupportFragmentManager().beginTransaction();
        main.getSupportFragmentManager().getFragments().forEach(close::remove);
        close.commitNow();
    }

    /** Ann (or a visitor) opens the Material tab, where Bo has posted "hello" under Animals. */
    private void openMaterialTab(boolean signedIn) throws Exception {
        server = AppServer.start();
        GuGuUser visitor = new GuGuUser();
        visitor.userId = -1;
        if (!signedIn) visitor.saveUser(ApplicationProvider.getApplicationContext());
        GlobalInfo.getInstance().setCurrentUser(null); // a new process has no session
        main = (MainActivity) (signedIn ? StartTest.signedIn(server, "2025550101", "Ann") : StartTest.reach(AppStart.start(null), MainActivity.class));
        ann = GlobalInfo.getInstance().getCurrentUser();
        bo = server.accounts.register("2025550102", "secret2", "Bo").getInt("userId");
        hello = post(21, "hello");
        server.calls.clear(); // what the tab asks for, from here on
        // The app drops a second tap on a control within a second; a test before this one may have made one.
        ReflectionHelpers.setStaticField(AntiShakeUtils.class, "lastClickTime", 0L);
        main.findViewById(R.id.materialLayout).performClick();
        AppStart.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MaterialFragment));
        tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MaterialFragment).findFirst().get().getView();
    }

    /** A request sent as the app's view models send them; the server's answer. */
    public static JSONObject send(JSONObject request) throws Exception {
        BaseDesResponse reply = RetrofitClient.getInstance().create(IBaseService.class).request(MsgDES.toEncryptAsDoNet(request.toString())).blockingFirst();
        return new JSONObject(MsgDES.DecryptDoNet(reply.getData(), reply.getSysDate()));
    }

    /** Bo posts a material with one picture as the post screen does; it as his own list gives it. */
    private JSONObject post(int tag, String text) throws Exception {
        send(new JSONObject().put("datatype", "AddMaterial").put("userId", bo).put("materialIableType", tag).put("materialContent", text)
                .put("materialImg", "[{\"materialImg\":\"" + UpdateFileConstant.IMAGE_BASE_URL + "a.jpg\",\"width\":2,\"height\":1}]"));
        return send(new JSONObject().put("datatype", "GetMaterialList").put("userId", bo).put("byUserId", bo).put("page", 1).put("pageSize", 1))
                .getJSONObject("materialList").getJSONArray("Items").getJSONObject(0);
    }

    /** Collects the material's picture for the user as the image viewer does; the collect's id. */
    private static int collect(int userId, JSONObject material) throws Exception {
        return send(new JSONObject().put("datatype", "AddMaCollect").put("userId", userId).put("contentId", material.getInt("materialRecordId"))
                .put("materialImgId", imgId(material))).getInt("collectId");
    }

    private static int imgId(JSONObject material) throws Exception {
        return material.getJSONArray("imgItem").getJSONObject(0).getInt("materialImgId");
    }

    private View row(int id, int position) {
        RecyclerView list = tab.findViewById(id);
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Where the first material row's view lies in the window, in dp. */
    private int[] at(int id) {
        int[] at = new int[2];
        row(R.id.materialRecycleView, 0).findViewById(id).getLocationInWindow(at);
        float dp = tab.getResources().getDisplayMetrics().density;
        return new int[] {(int) (at[0] / dp), (int) (at[1] / dp)};
    }

    /** Does what the user does and returns the request of that method that it sent. */
    private JSONObject call(String method, Runnable action) throws Exception {
        int before = server.calls.size();
        action.run();
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.calls.subList(before, server.calls.size()).stream().anyMatch(c -> c.method.equals(method));
        });
        return server.calls.subList(before, server.calls.size()).stream().filter(c -> c.method.equals(method)).findFirst().get().args();
    }

    @Test
    public void theTagsBecomeTabsAndEachTabRefreshAndLoadMoreAsksForItsPage() throws Exception {
        openMaterialTab(true);
        JSONObject first = AppStart.await(server, "GetMaterialList").args();
        assertEquals(1, first.getInt("type"));
        assertEquals(1, first.getInt("page"));
        assertEquals(ann.userId, first.getInt("userId"));
        assertEquals("Bo", ((TextView) row(R.id.materialRecycleView, 0).findViewById(R.id.nameTv)).getText().toString());
        // A row holds the avatar with the name beside it, the text below them and the likes at its end under the text.
        int[] avatar = at(R.id.avatarIv), name = at(R.id.nameTv), text = at(R.id.tagAndContentTv), likes = at(R.id.likeValueTv);
        assertTrue(name[0] >= avatar[0] + 48 && name[1] < avatar[1] + 48 && text[1] > name[1] && likes[1] > text[1] && likes[0] > 180);

        // The tags became the tabs; tapping "Food", where Bo has posted more than a page, asks for its page.
        for (int i = 0; i < 11; i++) post(22, "dish " + i);
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.typeTabLayout)).getChildAt(0);
        assertEquals(4, strip.getChildCount());
        assertEquals("Food", ((TextView) strip.getChildAt(2).findViewById(R.id.titleTxt)).getText().toString());
        JSONObject food = call("GetMaterialList", () -> strip.getChildAt(2).performClick());
        assertEquals(22, food.getInt("materialIableType"));
        // The titles share one line (the first beside its icon) and the open one stands out.
        TextView all = strip.getChildAt(0).findViewById(R.id.titleTxt), open = strip.getChildAt(2).findViewById(R.id.titleTxt);
        int[] at = new int[2], at2 = new int[2];
        all.getLocationInWindow(at);
        open.getLocationInWindow(at2);
        assertEquals(at[1], at2[1]);
        assertTrue(open.isSelected() && !all.isSelected());
        assertNotEquals(all.getCurrentTextColor(), open.getCurrentTextColor());
        assertEquals(1, food.getInt("page"));
        RecyclerView list = tab.findViewById(R.id.materialRecycleView);
        AppStart.until(() -> list.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        AppStart.until(() -> settled(refresh));
        // Pulling up loads the next page; a print elsewhere (EventBus code 2) reloads the first.
        assertEquals(2, call("GetMaterialList", refresh::autoLoadMore).getInt("page"));
        AppStart.until(() -> settled(refresh));
        JSONObject reload = call("GetMaterialList", () -> EventBus.getDefault().post(new BaseEvent<>(2, 1)));
        assertEquals(1, reload.getInt("page"));
        assertEquals(22, reload.getInt("materialIableType"));
    }

    private static boolean settled(SmartRefreshLayout refresh) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return refresh.getState() == RefreshState.None;
    }

    @Test
    public void aVisitorGetsTheLoginPromptAndNoList() throws Exception {
        openMaterialTab(false);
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
        openMaterialTab(true);
        View item = row(R.id.materialRecycleView, 0);
        JSONObject like = call("AddLikeCount", () -> item.findViewById(R.id.likeIv).performClick());
        assertEquals(hello.getInt("materialRecordId"), like.getInt("likeConentId"));
        assertEquals(0, like.getInt("likeId"));
        likesShown("1");

        // The second tap sends the like's id back; the count drops only once the server took it back.
        assertNotEquals(0, call("AddLikeCount", () -> row(R.id.materialRecycleView, 0).findViewById(R.id.likeValueTv).performClick()).getInt("likeId"));
        likesShown("0");
    }

    private void likesShown(String count) {
        RecyclerView list = tab.findViewById(R.id.materialRecycleView);
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && count.equals(((TextView) row.itemView.findViewById(R.id.likeValueTv)).getText().toString());
        });
    }

    @Test
    public void favouritesListTheSavedImagesAndADeletedOneIsRemovedWhenTapped() throws Exception {
        openMaterialTab(true);
        AppStart.await(server, "GetMaterialList");
        // Ann saved pictures of "hello" and of another material, which Bo then deleted; Bo saved "hello"'s too.
        JSONObject gone = post(23, "gone");
        int kept = collect(ann.userId, hello), lost = collect(ann.userId, gone);
        collect(bo, hello);
        send(new JSONObject().put("datatype", "DeleteMaterial").put("userId", bo).put("materialRecordId", String.valueOf(gone.getInt("materialRecordId"))));
        assertEquals(4, call("GetMaterialList", () -> tab.findViewById(R.id.collectLayout).performClick()).getInt("type"));
        RecyclerView favourites = tab.findViewById(R.id.collectionRecycleView);
        AppStart.until(() -> favourites.getAdapter().getItemCount() == 2);

        // The first one's material was deleted: tapping it takes it out of the favourites.
        JSONObject removal = call("AddMaCollect", () -> row(R.id.collectionRecycleView, 0).performClick());
        assertEquals(lost, removal.getInt("collectId"));
        assertEquals(imgId(gone), removal.getInt("materialImgId"));
        AppStart.until(() -> favourites.getAdapter().getItemCount() == 1);

        // The other opens the image viewer, where the collect button takes it out too; closing it reloads the list.
        row(R.id.collectionRecycleView, 0).performClick();
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(kept, call("AddMaCollect", () -> viewer.getContentView().findViewById(R.id.collectLayout).performClick()).getInt("collectId"));
        TextView count = viewer.getContentView().findViewById(R.id.collectTv);
        AppStart.until(() -> count.getText().toString().contains("1"));
        assertEquals(4, call("GetMaterialList", viewer::dismiss).getInt("type"));
    }
}
