/*
 * Tests the settings screen against a fresh AppServer with a signed-in account. They cover the
 * rows that open other screens, the red dots fed by a sticky EventBus event and by the GetAppBadge
 * reply, clearing the image cache, and the contact row's mail chooser. The open helper builds the
 * activity and idles the main looper so that work posted during creation runs before assertions.
 * Sticky events are removed after each test, because the EventBus default instance outlives a
 * single test.
 */
package shop.memobird.printer.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.ui.mine.setting.about.AboutActivity;
import shop.memobird.printer.ui.mine.setting.faq.FAQWebViewActivity;
import shop.memobird.printer.ui.mine.setting.feedback.FeedBackActivity;
import shop.memobird.printer.ui.mine.setting.security.SecurityActivity;
import shop.memobird.printer.utils.eventbus.BaseEvent;

/** The settings screen, its entries, its red dots, clearing the cache and mailing support. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Robolectric's application, used to inspect popup windows and the cache directory.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private AppServer server;
    private GuGuUser user;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        // register returns the new account's JSON, which is parsed into the bean the screen reads
        // as the current user.
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.close();
        // A sticky event left here would be delivered to the next test's settings screen and turn
        // on a dot there.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Activity open() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Work posted while the activity is created would otherwise still be pending when the
        // first assertion runs.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static View row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void entriesOpenTheirScreensAndTheDotsShowTheBadgeAndTheNewVersion() throws Exception {
        // The sticky event is posted before the screen exists, so the screen still receives it
        // when it subscribes; the about row's dot is expected to be visible afterwards.
        EventBus.getDefault().postSticky(new BaseEvent<>(3, true));
        // The user's feedback, which support has answered.
        RetrofitClient.getInstance().create(IBaseService.class).request(MsgDES.toEncryptAsDoNet(
                "{\"datatype\":\"AddUserFeedback\",\"userId\":" + user.userId + ",\"feedbackType\":1,\"feedbackContent\":\"Jams\"}")).blockingFirst();
        // The server's answer gives the feedback an unread reply, which GetAppBadge then reports
        // and the feedback row's dot shows.
        server.accounts.reply(user.userId, "Open the lid");
        Activity settings = open();
        AppStart.await(server, "GetAppBadge");
        View feedbackDot = row(settings, R.id.feedbackView).findViewById(R.id.redDotIv);
        // The badge reply is handled asynchronously, so the dot is polled rather than asserted at
        // once.
        AppStart.until(() -> feedbackDot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(settings, R.id.aboutView).findViewById(R.id.redDotIv).getVisibility());
        // No source turns on the help row's dot, so it stays GONE rather than INVISIBLE.
        assertEquals(View.GONE, row(settings, R.id.helpView).findViewById(R.id.redDotIv).getVisibility());

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        // getNextStartedActivity removes each intent, so every check sees only the latest tap.
        int[] rows = {R.id.accountView, R.id.noteSettingView, R.id.helpView, R.id.feedbackView, R.id.aboutView};
        Class<?>[] screens = {SecurityActivity.class, ScripConfigActivity.class, FAQWebViewActivity.class,
                FeedBackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            row(settings, rows[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedBadgeRequestShowsTheServersTextAndNoDot() throws Exception {
        // A fresh server knows no account: Ann's is gone.
        server.close();
        server = AppServer.start();
        Activity settings = open();
        AppStart.await(server, "GetAppBadge");
        // The refused badge request shows the server's own error text as a toast, and the dot
        // stays off.
        AppStart.until(() -> "No such account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(settings, R.id.feedbackView).findViewById(R.id.redDotIv).getVisibility());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // 2048 bytes are written under the image disk cache folder; 2048 / 1024 gives the
        // "(2.00KB)" that the row title shows on open.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = open();
        TextView title = row(settings, R.id.clearCacheView).findViewById(R.id.titleTv);
        // The title text is passed as the failure message, so a failing run shows what the row
        // said.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("(2.00KB)"));

        row(settings, R.id.clearCacheView).performClick();
        // The tap opens a confirmation popup; dialog_btn_1 is the button that confirms.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dialog_btn_1).performClick();

        assertFalse(cached.exists());
        // Once emptied, the size is shown as "(0KB)", without the two decimals used for
        // "(2.00KB)".
        AppStart.until(() -> title.getText().toString().endsWith("(0KB)"));
        assertEquals(settings.getString(R.string.clear_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsOpensAMailAppOnTheSupportAddress() {
        Activity settings = open();
        row(settings, R.id.contactUsView).performClick();
        // The contact row also asks first, and only dialog_btn_1 goes on to start the mail app.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_btn_1).performClick();

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The mail intent comes wrapped in a chooser, so the test unwraps EXTRA_INTENT to check
        // the SENDTO action and its mailto data.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }
}
