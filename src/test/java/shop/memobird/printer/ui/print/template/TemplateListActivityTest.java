/*
 * Starts an in-process AppServer and a signed-in main screen before each test and closes the
 * server after it. The tap helper waits over a second, clicks and returns the intent the tap
 * started, so checks compare target screens and extras without launching them; the gallery itself
 * is built from its captured intent. The refusal test makes the phone report the printer's network
 * as its Wi-Fi and expects no screen and a toast.
 */
package shop.memobird.printer.ui.print.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.print.banner.BannerActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListEditActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListShowActivity;

/** The print tab opens the template gallery, whose rows, headers and banner open the editors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TemplateListActivityTest {

    /**
     * Fresh for each test; tearDown closes it so no server outlives its test.
     */
    private AppServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The app keeps its WifiManager in a singleton: take this test's one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        server = AppServer.start();
        // Main screen for an account registered on this server under this phone number.
        main = StartTest.signedIn(server, "2025550101", "Ann");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A user's taps are more than a second apart (the screens ignore faster ones). */
    private static Intent tap(Activity activity, View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
        // Null when nothing was started, which the refusal test relies on; the intent is taken off
        // the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theGalleryListsTheTemplatesAndOpensTheirEditors() throws Exception {
        Intent gallery = tap(main, main.findViewById(R.id.rl_todolist));
        assertEquals(TemplateListActivity.class.getName(), target(gallery));
        Activity list = Robolectric.buildActivity(TemplateListActivity.class, gallery).setup().visible().get();

        RecyclerView todos = list.findViewById(R.id.rcv_todolist);
        // Idling lets the adapter fill the list before its bounds and children are read.
        AppStart.idle();
        // The list sits under its own header, above the next one, and shows several tiles across.
        assertTrue(todos.getTop() >= list.findViewById(R.id.rl_todolist).getBottom());
        assertTrue(todos.getBottom() <= list.findViewById(R.id.rl_word).getTop());
        assertTrue(todos.getChildCount() >= 3);
        // Measured and laid out again in a fixed 1000×400 box so position 0 has a view holder to
        // tap.
        todos.measure(0, 0);
        todos.layout(0, 0, 1000, 400);
        Intent edit = tap(list, todos.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ToDoListEditActivity.class.getName(), target(edit));
        // The started intents carry the template group in template_class_first: 0 for the first
        // to-do tile, 4 for the memo header.
        assertEquals(0, edit.getIntExtra("template_class_first", -1));

        Intent memos = tap(list, list.findViewById(R.id.rl_memo));
        assertEquals(ToDoListShowActivity.class.getName(), target(memos));
        assertEquals(4, memos.getIntExtra("template_class_first", -1));

        assertEquals(BannerActivity.class.getName(), target(tap(list, list.findViewById(R.id.iv_template_banner))));
    }

    @Test
    public void onThePrintersOwnWifiTheGalleryIsRefused() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connection reports the printer's own network as its SSID.
        shadowOf(info).setSSID("memobird2-1234");
        WifiManager wifi = (WifiManager) ApplicationProvider.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);

        // The tap starts nothing, and a toast asks for network printing instead.
        assertNull(tap(main, main.findViewById(R.id.rl_todolist)));
        assertEquals(main.getString(R.string.switch_to_network_print), ShadowToast.getTextOfLatestToast());
    }
}
