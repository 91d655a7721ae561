/*
 * Covers share management and standby for an owner's Wi-Fi printer. signInWithAPrinter registers a
 * user on an in-process AppServer and seeds DevicesManage with one online printer. settings()
 * opens that printer's page on DeviceSettingActivity with the extras that "my devices" passes. The
 * first test lets a second user accept a share, then cancels it from the list, waits for the
 * replacement link's QR code and shares it. The offline test checks two refusals: an offline
 * printer, and a link for a printer not bound on the server. The standby test instead signs in
 * through the start flow and reaches the settings from the Mine page.
 */
package shop.memobird.printer.ui.mine.device.sharer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.SetStandbyFragment;
import shop.memobird.printer.ui.mine.device.WifiDeviceSettingsFragment;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivityTest;

/**
 * The owner of an online Wi-Fi printer lists its shares, cancels one, gets a share link as a QR code and shares it.
 * The printer's standby row sets the channels that it keeps in standby.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiDeviceSettingActivityTest {

    private AppServer server;
    private int me;
    /**
     * Kept as a field so a test can change the printer's online flag before settings opens.
     */
    private Device printer;

    @Before
    public void signInWithAPrinter() throws Exception {
        server = AppServer.start();
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
        me = user.userId;
        printer = new Device();
        printer.setGuid("G2W0000001");
        printer.setName("Desk");
        printer.setType(Device.DeviceType.G2English);
        printer.setOwnership(1);
        // Online matters because share management refuses an offline printer, as the offline test
        // shows.
        printer.setIsOnline(1);
        ArrayList<Device> devices = new ArrayList<>();
        devices.add(printer);
        // Seeds the singleton device list with this one printer before any screen opens.
        DevicesManage.getInstance().setDeviceList(devices);
    }

    @After
    public void stop() {
        server.close();
    }

    /** The printer's settings page, as "my devices" opens it for one Wi-Fi printer. */
    private FragmentActivity settings() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeviceSettingActivity.class);
        intent.putExtra("fragmentNumber", 5);
        intent.putExtra("deviceGuid", "G2W0000001");
        intent.putExtra("type", Device.DeviceType.G2English);
        FragmentActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        // Idling the main looper runs posted work such as fragment transactions, so the share row
        // exists before the test clicks it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theOwnerCancelsAShareAndSharesTheNewLink() throws Exception {
        // Bob uses the printer through a share of Ann's.
        new WebService().bindDevice(me, "G2W0000001");
        String shareId = ShareBindingAlertActivityTest.accept(server.accounts.register("2025550102", "secret2", "Bob").getInt("userId"),
                ShareBindingAlertActivityTest.link(me, "G2W0000001"));

        FragmentActivity settings = settings();
        settings.findViewById(R.id.rl_share_management).performClick();
        // Share management starts a separate screen; the captured intent is reused to build it, so
        // its extras match what the settings page sent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WiFiDeviceSettingActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(WiFiDeviceSettingActivity.class, next).setup().get();
        // Opening the screen fetches the printer's shares by its smartGuid.
        AppServer.Call list = AppStart.await(server, "GetDeviceShares");
        assertEquals("G2W0000001", list.args().getString("smartGuid"));
        RecyclerView rows = screen.findViewById(R.id.rv_shared_device);
        // One row is expected: the share that was just accepted.
        AppStart.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_be_sharer_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_share_qr_code).getVisibility());
        // A RecyclerView has no child views before layout, so this pass is what lets getChildAt(0)
        // return the row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        // Cancel the share on the row, confirm the question.
        rows.getChildAt(0).findViewById(R.id.btn_shared_list_cancel_share).performClick();
        // dialog_btn_1 confirms the cancel question.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        assertEquals(shareId, AppStart.await(server, "CancelDeviceShare").args().getString("shareId"));
        // The list is empty now, so the QR page shows with a fresh link.
        AppStart.await(server, "AddDeviceShare");
        assertEquals("G2W0000001", server.last("AddDeviceShare").args().getString("smartGuid"));
        assertEquals(0, rows.getAdapter().getItemCount());
        ImageView qr = screen.findViewById(R.id.iv_share_qr_code);
        // The QR bitmap is drawn asynchronously, so the test polls until it is set.
        AppStart.until(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_share_qr_code).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_be_sharer_list).getVisibility());

        // Share it to Facebook.
        screen.findViewById(R.id.btn_share_immediately).performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        GridView grid = channels.findViewById(R.id.gridview_share);
        // Four share channels are offered, and position 0 is picked.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Idling lets the share post its log line before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The share is observed only through the first log entry under this tag, whose text names
        // the channel and holds the url.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Shared to Facebook: ") && shared.contains("url=http://www.memobird.cn/ShareDevice?shareId="));
        // The new link, not the cancelled one.
        assertFalse(shared, shared.contains("shareId=" + shareId + ","));
        // Picking a channel closes the dialog.
        assertFalse(channels.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theStandbyRowFromTheStartSendsTheChosenChannels() throws Exception {
        // Signs a third user in through the start flow; the printer seeded by signInWithAPrinter
        // stays in DevicesManage until the device fetch replaces it.
        Activity main = StartTest.signedIn(server, "2025550103", "Cy");
        // Binds a second printer to this user on the server, so the device fetch returns it.
        new WebService().bindDevice(GlobalInfo.getInstance().getCurrentUser().userId, "G2W0000002");
        DeviceSettingActivity devices = (DeviceSettingActivity) StartTest.openFromMine(main, R.id.myDeviceView, DeviceSettingActivity.class);
        ListView list = devices.findViewById(R.id.listview_device_list);
        // The list shows Cy's printer once the fetch replaces the one this class signs in with.
        AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && "G2W0000002".equals(DevicesManage.getInstance().getDeviceList().get(0).getGuid()));
        list.performItemClick(null, 0, 0);
        // Waits for the Wi-Fi settings fragment's view, so the standby row can be found.
        AppStart.until(() -> devices.currentFragment instanceof WifiDeviceSettingsFragment && devices.currentFragment.getView() != null);

        devices.findViewById(R.id.rl_standby_set).performClick();
        // Tapping the standby row swaps in SetStandbyFragment; its view is needed before its
        // checkboxes can be found.
        AppStart.until(() -> devices.currentFragment instanceof SetStandbyFragment && devices.currentFragment.getView() != null);
        View standby = devices.currentFragment.getView();
        // No cross that closes nothing.
        assertEquals(View.GONE, standby.findViewById(R.id.iv_cancel).getVisibility());
        // With the second Wi-Fi box and the first Bluetooth box ticked, the request must carry
        // STANDBY_SETTING_ALL.
        standby.findViewById(R.id.standby_wifi_checkbox2).performClick();
        standby.findViewById(R.id.standby_bluetooth_checkbox1).performClick();
        standby.findViewById(R.id.tv_right).performClick();
        // Confirms the standby question.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        AppServer.Call stop = AppStart.await(server, "stopDevice");
        // This request spells the key smartguid, unlike the smartGuid of the share calls.
        assertEquals("G2W0000002", stop.args().getString("smartguid"));
        assertEquals(SetStandbyFragment.STANDBY_SETTING_ALL, stop.args().getInt("stopType"));
        // The success toast follows the server's reply, so the test polls for it.
        AppStart.until(() -> devices.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOfflinePrinterCannotBeSharedAndARefusedLinkIsReported() throws Exception {
        // Taken offline before settings is built, so the share row shows a toast and starts
        // nothing.
        printer.setIsOnline(0);
        FragmentActivity settings = settings();
        settings.findViewById(R.id.rl_share_management).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.tips_only_online_share), ShadowToast.getTextOfLatestToast());

        // A link for a printer that the server doesn't count as the user's is refused.
        Intent intent = new Intent(settings, WiFiDeviceSettingActivity.class).putExtra("deviceGuid", "G2W0000001");
        Activity screen = Robolectric.buildActivity(WiFiDeviceSettingActivity.class, intent).setup().get();
        assertNotNull(AppStart.await(server, "AddDeviceShare"));
        AppStart.until(() -> screen.getString(R.string.get_share_link_failed).equals(ShadowToast.getTextOfLatestToast()));
        // No QR code is drawn when the link fails.
        assertNull(((ImageView) screen.findViewById(R.id.iv_share_qr_code)).getDrawable());
    }
}
