/*
 * Covers the settings page that DeviceSettingActivity shows for a BLE printer bound to the
 * signed-in user. setUp gives that printer's server record a Bluetooth address, binds it, loads
 * the user's devices, and then starts the settings activity with fragmentNumber 5. It waits until
 * BleDeviceSettingsFragment is current and has a view. The tests drive the auto-print switch
 * against the server and the paper guide screen through a re-creation. After the Bluetooth
 * agreement and the connect screen, they also check the printer's status, LED and depth over BLE.
 * tearDown drops the BLE link and clears the device list and the cached BLE icons, all held by
 * shared singletons.
 */
package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.BlePrinter;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.printservice.ble.BleDeviceGuideActivity;

/** A BLE printer's settings: auto-print, status, LED, depth, and the paper replacement guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BleDeviceSettingsFragmentTest {

    /**
     * The application context; it backs the device-list load and the intent that starts the
     * settings activity.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private AppServer server;
    private GuGuUser user;
    private DeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // This GT1 is the printer in range: the BLE printer stand-in's address.
        JSONArray printers = server.data.getJSONArray("printers");
        // Only the record whose guid matches gets the mac and bluetooth fields, both set to one
        // address; the other printers stay as seeded.
        for (int i = 0; i < printers.length(); i++) {
            if (printers.getJSONObject(i).getString("guid").equals("GTB0000001")) {
                printers.getJSONObject(i).put("mac", "AABBCCDDEE01").put("bluetooth", "AABBCCDDEE01");
            }
        }
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // bindDevice returns 1 when the binding is made, and setup stops here otherwise.
        assertEquals(1, new WebService().bindDevice(user.userId, "GTB0000001"));
        // The device list must be loaded before the activity starts, hence the waits for the
        // request and for this GUID to be known locally.
        DevicesManage.getInstance().getServerDeviceInfo(app, false, null);
        AppStart.await(server, "GetSmartCoreByUserID");
        AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("GTB0000001") != null);
        // As a first bind of this GT1 printer opens it.
        activity = (DeviceSettingActivity) AppStart.start(new Intent(app, DeviceSettingActivity.class)
                .putExtra("fragmentNumber", 5).putExtra("deviceGuid", "GTB0000001").putExtra("type", 405));
        // Polls until the BLE page is the current fragment and has built its view, since fragment
        // transactions complete later on the main loop.
        AppStart.until(() -> activity.currentFragment instanceof BleDeviceSettingsFragment
                && activity.currentFragment.getView() != null);
    }

    @After
    public void tearDown() {
        server.close();
        BleUtil.getInstance().disconnect();
        DevicesManage.getInstance().clearData();
        // The cached icons are cleared, so the next test starts with none, as a first link does.
        GlobalInfo.getInstance().bleDeviceIcons.clear();
    }

    /** Each link after the first offers the icon set that the first fetched; the user declines it. */
    private void declineIcons() {
        // A one-slot array lets the lambda hand the found dialog out.
        Dialog[] offer = {null};
        AppStart.until(() -> {
            // Every shown dialog is checked, and the last one that is still showing with the offer
            // text is kept.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView message = shown.findViewById(R.id.tv_message);
                if (shown.isShowing() && message != null && activity.getString(R.string.find_ble_device_icon_version).equals(message.getText().toString())) offer[0] = shown;
            }
            return offer[0] != null;
        });
        // Declining lets the setting change go ahead, as the LED and depth checks after each call
        // show.
        offer[0].findViewById(R.id.dialog_cancel).performClick();
    }

    @Test
    public void theAutoPrintSwitchIsSentAsModifyXGAutoPrint() throws Exception {
        activity.findViewById(R.id.iv_set_print_tag).performClick();
        // autoType 1 turns auto-print on, and the local device then reports it as on.
        AppServer.Call call = AppStart.await(server, "ModifyXGAutoPrint");
        assertEquals("GTB0000001", call.args().getString("strGuid"));
        assertEquals(1, call.args().getInt("autoType"));
        AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("GTB0000001").isAutoPrint());

        // Without the server the request fails as a network error: the switch stays on.
        server.close();
        // This click would turn auto-print off; with the server closed, the failure leaves the
        // local flag as it was.
        activity.findViewById(R.id.iv_set_print_tag).performClick();
        AppStart.until(() -> activity.getString(R.string.error_network_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DevicesManage.getInstance().getDeviceByGuid("GTB0000001").isAutoPrint());
    }

    @Test
    public void thePaperGuideShowsItsPagesAndIsMarkedAsSeen() throws Exception {
        // The paper replacement row is visible on this printer's page.
        View paperReplace = activity.findViewById(R.id.rl_paper_replace);
        assertEquals(View.VISIBLE, paperReplace.getVisibility());
        paperReplace.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleDeviceGuideActivity.class.getName(), guide.getComponent().getClassName());

        // The guide is built from the started intent so it keeps its extras; the controller is
        // kept so the guide can be re-created later.
        ActivityController<BleDeviceGuideActivity> guideScreen = Robolectric.buildActivity(BleDeviceGuideActivity.class, guide).setup();
        BleDeviceGuideActivity shown = guideScreen.get();
        // Opening the guide reports it as seen for the current user, and the local user's
        // isLookVideo becomes 1.
        assertEquals(user.userId, AppStart.await(server, "addUserLookVideo").args().getInt("userId"));
        assertEquals(1, GlobalInfo.getInstance().getCurrentUser().isLookVideo);

        ViewPager pager = shown.findViewById(R.id.viewpager);
        // Swiped page by page to the sixth, the last step of the guide.
        for (int page = 1; page <= 5; page++) {
            // Pages 1 to 5 are selected without animation, ending at index 5, the sixth page; the
            // trivial until lets queued work run after each step.
            pager.setCurrentItem(page, false);
            AppStart.until(() -> true);
        }
        // The system re-creates the screen (a restored process), and its pages with it.
        shown = guideScreen.recreate().get();
        // Set when any restored page fragment has a view in which the sixth step shows and the
        // first step is gone.
        boolean lastPageShown = false;
        for (Fragment page : shown.getSupportFragmentManager().getFragments()) {
            // Its own step alone, not the first page's.
            lastPageShown |= page.getView() != null && page.getView().findViewById(R.id.ll_ble_guide_6).getVisibility() == View.VISIBLE
                    && page.getView().findViewById(R.id.ll_ble_guide_1).getVisibility() == View.GONE;
        }
        assertTrue(lastPageShown);
        // Back finishes the guide with RESULT_OK and leaves the settings screen open.
        shown.findViewById(R.id.iv_back).performClick();
        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertFalse(activity.isFinishing());
    }

    /** Linked by the connect screen, the screen shows the printer's status; the LED switch and the depth screen change its settings. */
    @Test
    public void theLinkedPrintersStatusShowsAndItsLedAndDepthChange() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick(); // the Bluetooth agreement
        // Accepting the agreement makes this printer GlobalInfo's connectDevice.
        assertEquals("GTB0000001", GlobalInfo.getInstance().connectDevice.getGuid());
        // The connect screen links and hands back the printer's status; a GT1 whose guide was not seen then opens the paper guide.
        StartTest.reach(activity, BleDeviceGuideActivity.class);
        // Version, depth label and battery text come from the status the link handed back; the
        // depth row keeps its arrow at the row's end.
        assertEquals("V3.0", ((TextView) activity.findViewById(R.id.tv_device_version)).getText().toString());
        assertEquals(activity.getString(R.string.moderate_tv), ((TextView) activity.findViewById(R.id.tv_print_depth)).getText().toString());
        assertEquals("80%", ((TextView) activity.findViewById(R.id.tv_device_electricity)).getText().toString());
        DeviceSettingActivityTest.inRow(activity.findViewById(R.id.tv_print_depth), activity.findViewById(R.id.print_depth_arror), true);

        // The LED switch handshakes for the LED state (on), then turns it off.
        activity.findViewById(R.id.iv_set_led_tag).performClick();
        // This link is not the first, so the icon offer appears and must be declined before the
        // LED change goes through.
        declineIcons();
        ImageView led = activity.findViewById(R.id.iv_set_led_tag);
        // The switch is judged by the drawable resource it was set from, and the printer's own LED
        // value must be 0 as well.
        AppStart.until(() -> shadowOf(led.getDrawable()).getCreatedFromResId() == R.drawable.switch_off);
        assertEquals(0, BlePrinter.current.led);

        activity.findViewById(R.id.rl_print_depth).performClick();
        // The depth screen is built by hand from the started intent after queued work has run.
        Intent depthIntent = shadowOf(activity).getNextStartedActivity();
        AppStart.until(() -> true);
        BlePrintDepthActivity depth = Robolectric.buildActivity(BlePrintDepthActivity.class, depthIntent).setup().get();
        // Choosing the dark option and confirming sends density 9 to the printer, once the icon
        // offer has been declined.
        depth.findViewById(R.id.rl_dark_color).performClick();
        depth.findViewById(R.id.tv_right).performClick();
        declineIcons();
        AppStart.until(depth::isFinishing);
        assertEquals(9, BlePrinter.current.density);
    }
}
