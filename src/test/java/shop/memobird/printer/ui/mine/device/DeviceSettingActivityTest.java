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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

/** J49–J52: the device list and a Wi-Fi printer's settings (buzzer/LED/depth, rename, unbind). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    private static final String DEVICES = "{\"code\":1,\"devices\":["
            + "{\"guid\":\"W1\",\"type\":203,\"name\":\"Desk\",\"mac\":\"0011223344ab\",\"bluetooth\":\"\",\"Ownership\":1,\"buz\":0,\"led\":1,\"speed\":15},"
            + "{\"guid\":\"B1\",\"type\":701,\"name\":\"Go\",\"mac\":\"AABBCCDDEE01\",\"bluetooth\":\"AABBCCDDEE01\",\"Ownership\":1}]}";

    private final Application app = ApplicationProvider.getApplicationContext();
    private FakeServer server;
    private DeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        server = FakeServer.start();
        server.on("GetSmartCoreByUserID", DEVICES);
        // As the Mine tab's "my devices" opens it.
        activity = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(app, DeviceSettingActivity.class).putExtra("fragmentNumber", 5)).setup().get();
        server.await("GetSmartCoreByUserID");
        FakeServer.until(() -> listView().getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        server.close();
        DevicesManage.getInstance().clearData();
    }

    private ListView listView() {
        return activity.findViewById(R.id.listview_device_list);
    }

    private void openWifiSettings() {
        listView().performItemClick(null, 0, 0);
        FakeServer.until(() -> activity.currentFragment instanceof WifiDeviceSettingsFragment
                && activity.currentFragment.getView() != null);
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theListComesFromTheServerIsKeptAndOpensSettingsOrBinding() {
        assertTrue(app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE)
                .getString("42UserDevices", "").contains("\"B1\""));
        activity.findViewById(R.id.rl_bond_new_device).performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        openWifiSettings();
        assertEquals("W1", ((TextView) activity.findViewById(R.id.tv_device_guid)).getText().toString());
    }

    @Test
    public void buzzerLedAndDepthAreSentAsSetbuzled() throws Exception {
        openWifiSettings();
        server.on("setbuzled", "{\"code\":1}");
        activity.findViewById(R.id.iv_set_buz).performClick();
        FakeServer.Call call = server.await("setbuzled");
        assertEquals("W1", call.args().getString("smartguid"));
        assertEquals(1, call.args().getInt("buz"));
        assertEquals(1, call.args().getInt("led"));
        FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("W1").getBuz() == 1);

        // Refused (code 0, which the request returns as null): the failure toast, the switch stays.
        server.calls.clear();
        server.on("setbuzled", "{\"code\":0}");
        activity.findViewById(R.id.iv_set_led).performClick();
        server.await("setbuzled");
        FakeServer.until(() -> activity.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DevicesManage.getInstance().getDeviceByGuid("W1").getLed());

        // Print depth: the choice goes out with the same request; the server's speed comes back.
        server.calls.clear();
        server.on("setbuzled", "{\"code\":1,\"setResult\":{\"speed\":17}}");
        activity.findViewById(R.id.rl_print_depth).performClick();
        Intent depthIntent = shadowOf(activity).getNextStartedActivity();
        PrintDepthActivity depth = Robolectric.buildActivity(PrintDepthActivity.class, depthIntent).setup().get();
        depth.findViewById(R.id.rl_dark_color).performClick();
        depth.findViewById(R.id.tv_right).performClick();
        assertEquals(17, server.await("setbuzled").args().getInt("speed"));
        FakeServer.until(depth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(depth).getResultCode());
        assertEquals(17, shadowOf(depth).getResultIntent().getIntExtra(PrintDepthActivity.KEY_PRINT_DEPTH, 0));
    }

    @Test
    public void renameSendsModifyXGName() throws Exception {
        openWifiSettings();
        activity.findViewById(R.id.rl_rename_device).performClick();
        FakeServer.until(() -> activity.currentFragment instanceof RenameDeviceFragment && activity.currentFragment.getView() != null);
        EditText name = activity.findViewById(R.id.et_nick_name);
        assertEquals("Desk", name.getText().toString());

        name.setText("  ");
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(name.getError() != null);
        assertNull(server.last("ModifyXGName"));

        server.on("ModifyXGName", "{\"code\":1}");
        name.setText("Kitchen ");
        activity.findViewById(R.id.tv_right).performClick();
        FakeServer.Call call = server.await("ModifyXGName");
        assertEquals("W1", call.args().getString("strGuid"));
        assertEquals("Kitchen", call.args().getString("strNewSmartCoreName"));
        FakeServer.until(() -> activity.getString(R.string.modify_success).equals(dialogText()));
    }

    @Test
    public void unbindRemovesThePrinterFromTheKeptList() throws Exception {
        openWifiSettings();
        server.on("DeleteSmartCoreUserRelationShip", "{\"code\":1}");
        server.on("GetSmartCoreByUserID", DEVICES.replaceFirst("\\{\"guid\":\"W1\"[^}]*},", ""));
        activity.findViewById(R.id.btn_unbound).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        FakeServer.Call call = server.await("DeleteSmartCoreUserRelationShip");
        assertEquals(42, call.args().getInt("intUserID"));
        assertEquals("W1", call.args().getString("strsmartGuid"));
        FakeServer.until(() -> DevicesManage.getInstance().getDeviceByGuid("W1") == null);
        String kept = app.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("42UserDevices", "");
        assertTrue(kept.contains("\"B1\"") && !kept.contains("\"W1\""));
        assertEquals(activity.getString(R.string.unbond_device_success), ShadowToast.getTextOfLatestToast());
        // Back on the list, which holds the other printer only.
        FakeServer.until(() -> listView() != null && listView().getAdapter().getCount() == 1);
    }

    /** J59: nothing shows the standby screen; shown here directly, it sends the chosen channel as stopDevice. */
    @Test
    public void theStandbyChannelIsSentAsStopDevice() throws Exception {
        SetStandbyFragment standby = new SetStandbyFragment();
        Bundle args = new Bundle();
        args.putString("deviceGuid", "W1");
        standby.setArguments(args);
        activity.replaceFragment(standby, "", true);
        FakeServer.until(() -> standby.getView() != null);

        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(activity.getString(R.string.no_check_alert), ShadowToast.getTextOfLatestToast());

        server.on("stopDevice", "{\"code\":1}");
        ((CheckBox) activity.findViewById(R.id.standby_bluetooth_checkbox1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.standby_wifi_checkbox2)).setChecked(true);
        activity.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        FakeServer.Call call = server.await("stopDevice");
        assertEquals(2, call.args().getInt("stopType"));
        assertEquals("W1", call.args().getString("smartguid"));
        FakeServer.until(() -> activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
