/*
 * Checks the profile tab fragment under Robolectric, once for a visitor and once for a signed-in
 * user: which header and row groups show, which screen each row starts, and how an unread scrip
 * turns on the messages dot. Every test goes through showMineTab, which stores a current user in
 * the GlobalInfo singleton and then attaches the fragment to a bare activity. The user id chosen
 * there decides each branch checked afterwards. MessageManage is also a shared singleton, so
 * tearDown empties it to stop a message added in one test from appearing in the next.
 */
package shop.memobird.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.material.MyMaterialListActivity;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivity;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsListActivity;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.ui.mine.setting.SettingActivity;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.user.userinfo.UserEditActivity;
import shop.memobird.printer.wxapi.ShareDeviceActivity;

/**
 * Uses the plain Application class instead of whatever Application the manifest names, so only the
 * fragment and its host activity are built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MineFragmentTest {

    @After
    public void tearDown() {
        // Empties the scrip list that aNewScripPutsTheDotOnTheMessagesRow fills; without this, a
        // later test could open the tab with the dot already showing.
        MessageManage.getInstance().clearData();
    }

    /**
     * Sets the user before the fragment is added, so whatever the fragment reads from GlobalInfo
     * when its view is made already sees this id; the tests pass -1 for a visitor and 42 for a
     * signed-in user.
     */
    private View showMineTab(int userId) {
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        user.userName = "Ann";
        user.ggNumber = "123456";
        GlobalInfo.getInstance().setCurrentUser(user);
        // setup() takes the host through create, start and resume, so the activity is live before
        // the fragment is added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Applies the app theme before the fragment's layout is inflated, so attributes that come
        // from the theme can resolve.
        activity.setTheme(R.style.AppTheme);
        MineFragment fragment = MineFragment.getInstance();
        // commitNow runs the transaction at once instead of posting it, which is why getView below
        // already returns the inflated view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aVisitorGetsTheSignInPromptAndTheVisitorRows() {
        // -1 is the id these tests use for a visitor.
        View root = showMineTab(-1);

        assertEquals(View.VISIBLE, root.findViewById(R.id.loginTv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.touristLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loginLayout).getVisibility());
        // The copy control for the user's number stays hidden, since a visitor has no number.
        assertEquals(View.GONE, root.findViewById(R.id.ll_gugu_num_copy).getVisibility());
        // The account rows sit in loginLayout, so they hide with it; a visitor's header opens nothing.
        assertFalse(root.findViewById(R.id.myFriendsView).isShown());
        // The header click is made anyway, so the test proves that nothing is started rather than
        // that nothing was clicked.
        root.findViewById(R.id.ll_me_edit).performClick();
        assertNull(shadowOf((FragmentActivity) root.getContext()).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserGetsTheAccountRowsAndTheirNumber() {
        View root = showMineTab(42);

        // With a real id the groups flip: the account group shows, and the visitor group and
        // sign-in prompt hide.
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.touristLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loginTv).getVisibility());
        assertEquals("Ann", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        // endsWith leaves room for any label the fragment puts in front of the number, so only the
        // trailing digits are checked.
        assertTrue(((TextView) root.findViewById(R.id.tv_gugu_num)).getText().toString().endsWith("123456"));
    }

    // Each row opens its screen.
    @Test
    public void eachRowOpensItsScreen() {
        View root = showMineTab(42);
        FragmentActivity host = (FragmentActivity) root.getContext();
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i]. For
        // example, index 0 is the header ll_me_edit and must open UserEditActivity. Keep both
        // arrays the same length and order when a row is added.
        int[] rows = {R.id.ll_me_edit, R.id.myFriendsView, R.id.myMaterialView, R.id.myMsgView, R.id.historyView,
                R.id.shareView, R.id.myDeviceView, R.id.setttingView};
        Class<?>[] screens = {UserEditActivity.class, FriendsListActivity.class, MyMaterialListActivity.class,
                MessageActivity.class, ScripHistoryActivity.class, ShareDeviceActivity.class, DeviceSettingActivity.class,
                SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started; a click that starts nothing gives null and fails on
            // getComponent.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The language row is kept out of the arrays because its intent names a system settings
        // action, not a component class.
        root.findViewById(R.id.alnguageView).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    // MainActivity forwards the scrip broadcast; an unread scrip puts the dot on the messages row.
    @Test
    public void aNewScripPutsTheDotOnTheMessagesRow() {
        View root = showMineTab(42);
        // The dot is looked up inside the messages row, so this row's dot is the one found and
        // checked.
        View dot = root.findViewById(R.id.myMsgView).findViewById(R.id.redDotIv);
        assertEquals(View.GONE, dot.getVisibility());

        // The message's state and print table id are set before it joins the shared scrip list
        // that the fragment reads.
        Message message = new Message();
        message.setState(0);
        message.setPrintTableID(-1);
        // Adding to MessageManage alone does not touch the view; the dot is expected to change
        // only after msgUpdate runs with the scrip update intent below.
        MessageManage.getInstance().addToScripMsgList(message);
        ((MineFragment) ((FragmentActivity) root.getContext()).getSupportFragmentManager().getFragments().get(0))
                .msgUpdate(new Intent("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW"));

        // The same dot view fetched before the update is checked, so no new lookup can hide a
        // stale view.
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
