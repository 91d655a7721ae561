/*
 * Drives ShareDeviceActivity end to end against a local AppServer: each test registers a user,
 * binds one printer, then walks the share dialogs through the share helper. Requests are checked
 * by awaiting the method name on the server and reading its arguments, and results through toasts,
 * the clipboard, ShareSDK log lines and the activities the screen starts. The screen field ties
 * repeated share calls within one test to the same activity.
 */
package shop.memobird.printer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.web.WebActivity;

/** Share a printer for a period through a channel: QR code (saved or printed), copied link, social platform; share management. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceActivityTest {

    /**
     * Prefix every copied or shared link must start with; the share id follows it.
     */
    private static final String LINK = "http://www.memobird.cn/ShareDevice?shareId=";

    private AppServer server;
    private int me;
    private Activity screen;

    @Before
    public void signInWithAPrinter() throws Exception {
        server = AppServer.start();
        GuGuUser user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        // The registered user becomes the app's current user and owns the one bound printer, so
        // the device list holds a single row.
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(user);
        me = user.userId;
        new WebService().bindDevice(me, "G2W0000001");
    }

    @After
    public void stop() {
        server.close();
    }

    /** Opens the screen, waits for its device list, shares the first device for the period, through the channel. */
    private void share(int periodButton, int channel) {
        // Built on the first call only; later calls in the same test reuse the screen, whose first
        // device-list request is awaited once.
        if (screen == null) {
            screen = Robolectric.buildActivity(ShareDeviceActivity.class).setup().get();
            AppStart.await(server, "GetSmartCoreByUserID");
        }
        ListView devices = screen.findViewById(R.id.listview_device_list);
        // The adapter may arrive after the request, so wait until it shows exactly the one bound
        // printer.
        AppStart.until(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);
        // Each call builds row 0's view from the adapter and clicks its share button, which opens
        // the period dialog.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.btn_share).performClick();
        // After the period choice, the latest dialog is the one holding the channel grid.
        ShadowDialog.getLatestDialog().findViewById(periodButton).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        // Position and id are both the channel index: in these tests 4 leads to the QR code, 5 to
        // the copied link and 0 to Facebook.
        grid.performItemClick(null, channel, channel);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the saved JPEG
    public void aOneDayQrCodeIsShownSavedAndPrinted() throws Exception {
        share(R.id.dialog_two, 4);
        JSONObject asked = AppStart.await(server, "GetShareUrl").args();
        assertEquals("G2W0000001", asked.getString("deviceId"));
        // The period chosen with dialog_two is sent as type 2, with sourceType 0.
        assertEquals(2, asked.getInt("type"));
        assertEquals(0, asked.getInt("sourceType"));
        AppStart.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent qrIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qrIntent.getComponent().getClassName());
        assertEquals(300, ((Bitmap) qrIntent.getParcelableExtra("QRCode")).getWidth());

        Activity qr = Robolectric.buildActivity(QRCodeActivity.class, qrIntent).setup().get();
        // Creates rootPath so the save has a directory to write into.
        new File(GlobalInfo.rootPath).mkdirs();
        qr.findViewById(R.id.btn_save).performClick();
        assertEquals(qr.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Exactly one JPEG whose name starts with G2_ must appear in memobird_imag under rootPath.
        File[] saved = new File(GlobalInfo.rootPath, "memobird_imag").listFiles((dir, name) -> name.startsWith("G2_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);

        qr.findViewById(R.id.btn_print).performClick();
        AppStart.until(() -> shadowOf(qr).peekNextStartedActivity() != null);
        Intent preview = shadowOf(qr).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // image_path holds a URI string; the file its path names must exist for the preview.
        assertTrue(new File(Uri.parse(preview.getStringExtra("image_path")).getPath()).exists());
    }

    @Test
    public void theLinkIsCopiedOrSharedARefusalIsShownAndManagementOpensTheWebPage() throws Exception {
        share(R.id.dialog_fives, 5);
        // The copy follows the server's answer, so wait for its toast rather than checking at
        // once.
        AppStart.until(() -> screen.getString(R.string.copy_success).equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith(LINK));
        // last gives the latest GetShareUrl request; dialog_fives sends type 0.
        assertEquals(0, server.last("GetShareUrl").args().getInt("type"));

        // Facebook gets the link.
        share(R.id.dialog_three, 0);
        AppStart.until(() -> !ShadowLog.getLogsForTag("ShareSDK").isEmpty());
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Shared to Facebook: ") && shared.contains("url=" + LINK));

        // A printer bound to someone else meanwhile.
        new WebService().unbindDevice(me, "G2W0000001");
        new WebService().bindDevice(server.accounts.register("2025550102", "secret2", "Cat").getInt("userId"), "G2W0000001");
        // Sharing the printer now bound to the other account must end in the device_be_other_bind
        // toast.
        share(R.id.dialog_four, 4);
        AppStart.until(() -> screen.getString(R.string.device_be_other_bind).equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.rl_auth_manage).performClick();
        AppStart.await(server, "GetAppConfig");
        AppStart.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL joins urlHead, the server IP, the share_manage page, the user id and lng=en.
        assertEquals(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/share_manage.html?userid=" + me + "&lng=en",
                web.getStringExtra("webUrl"));
    }
}
