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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;

/** J61: the owner of an online Wi-Fi printer lists its shares, cancels one, gets a share link as a QR code and shares it. */
@RunWith(RobolectricTestRunner.class)
public class WiFiDeviceSettingActivityTest {

    private Device printer;

    @Before
    public void signInWithAPrinter() {
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
        printer = new Device();
        printer.setGuid("g1");
        printer.setName("Desk");
        printer.setType(Device.DeviceType.G2English);
        printer.setOwnership(1);
        printer.setIsOnline(1);
        ArrayList<Device> devices = new ArrayList<>();
        devices.add(printer);
        DevicesManage.getInstance().setDeviceList(devices);
    }

    /** The printer's settings page, as "my devices" opens it for one Wi-Fi printer. */
    private FragmentActivity settings() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeviceSettingActivity.class);
        intent.putExtra("fragmentNumber", 5);
        intent.putExtra("deviceGuid", "g1");
        intent.putExtra("type", Device.DeviceType.G2English);
        FragmentActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theOwnerCancelsAShareAndSharesTheNewLink() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("GetDeviceShares", "{\"code\":1,\"deviceShareList\":{\"TotalItems\":1,\"Items\":[{\"shareId\":\"s9\",\"userName\":\"Ann\",\"pic\":\"\"}]}}");
            server.on("CancelDeviceShare", "{\"code\":1,\"result\":\"Cancelled\"}");
            server.on("AddDeviceShare", "{\"code\":1,\"shareLink\":\"guguoversea://memobird/sharedevice?shareId=s10\"}");

            FragmentActivity settings = settings();
            settings.findViewById(R.id.rl_share_management).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(WiFiDeviceSettingActivity.class.getName(), next.getComponent().getClassName());

            Activity screen = Robolectric.buildActivity(WiFiDeviceSettingActivity.class, next).setup().get();
            FakeServer.Call list = server.await("GetDeviceShares");
            assertEquals("g1", list.args().getString("smartGuid"));
            RecyclerView rows = screen.findViewById(R.id.rv_shared_device);
            FakeServer.until(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_be_sharer_list).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.layout_share_qr_code).getVisibility());
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);

            // Cancel the share on the row, confirm the question.
            rows.getChildAt(0).findViewById(R.id.btn_shared_list_cancel_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
            assertEquals("s9", server.await("CancelDeviceShare").args().getString("shareId"));
            // The list is empty now, so the QR page shows with a fresh link.
            FakeServer.until(() -> server.last("AddDeviceShare") != null);
            assertEquals("g1", server.last("AddDeviceShare").args().getString("smartGuid"));
            assertEquals(0, rows.getAdapter().getItemCount());
            ImageView qr = screen.findViewById(R.id.iv_share_qr_code);
            FakeServer.until(() -> qr.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_share_qr_code).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.layout_be_sharer_list).getVisibility());

            // Share it to Facebook.
            screen.findViewById(R.id.btn_share_immediately).performClick();
            Dialog channels = ShadowDialog.getLatestDialog();
            GridView grid = channels.findViewById(R.id.gridview_share);
            assertEquals(4, grid.getAdapter().getCount());
            grid.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
            assertTrue(shared, shared.startsWith("Shared to Facebook: ") && shared.contains("url=guguoversea://memobird/sharedevice?shareId=s10"));
            assertFalse(channels.isShowing());
        }
    }

    @Test
    public void anOfflinePrinterCannotBeSharedAndARefusedLinkIsReported() throws Exception {
        printer.setIsOnline(0);
        FragmentActivity settings = settings();
        settings.findViewById(R.id.rl_share_management).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.tips_only_online_share), ShadowToast.getTextOfLatestToast());

        try (FakeServer server = FakeServer.start()) {
            server.on("GetDeviceShares", "{\"code\":1,\"deviceShareList\":{\"TotalItems\":0}}");
            server.on("AddDeviceShare", "{\"code\":-2}");
            Intent intent = new Intent(settings, WiFiDeviceSettingActivity.class).putExtra("deviceGuid", "g1");
            Activity screen = Robolectric.buildActivity(WiFiDeviceSettingActivity.class, intent).setup().get();
            assertNotNull(server.await("AddDeviceShare"));
            FakeServer.until(() -> screen.getString(R.string.get_share_link_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((ImageView) screen.findViewById(R.id.iv_share_qr_code)).getDrawable());
        }
    }
}
