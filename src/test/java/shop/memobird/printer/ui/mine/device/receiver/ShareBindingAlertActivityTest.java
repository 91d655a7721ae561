package shop.memobird.printer.ui.mine.device.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** J60: a scanned share link shows the inviter; "Go binding" binds the printer; the result panel leads on. */
@RunWith(RobolectricTestRunner.class)
public class ShareBindingAlertActivityTest {

    private static final String LINK = "guguoversea://memobird/sharedevice?shareId=ab12";

    @Before
    public void signIn() {
        GuGuUser user = new GuGuUser();
        user.userId = 7;
        user.userName = "Bob";
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
    }

    private Activity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareBindingAlertActivity.class);
        intent.putExtra("shareId", LINK);
        intent.putExtra("fromActivity", NewQrScanActivity.class.getSimpleName());
        return Robolectric.buildActivity(ShareBindingAlertActivity.class, intent).setup().get();
    }

    @Test
    public void bindingASharedPrinterShowsTheInviterBindsAndOpensTheNotebook() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("GetDeviceShareInfo", "{\"code\":1,\"userName\":\"Ann\",\"createTime\":\"2024-05-01\"}");
            server.on("DeviceSharesBand", "{\"code\":1}");
            Activity screen = open();
            assertEquals("ab12", server.await("GetDeviceShareInfo").args().getString("shareId"));
            FakeServer.until(() -> text(screen, R.id.tv_tips_who_invite).startsWith("Ann "));
            assertEquals("Ann " + screen.getString(R.string.tips_who_invite), text(screen, R.id.tv_tips_who_invite));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_binding_alert).getVisibility());

            screen.findViewById(R.id.tv_alert_go_binding).performClick();
            FakeServer.Call bind = server.await("DeviceSharesBand");
            assertEquals("ab12", bind.args().getString("shareId"));
            assertEquals(7, bind.args().getInt("userId"));
            FakeServer.until(() -> screen.findViewById(R.id.layout_binding_success).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.layout_binding_alert).getVisibility());
            assertEquals("Ann" + screen.getString(R.string.whose_memobird), text(screen, R.id.tv_bound_device_username));

            screen.findViewById(R.id.btn_use_shared_device).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(NotebookActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(7, next.getIntExtra("userId", 0));
        }
    }

    @Test
    public void refusalsShowTheFailedPanelAndContinueReopensTheScanner() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            // The user's own share is refused on the phone, without a bind request.
            server.on("GetDeviceShareInfo", "{\"code\":1,\"userName\":\"bob\",\"createTime\":\"2024-05-01\"}");
            Activity own = open();
            server.await("GetDeviceShareInfo");
            FakeServer.until(() -> text(own, R.id.tv_tips_who_invite).startsWith("bob "));
            own.findViewById(R.id.tv_alert_go_binding).performClick();
            assertEquals(View.VISIBLE, own.findViewById(R.id.layout_binding_failed).getVisibility());
            assertEquals(own.getString(R.string.tips_unbind_own_shared), text(own, R.id.tv_tips_shared_failed));
            assertNull(server.last("DeviceSharesBand"));

            // A printer already bound: the server's -6 code.
            server.calls.clear();
            server.on("GetDeviceShareInfo", "{\"code\":-6}");
            Activity bound = open();
            server.await("GetDeviceShareInfo");
            FakeServer.until(() -> bound.findViewById(R.id.layout_binding_failed).getVisibility() == View.VISIBLE);
            assertEquals(bound.getString(R.string.tips_be_bound_device), text(bound, R.id.tv_tips_shared_failed));

            bound.findViewById(R.id.btn_failed_continue_shared).performClick();
            assertEquals(NewQrScanActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
