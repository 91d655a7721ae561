/*
 * Tests how NewQrScanActivity routes scanned text: device codes are bound, share codes open the
 * accept screen, voice-note addresses open a web page, and other text is refused or shown. Each
 * test runs against a fresh AppServer with the camera permission granted and the account
 * registered in setUp as the current user. Text reaches the scanner in one of two ways. scan()
 * calls the CaptureFragment's private callback directly and skips image decoding. camera() writes
 * a real QR picture and names it in the camera.picture property, so the scanner reads it itself;
 * the tests that use it run with native graphics.
 */
package shop.memobird.printer.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xuexiang.xqrcode.ui.CaptureFragment;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.gugucircle.GGQAddFriendActivity;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivity;
import shop.memobird.printer.ui.web.WebActivity;

/** The scanner on the print tab and how it routes what the camera reads. */
@RunWith(RobolectricTestRunner.class)
public class NewQrScanActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private AppServer server;
    /**
     * Id of the account registered in setUp; tests that switch to a visitor call signIn(me) to
     * come back to it.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        // Granted on the application's shadow before any scanner is built, so each scanner starts
        // with camera access.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        server = AppServer.start();
        me = server.accounts.register("2025550101", "secret1", "Ann").getInt("userId");
        signIn(me);
    }

    @After
    public void tearDown() {
        server.close();
        // Cleared so that a picture named by camera() in one test is not read by a scanner in a
        // later test.
        System.clearProperty("camera.picture");
    }

    /** Names to the camera a picture holding the text as a QR code. */
    public static void camera(String text) throws Exception {
        // BitMatrix.get takes the column first, so the loops below copy each module to pixel (x,
        // y) unchanged: set modules become black and unset ones white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // PNG is lossless, so the 100 quality changes nothing and the decoder sees exactly the
        // encoded modules.
        File file = File.createTempFile("camera", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.picture", file.getPath());
    }

    /**
     * Only userId is set; the tests pass -1 for a visitor and the registered id for a signed-in
     * user.
     */
    private static void signIn(int userId) {
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        GlobalInfo.getInstance().setCurrentUser(user);
    }

    private static Activity openScanner() {
        // setup() drives the activity to resumed, so its CaptureFragment is attached before scan()
        // searches for it.
        return Robolectric.buildActivity(NewQrScanActivity.class).setup().get();
    }

    /** Hands the text to the scanner's callback as the camera's decoder does. */
    private static void scan(Activity scanner, String text) throws Exception {
        // If no CaptureFragment is attached, capture stays null and reading the instance field
        // below throws.
        CaptureFragment capture = null;
        for (Fragment f : ((FragmentActivity) scanner).getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) capture = (CaptureFragment) f;
        }
        // The callback is private to CaptureFragment, so it is read by reflection; a null bitmap
        // is passed because only the text is routed.
        Field callback = CaptureFragment.class.getDeclaredField("analyzeCallback");
        callback.setAccessible(true);
        ((QRCodeAnalyzeUtils.AnalyzeCallback) callback.get(capture)).onAnalyzeSuccess(null, text);
    }

    @Test
    public void theScanButtonOpensTheScannerAndADeviceCodeIsBound() throws Exception {
        // The scan button is tried as a visitor; the started intent is then reused with the real
        // user signed in.
        signIn(-1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_scan).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewQrScanActivity.class.getName(), open.getComponent().getClassName());

        signIn(me);
        Activity scanner = Robolectric.buildActivity(NewQrScanActivity.class, open).setup().get();
        // The bind call is expected to carry the part between "?" and "_", which is G2W0000001
        // here.
        scan(scanner, "http://www.memobird.cn/download?G2W0000001_1");
        AppServer.Call bind = AppStart.await(server, "ActivationXG");
        assertEquals("G2W0000001", bind.args().getString("strGuid"));
        assertEquals(me, bind.args().getInt("intUserID"));
        // The bound printer is listed again, then its Wi-Fi set-up is offered.
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2) != null);
    }

    @Test
    public void aShareCodeOpensTheAcceptScreenButNotForAVisitor() throws Exception {
        // The accept screen gets this whole address as its shareId extra, not just 77.
        String share = "http://www.memobird.cn/ShareDevice?shareId=77";
        Activity scanner = openScanner();
        scan(scanner, share);
        Intent accept = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ShareBindingAlertActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals(share, accept.getStringExtra("shareId"));
        assertTrue(scanner.isFinishing());

        // As a visitor, the same code gives the tourist_alert toast and starts nothing.
        signIn(-1);
        Activity visitors = openScanner();
        scan(visitors, share);
        assertEquals(app.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(visitors).getNextStartedActivity());
    }

    /** A friend's voice note, its code seen by the camera, opens its page; the page's reply link names the sender. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVoiceNotesCodeOpensItsPageInTheReadersLanguageAndItsReplyLinkNamesTheSender() throws Exception {
        int bo = server.accounts.register("2025550102", "secret2", "Bo").getInt("userId");
        // Bo sends a voice note to the current user; returnData is the page address that the QR
        // code will hold.
        String address = new JSONObject(new WebService().uploadVoiceInfo("v.aac", bo, me, "Hi", 5)).getString("returnData");
        // In the Korean locale, the opened address is expected to differ from the uploaded one
        // only in its lng value.
        RuntimeEnvironment.setQualifiers("ko");
        camera(address);
        // AppStart.start is expected to end on a WebActivity, because the scanner hands the
        // address on.
        Activity page = AppStart.start(new Intent(app, NewQrScanActivity.class));
        assertEquals(WebActivity.class, page.getClass());
        String url = page.getIntent().getStringExtra("webUrl");
        assertEquals(address.replace("lng=2", "lng=3"), url);

        // The page at that address (the server's stand-in) links a reply; Bo is no friend yet.
        Matcher reply = Pattern.compile("href=\"(http://voicenote[^\"]+)\"").matcher(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // The page's first voicenote link is handed to the web view's client, as if the user had
        // tapped it; that must start GGQAddFriendActivity with Bo's id.
        assertTrue(reply.find());
        WebView view = page.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, reply.group(1));
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(GGQAddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(bo, add.getIntExtra("userId", 0));
    }

    @Test
    public void otherCodesAreRefusedOrShownAsText() throws Exception {
        Activity scanner = openScanner();
        // A link on a host the scanner does not know gives the error_device toast.
        scan(scanner, "http://cubinote.example/x");
        assertEquals(app.getString(R.string.error_device), ShadowToast.getTextOfLatestToast());

        // The voice word with a known name anywhere but in the host is only text.
        String text = "http://other.example/www.memobird.cn/voice";
        // The same scanner is reused: the message is the scan_result prefix followed by the raw
        // text, and nothing is started.
        scan(scanner, text);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(app.getString(R.string.scan_result) + text, shown.getText().toString());
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlainTextCodeThatTheCameraSeesIsShownAsText() throws Exception {
        // The picture is named before the scanner opens, and nothing calls scan(), so the test
        // waits until the scanner's own decoding puts up the dialog.
        camera("hello");
        openScanner();
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(app.getString(R.string.scan_result) + "hello", shown.getText().toString());
    }
}
