/*
 * Checks the device list and the Wi-Fi printer pages of DeviceSettingActivity for a signed-in user
 * with one Wi-Fi printer and one Bluetooth printer bound. setUp signs in through StartTest, binds
 * both printers on the server, opens the screen from the Mine tab, and waits until the list shows
 * two entries. The tests open the first row's Wi-Fi settings and follow each change to the request
 * the server records. They also check the device kept in DevicesManage and the list saved in
 * shared preferences. inRow is a public layout check that the BLE settings test, the add-device
 * flow's material screen test and this class all call.
 */
package shop.memobird.printer.ui.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;

/** The device list and a Wi-Fi printer's settings (buzzer/LED/depth, rename, unbind). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceSettingActivityTest {

    /**
     * Used to read the shared preferences the device list is saved to.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private AppServer server;
    private GuGuUser user;
    private DeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Signs in through the app's own start screens and returns the main activity, from which
        // the Mine tab is opened.
        Activity main = StartTest.signedIn(server, "2025550101", "Ann");
        user = GlobalInfo.getInstance().getCurrentUser();
        // The user's Wi-Fi printer (its buzzer and LED on) and Bluetooth printer.
        assertEquals(1, new WebService().bindDevice(user.userId, "G2W0000001"));
        assertEquals(1, new WebService().bindDevice(user.userId, "GOB0000001"));
        // The Mine tab's "my devices".
        activity = (DeviceSettingActivity) StartTest.openFromMine(main, R.id.myDeviceView, DeviceSettingActivity.class);
        // Two entries means both bindings came back in the user's device list.
        AppStart.until(() -> listView().getAdapter() != null && listView().getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        server.close();
        // DevicesManage is a singleton, so its devices are cleared after each test.
        DevicesManage.getInstance().clearData();
    }

    private ListView listView() {
        return activity.findViewById(R.id.listview_device_list);
    }

    private void openWifiSettings() {
        // Clicking row 0 with no view opens the Wi-Fi printer's page; the wait covers the fragment
        // transaction and the page's layout.
        listView().performItemClick(null, 0, 0);
        AppStart.until(() -> activity.currentFragment instanceof WifiDeviceSettingsFragment
                && activity.currentFragment.getView() != null);
    }

    /** The icon sits in the text's row beside it, not above or below; an arrow (atEnd) ends the row. */
    public static void inRow(View text, View icon, boolean atEnd) {
        // Screen positions of both views, with x at index 0 and y at index 1 of t and i.
        int[] t = new int[2], i = new int[2];
        text.getLocationOnScreen(t);
        icon.getLocationOnScreen(i);
        // The icon's vertical middle must fall strictly between the text's top and bottom: for a
        // text at y 100 with height 40, a middle of 120 passes and one of 140 fails.
        int middle = i[1] + icon.getHeight() / 2;
        assertTrue(middle > t[1] && middle < t[1] + text.getHeight());
        // The icon must lie wholly to the right or wholly to the left of the text, touching
        // allowed, so the two never overlap.
        assertTrue(i[0] >= t[0] + text.getWidth() || i[0] + icon.getWidth() <= t[0]);
        // With atEnd, the icon's right edge must equal the root view's width, so nothing follows
        // it in the row.
        if (atEnd) assertEquals(icon.getRootView().getWidth(), i[0] + icon.getWidth());
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // null when the latest dialog has no tv_message view.
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theListComesFromTheServerIsKeptAndOpensSettingsOrBinding() {
        // The list is saved under the user's id followed by UserDevices, as JSON holding each GUID
        // in quotes.
        assertTrue(app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE)
                .getString(user.userId + "UserDevices", "").contains("\"GOB0000001\""));
        // The first row's name is ended by its enter arrow, and the bind row's add icon sits
        // beside its label.
        inRow(listView().getChildAt(0).findViewById(R.id.tv_device_name), listView().getChildAt(0).findViewById(R.id.iv_enter), true);
        inRow(activity.findViewById(R.id.tv_bond_new_device), activity.findViewById(R.id.iv_add_device), false);
        activity.findViewById(R.id.rl_bond_new_device).performClick();
        // The bind row starts AddDeviceActivity.
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        openWifiSettings();
        // The Wi-Fi page shows the GUID of the first listed printer.
        assertEquals("G2W0000001", ((TextView) activity.findViewById(R.id.tv_device_guid)).getText().toString());
        inRow(activity.findViewById(R.id.tv_print_depth), activity.findViewById(R.id.print_depth_arror), true);
        inRow(activity.findViewById(R.id.tv_share_management), activity.findViewById(R.id.iv_share_share_management), true);
    }

    @Test
    public void buzzerLedAndDepthAreSentAsSetbuzled() throws Exception {
        openWifiSettings();
        // Turning the buzzer off sends both switch values for this smartguid: buz 0 for the change
        // and led 1 as it was.
        activity.findViewById(R.id.iv_set_buz).performClick();
        AppServer.Call call = AppStart.await(server, "setbuzled");
        assertEquals("G2W0000001", call.args().getString("smartguid"));
        assertEquals(0, call.args().getInt("buz"));
        assertEquals(1, call.args().getInt("led"));
        AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("G2W0000001").getBuz() == 0);

        // Without the server the request returns null, as a refusal (code 0) does: the failure toast, the switch stays.
        server.close();
        // With the server closed, the LED click fails; the toast and an unchanged led of 1 show
        // the local state is kept.
        activity.findViewById(R.id.iv_set_led).performClick();
        AppStart.until(() -> activity.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DevicesManage.getInstance().getDeviceByGuid("G2W0000001").getLed());

        // Print depth: the choice goes out with the same request; the server's speed comes back.
        server = AppServer.start();
        activity.findViewById(R.id.rl_print_depth).performClick();
        Intent depthIntent = shadowOf(activity).getNextStartedActivity();
        // Built from the started intent, so the depth screen gets its extras.
        PrintDepthActivity depth = Robolectric.buildActivity(PrintDepthActivity.class, depthIntent).setup().get();
        depth.findViewById(R.id.rl_dark_color).performClick();
        depth.findViewById(R.id.tv_right).performClick();
        // The dark option goes out as speed 17 in setbuzled, and the same 17 comes back to the
        // caller under KEY_PRINT_DEPTH with RESULT_OK.
        assertEquals(17, AppStart.await(server, "setbuzled").args().getInt("speed"));
        AppStart.until(depth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(depth).getResultCode());
        assertEquals(17, shadowOf(depth).getResultIntent().getIntExtra(PrintDepthActivity.KEY_PRINT_DEPTH, 0));
    }

    @Test
    public void renameSendsModifyXGName() throws Exception {
        openWifiSettings();
        activity.findViewById(R.id.rl_rename_device).performClick();
        // The rename page replaces the Wi-Fi page as the current fragment.
        AppStart.until(() -> activity.currentFragment instanceof RenameDeviceFragment && activity.currentFragment.getView() != null);
        EditText name = activity.findViewById(R.id.et_nick_name);
        // The field starts with the printer's current name.
        assertEquals("G2", name.getText().toString());
        // One title bar, which carries the printer's title; the clear cross ends the name's row.
        View page = activity.currentFragment.getView();
        // The page has no layout_head, so its only title bar is titleBar, which carries the rename
        // title.
        assertNull(page.findViewById(R.id.layout_head));
        assertEquals(activity.getString(R.string.rename_device), ((TextView) page.findViewById(R.id.titleBar).findViewById(R.id.tv_title)).getText().toString());
        inRow(name, page.findViewById(R.id.iv_cancel), true);

        // Blank input is refused with an error on the field itself, and no request is sent.
        name.setText("  ");
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(name.getError() != null);
        assertNull(server.last("ModifyXGName"));

        // The trailing space is trimmed before sending, so the name goes out as Kitchen.
        name.setText("Kitchen ");
        activity.findViewById(R.id.tv_right).performClick();
        AppServer.Call call = AppStart.await(server, "ModifyXGName");
        assertEquals("G2W0000001", call.args().getString("strGuid"));
        assertEquals("Kitchen", call.args().getString("strNewSmartCoreName"));
        // Success is shown in a dialog rather than a toast.
        AppStart.until(() -> activity.getString(R.string.modify_success).equals(dialogText()));
    }

    @Test
    public void unbindRemovesThePrinterFromTheKeptList() throws Exception {
        openWifiSettings();
        activity.findViewById(R.id.btn_unbound).performClick();
        // The first dialog button confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        AppServer.Call call = AppStart.await(server, "DeleteSmartCoreUserRelationShip");
        assertEquals(user.userId, call.args().getInt("intUserID"));
        assertEquals("G2W0000001", call.args().getString("strsmartGuid"));
        // The printer leaves DevicesManage and the saved list, which still holds the Bluetooth
        // printer.
        AppStart.until(() -> DevicesManage.getInstance().getDeviceByGuid("G2W0000001") == null);
        String kept = app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString(user.userId + "UserDevices", "");
        assertTrue(kept.contains("\"GOB0000001\"") && !kept.contains("\"G2W0000001\""));
        assertEquals(activity.getString(R.string.unbond_device_success), ShadowToast.getTextOfLatestToast());
        // Back on the list, which holds the other printer only.
        AppStart.until(() -> listView() != null && listView().getAdapter().getCount() == 1);
    }

    /** Nothing shows the standby screen; shown here directly, it sends the chosen channel as stopDevice. */
    @Test
    public void theStandbyChannelIsSentAsStopDevice() throws Exception {
        // The fragment gets the Wi-Fi printer's GUID in its arguments and is placed on the
        // activity through replaceFragment.
        SetStandbyFragment standby = new SetStandbyFragment();
        Bundle args = new Bundle();
        args.putString("deviceGuid", "G2W0000001");
        standby.setArguments(args);
        activity.replaceFragment(standby, "", true);
        AppStart.until(() -> standby.getView() != null);

        // Confirming with no channel ticked only shows a toast.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(activity.getString(R.string.no_check_alert), ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.standby_bluetooth_checkbox1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.standby_wifi_checkbox2)).setChecked(true);
        // With the Bluetooth and Wi-Fi boxes both ticked, confirming asks first; the first button
        // accepts, and stopDevice goes out with stopType 2.
        activity.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        AppServer.Call call = AppStart.await(server, "stopDevice");
        assertEquals(2, call.args().getInt("stopType"));
        assertEquals("G2W0000001", call.args().getString("smartguid"));
        AppStart.until(() -> activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
