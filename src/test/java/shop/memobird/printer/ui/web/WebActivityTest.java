/*
 * Checks the web screen by driving its WebView client through Robolectric's shadow: the last
 * loaded address, a page-finished callback, and intercepted links. Voice-note links carry a
 * fromUserId. With 42 in the friend list, a link from 42 starts the note screen and closes the web
 * screen, while a link from 43 starts the add-friend screen with a toast. The friend list is
 * reached through getInstance, so it is cleared after each test to keep one test's friends out of
 * the next.
 */
package shop.memobird.printer.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.gugucircle.GGQAddFriendActivity;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** The web screen: its default page, and voice-note links that open a reply or the add-friend screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebActivityTest {

    @After
    public void tearDown() {
        FriendsManage.getInstance().clearData();
    }

    @Test
    public void withoutAnAddressTheDefaultPageLoads() {
        Activity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // With no webUrl extra, the screen loads its DEAULT_URL constant.
        assertEquals(WebActivity.DEAULT_URL, shadowOf(webView).getLastLoadedUrl());
        // A loaded page shows no failure text.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, WebActivity.DEAULT_URL);
        // isShown is false when the view or any ancestor is not visible, so the failure text stays
        // hidden.
        assertFalse(web.findViewById(R.id.tv_content).isShown());
    }

    @Test
    public void aVoiceNoteLinkRepliesToAFriendAndOffersToAddAStranger() {
        GuGuUser me = new GuGuUser();
        me.userId = 1;
        // User 1 is signed in, and the friend has a different id.
        GlobalInfo.getInstance().setCurrentUser(me);
        Friend friend = new Friend();
        friend.userId = 42;
        FriendsManage.getInstance().addToFriendList(friend);

        // The page extras only get the screen running; the link under test goes straight to the
        // client.
        Intent page = new Intent().putExtra("webUrl", "http://www.memobird.cn/voice.aspx?lng=2").putExtra("pageTitle", "Voice");
        String link = "http://voicenote.vendor.example.cn/?lng=2&type=1&fromUserId=";

        Activity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // fromUserId 42 matches the friend added above.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link + 42);
        Intent reply = shadowOf(web).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(42, reply.getIntExtra("userId", 0));
        // Replying to a friend also closes the web screen.
        assertTrue(web.isFinishing());

        // A fresh screen is built, because the first one is already finishing.
        web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        webView = web.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link + 43);
        Intent add = shadowOf(web).getNextStartedActivity();
        assertEquals(GGQAddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(43, add.getIntExtra("userId", 0));
        // A sender who is not in the friend list also triggers the no-friend toast.
        assertEquals(web.getString(R.string.no_friend), ShadowToast.getTextOfLatestToast());
    }
}
