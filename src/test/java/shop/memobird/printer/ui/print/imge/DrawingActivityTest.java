package shop.memobird.printer.ui.print.imge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.net.webservice.MsgDES;

/** J23: the drawing board prints the drawing to the user's printer, or hands it back to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    private DrawingActivity board;

    @Before
    public void setUp() {
        // The app keeps its WifiManager in a singleton: take this test's one.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        EditingScrip.getInstance(ApplicationProvider.getApplicationContext()).setToUser(me);
        Device printer = new Device();
        printer.setGuid("guid-1");
        printer.setType(Device.DeviceType.G2English);
        Devices devices = new Devices();
        devices.devices = new ArrayList<>();
        devices.devices.add(printer);
        devices.save(ApplicationProvider.getApplicationContext());
        // As the note editor's scrawl tool starts it.
        board = Robolectric.buildActivity(DrawingActivity.class, new Intent()).setup().visible().get();
    }

    private void stroke() {
        View canvas = board.findViewById(R.id.drawing);
        // The board shows (draws) before the user touches it.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void printSendsTheDrawingToMyPrinter() throws Exception {
        try (FakeServer server = FakeServer.start()) {
            server.on("sendpaper", "{\"code\":1,\"PrintContentID\":7}");
            stroke();
            board.findViewById(R.id.bt_print).performClick();
            FakeServer.Call sent = server.await("sendpaper");
            assertEquals("guid-1", MsgDES.DecryptDoNet(sent.args().getJSONObject("content").getString("smartGuid").replace('-', '+'), sent.params.get("sysDate")));
        }
    }

    @Test
    public void insertHandsTheDrawingBackAndAnEmptyBoardIsRefused() {
        board.findViewById(R.id.bt_print).performClick();
        assertEquals(board.getString(R.string.graffiti_null_notice), ShadowToast.getTextOfLatestToast());

        stroke();
        board.findViewById(R.id.tv_right).performClick();
        assertTrue(board.isFinishing());
        Intent result = shadowOf(board).getResultIntent();
        assertEquals(1, result.getIntExtra("result", 0));
        assertTrue(new File(result.getStringExtra("bitmapPath")).length() > 0);
    }
}
