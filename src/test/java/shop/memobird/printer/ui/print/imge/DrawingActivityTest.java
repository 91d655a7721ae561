package shop.memobird.printer.ui.print.imge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;

/** The drawing board prints the drawing to the user's printer, or hands it back to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    private DrawingActivity board;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The app keeps its WifiManager in a singleton: take this test's one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        server = AppServer.start();
        GuGuUser me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(me);
        EditingScrip.getInstance(ApplicationProvider.getApplicationContext()).setToUser(me);
        // My Wi-Fi printer, bound and listed as the app's device sync leaves it.
        new WebService().bindDevice(me.userId, "G2W0000001");
        Devices.jsonStrToObject(new WebService().getDevicesByUserID(me.userId), Devices.class).save(ApplicationProvider.getApplicationContext());
        // As the note editor's scrawl tool starts it.
        board = Robolectric.buildActivity(DrawingActivity.class, new Intent()).setup().visible().get();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void printSendsTheDrawingToMyPrinter() throws Exception {
        AppStart.stroke(board.findViewById(R.id.drawing));
        board.findViewById(R.id.bt_print).performClick();
        AppStart.await(server, "sendpaper");
        // The server takes a scrip only for a printer bound to its recipient.
        AppStart.until(() -> board.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void insertHandsTheDrawingBackAndAnEmptyBoardIsRefused() {
        board.findViewById(R.id.bt_print).performClick();
        assertEquals(board.getString(R.string.graffiti_null_notice), ShadowToast.getTextOfLatestToast());

        AppStart.stroke(board.findViewById(R.id.drawing));
        board.findViewById(R.id.tv_right).performClick();
        assertTrue(board.isFinishing());
        Intent result = shadowOf(board).getResultIntent();
        assertEquals(1, result.getIntExtra("result", 0));
        assertTrue(new File(result.getStringExtra("bitmapPath")).length() > 0);
    }
}
