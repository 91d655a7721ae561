/*
 * Checks the share-binding screen that a scanned share link opens. signIn starts an AppServer,
 * makes one registered user current, and registers a second user whose Wi-Fi printer is bound to
 * them on the server. stop closes the server and clears the camera.picture system property. The
 * static link and accept helpers are public so other tests can create and take a share with plain
 * web-service calls, without going through the UI. Tests open the screen from the start screen's
 * scanner, or directly with open, and check the alert, success and failed panels and where their
 * buttons lead.
 */
package shop.memobird.printer.ui.mine.device.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.HttpService;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.qr.NewQrScanActivityTest;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;

/** A scanned share link shows the inviter; "Go binding" binds the printer; the result panel leads on. */
@RunWith(RobolectricTestRunner.class)
public class ShareBindingAlertActivityTest {

    private AppServer server;
    private GuGuUser bob;
    /**
     * Only the owner's id is kept, because the owner is never signed in on this device.
     */
    private int ann;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        bob = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Bob").toString(), GuGuUser.class);
        GlobalInfo.getInstance(ApplicationProvider.getApplicationContext()).setCurrentUser(bob);
        ann = server.accounts.register("2025550102", "secret2", "Ann").getInt("userId");
        // Binds the printer to its owner on the server, so the owner has a printer to share.
        new WebService().bindDevice(ann, "G2W0000001");
    }

    @After
    public void stop() {
        server.close();
        System.clearProperty("camera.picture");
    }

    /** A share link of the printer, as its owner gets it. */
    public static String link(int owner, String printer) throws Exception {
        // Asks GetShareUrl for a share of the printer by its owner, with type and sourceType 0,
        // and returns the url field of the JSON reply. The printer value is spliced into the JSON
        // unescaped, so it must hold no quotes or backslashes.
        return new JSONObject(new WebService().webServiceSimple("GetShareUrl",
                "{\"deviceId\":\"" + printer + "\",\"userId\":" + owner + ",\"type\":0,\"sourceType\":0}")).getString("url");
    }

    /** The user takes the shared printer as this screen's binding does; the share's id. */
    public static String accept(int userId, String link) {
        // Takes everything after the first "shareId=" as the id, and 8 is that marker's length:
        // "…/ShareDevice?shareId=abc" gives "abc". If the marker is absent, indexOf gives -1 and
        // the cut starts at index 7.
        String shareId = link.substring(link.indexOf("shareId=") + 8);
        // Posts a MsgDES-encrypted DeviceSharesBand request to the page URL of the current server
        // address, the same request the screen sends; the reply is not read.
        new HttpService().doPost(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + HttpService.pageUrl, MsgDES.toEncryptAsDoNet(
                "{\"datatype\":\"DeviceSharesBand\",\"userId\":" + userId + ",\"shareId\":\"" + shareId + "\"}"));
        return shareId;
    }

    private Activity open(String link) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareBindingAlertActivity.class);
        // The full link goes in the shareId extra, and fromActivity names the scanner class, as
        // when the screen is reached by scanning.
        intent.putExtra("shareId", link);
        intent.putExtra("fromActivity", NewQrScanActivity.class.getSimpleName());
        return Robolectric.buildActivity(ShareBindingAlertActivity.class, intent).setup().get();
    }

    @Test
    public void aShareCodeScannedFromTheStartShowsTheInviterBindsAndOpensTheNotebook() throws Exception {
        // Signs a third user in through the start flow and returns the start screen, whose scan
        // button the test taps.
        Activity main = StartTest.signedIn(server, "2025550103", "Cy");
        int cy = GlobalInfo.getInstance().getCurrentUser().userId;
        // Ann's share code, as her share screens show it, before the camera.
        String link = link(ann, "G2W0000001"), shareId = link.substring(link.indexOf("shareId=") + 8);
        NewQrScanActivityTest.camera(link);
        main.findViewById(R.id.iv_scan).performClick();
        Activity screen = StartTest.reach(main, ShareBindingAlertActivity.class);
        // The info request must carry only the id cut from the link, not the whole link.
        assertEquals(shareId, AppStart.await(server, "GetDeviceShareInfo").args().getString("shareId"));
        // The inviter's name loads asynchronously, so the test polls for it before the exact text
        // check.
        AppStart.until(() -> text(screen, R.id.tv_tips_who_invite).startsWith("Ann "));
        assertEquals("Ann " + screen.getString(R.string.tips_who_invite), text(screen, R.id.tv_tips_who_invite));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_binding_alert).getVisibility());

        screen.findViewById(R.id.tv_alert_go_binding).performClick();
        AppServer.Call bind = AppStart.await(server, "DeviceSharesBand");
        assertEquals(shareId, bind.args().getString("shareId"));
        // The bind is made for the scanning user, not for the printer's owner.
        assertEquals(cy, bind.args().getInt("userId"));
        AppStart.until(() -> screen.findViewById(R.id.layout_binding_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_binding_alert).getVisibility());
        // The success line joins the name and suffix with no space, unlike the invite line, which
        // has one.
        assertEquals("Ann" + screen.getString(R.string.whose_memobird), text(screen, R.id.tv_bound_device_username));

        screen.findViewById(R.id.btn_use_shared_device).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 would show up if the userId extra were missing.
        assertEquals(cy, next.getIntExtra("userId", 0));
    }

    @Test
    public void refusalsShowTheFailedPanelAndContinueReopensTheScanner() throws Exception {
        // The user's own share is refused, without a bind request.
        new WebService().bindDevice(bob.userId, "G2W0000002");
        // A share of the current user's own printer, opened directly.
        Activity own = open(link(bob.userId, "G2W0000002"));
        AppStart.await(server, "GetDeviceShareInfo");
        AppStart.until(() -> own.findViewById(R.id.layout_binding_failed).getVisibility() == View.VISIBLE);
        assertEquals(own.getString(R.string.tips_unbind_own_shared), text(own, R.id.tv_tips_shared_failed));
        // server.last returns null when no call of that name was recorded, which proves the screen
        // tried no bind.
        assertNull(server.last("DeviceSharesBand"));

        // A printer bound already: Bob took an earlier share of it.
        accept(bob.userId, link(ann, "G2W0000001"));
        Activity bound = open(link(ann, "G2W0000001"));
        AppStart.until(() -> bound.findViewById(R.id.layout_binding_failed).getVisibility() == View.VISIBLE);
        assertEquals(bound.getString(R.string.tips_be_bound_device), text(bound, R.id.tv_tips_shared_failed));

        bound.findViewById(R.id.btn_failed_continue_shared).performClick();
        assertEquals(NewQrScanActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a TextView's text as a plain String by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
