/*
 * These Robolectric tests run PreviewActivity the way an editor leaves it, then tap print and
 * check where the scrip goes. setUp resets the app's static singletons and clears the device list.
 * It sets a local user as both current user and recipient, with a draft in EditingScrip.
 * openPreview writes a blank page file and launches the activity on it, and print clears the tap
 * guard before clicking. Tests that need the network run an AppServer in a try block and then
 * check its recorded calls, the latest toast or dialog, the next started activity and the saved
 * scrip history. Tests without a server save devices locally with saveMyDevices.
 */
package shop.memobird.printer.ui.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.db.DatabaseHelper;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.SelectPrintDeviceActivity;
import shop.memobird.printer.utils.TimeUtil;

/** The preview's print dispatcher, as an editor leaves it (EditingScrip filled, the rendered page in a file). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PreviewActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * signInWithPrinters replaces this with the server-registered account, so later lookups by
     * me.userId use the server's id.
     */
    private GuGuUser me;

    @Before
    public void setUp() throws Exception {
        // The app's singletons outlive a test; each test starts as a fresh app would.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
        // Clears the device list kept by the DevicesManage singleton, so printers saved in one
        // test are not listed in the next.
        DevicesManage.getInstance().clearData();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me = new GuGuUser();
        me.userId = 42;
        me.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(me);
        // The recipient is the current user, which makes each test's scrip my own unless a test
        // swaps in a friend.
        EditingScrip.getInstance(app).setToUser(me);
        // This draft is the template content the first test expects in the saved history row.
        EditingScrip.getInstance(app).setEditDraft("{\"draft\":1}");
    }

    @After
    public void tearDown() {
        // Drops any listener set on the EditingScrip singleton during the test, so none carries
        // into the next test.
        EditingScrip.getInstance(app).setOnCodeListener(null);
        // Leaves no printer hotspot behind for later tests.
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
    }

    /**
     * Builds one device per type, with guid "G"+type and name "Printer "+type, and saves the list
     * as the app's own. For example, type 701 gives G701, "Printer 701", and type 1 gives G1.
     */
    private static void saveMyDevices(Context context, int... types) {
        Devices devices = new Devices();
        devices.devices = new ArrayList<>();
        for (int type : types) {
            Device device = new Device();
            device.setGuid("G" + type);
            device.setName("Printer " + type);
            device.setType(type);
            devices.devices.add(device);
        }
        devices.save(context);
    }

    /** Signs in a registered user with these printers bound, listed as the app's device sync leaves them. */
    private void signInWithPrinters(AppServer server, String... guids) throws Exception {
        // Registration on the test server returns the account as JSON, which becomes the signed-in
        // user.
        me = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(me);
        EditingScrip.getInstance(app).setToUser(me);
        for (String guid : guids) {
            new WebService().bindDevice(me.userId, guid);
        }
        // Reads back the server's list of bound devices and saves it locally, so the preview finds
        // the same printers the server knows.
        Devices.jsonStrToObject(new WebService().getDevicesByUserID(me.userId), Devices.class).save(app);
    }

    private PreviewActivity openPreview(int materialRecordId) throws Exception {
        // The page is a plain white 384x120 bitmap saved as PNG in the app's files directory.
        Bitmap page = Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        File file = new File(app.getFilesDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image path goes as a file URI string. The material record id comes back in the
        // addprint report (9 in the first test). The scrip type is 0.
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("image_path", Uri.fromFile(file).toString())
                .putExtra(PreviewActivity.MATERIAL_RECORD_ID, materialRecordId)
                .putExtra(CommandData.intentScripType, 0);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Lets work the activity posted during setup finish before a test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** Taps print; the app drops a tap within a second of the last one, which a test before this one may have made. */
    private static void print(PreviewActivity preview) throws Exception {
        // Resetting the static last-click time to 0 puts the previous tap far in the past, so this
        // tap is never dropped.
        ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
        preview.findViewById(R.id.tv_right).performClick();
    }

    private static void tap(View button) {
        // The copies button gets raw touch events, a down and an up at point (1,1) with one
        // timestamp, instead of performClick.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Keeps the server's recorded calls whose method name matches, in recorded order. The result
     * is empty if there are none.
     */
    private static List<AppServer.Call> calls(AppServer server, String method) {
        List<AppServer.Call> found = new ArrayList<>();
        for (AppServer.Call call : server.calls) {
            if (call.method.equals(method)) found.add(call);
        }
        return found;
    }

    @Test
    public void twoCopiesGoToMyPrinterThroughTheServerTheScripIsSavedAndTheMaterialPrintReported() throws Exception {
        try (AppServer server = AppServer.start()) {
            signInWithPrinters(server, "G2W0000001");
            PreviewActivity preview = openPreview(9);
            // The device row names the signed-in user's only bound printer.
            assertEquals("G2", ((TextView) preview.findViewById(R.id.preview_current_device_tv)).getText().toString());
            // The head's date, below its icon, reads on one line.
            TextView date = (TextView) ((ViewGroup) preview.findViewById(R.id.ll_scrip_content)).getChildAt(1);
            assertEquals(1, date.getLineCount());

            // One tap on add; the wait ends once the copies count reads 2.
            tap(preview.findViewById(R.id.iv_copies_add));
            AppStart.until(() -> "2".equals(((TextView) preview.findViewById(R.id.tv_copies_number)).getText().toString()));
            print(preview);

            // The material print report carries the record id passed at launch (9) and the copies
            // count (2).
            JSONObject report = AppStart.await(server, "addprint").args();
            assertEquals(9, report.getInt("materialRecordId"));
            assertEquals(2, report.getInt("printCount"));
            List<AppServer.Call> sent = calls(server, "sendpaper");
            // Two copies mean two sendpaper calls.
            assertEquals(2, sent.size());
            JSONObject paper = sent.get(0).args().getJSONObject("content");
            // The page goes as an image, after the head (icon, name, line) that a new account's profile turns on.
            assertEquals(5, paper.getJSONObject("content").getJSONArray("textList").getJSONObject(3).getInt("printType"));
            assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());

            List<Scrip> history = new ArrayList<>(DBManager.getInstance(app).selectScripTable(me.userId));
            // Two copies still leave one history row, holding the draft set in setUp and the
            // printer's guid.
            assertEquals(1, history.size());
            assertEquals("{\"draft\":1}", history.get(0).getTemplateContent());
            assertEquals("G2W0000001", history.get(0).getData().getSmartGuid());
        }
    }

    @Test
    public void theDeviceRowPicksAnotherPrinterWhichThenPrints() throws Exception {
        try (AppServer server = AppServer.start()) {
            signInWithPrinters(server, "G2W0000001", "G2W0000002");
            // Renaming the second printer on the server gives its row the name checked after the
            // pick.
            new WebService().modifyXGName("G2W0000002", "Printer 2");
            PreviewActivity preview = openPreview(0);

            preview.findViewById(R.id.preview_device_ll).performClick();
            // The picker opens with the current printer's guid.
            SelectPrintDeviceActivity pick = (SelectPrintDeviceActivity) AppStart.follow(preview);
            assertEquals("G2W0000001", pick.getIntent().getStringExtra("deviceGuid"));
            ViewGroup printers = pick.findViewById(R.id.empty_recycler_view);
            AppStart.until(() -> printers.getChildCount() > 1);
            // Picking the row at index 1 makes the second printer current, as the label and the
            // device checked after print both show.
            printers.getChildAt(1).findViewById(R.id.item_select_print_device_rl).performClick();
            // Back returns to the preview, which now shows the picked printer.
            pick.findViewById(R.id.iv_back).performClick();
            AppStart.follow(pick);
            assertEquals("Printer 2", ((TextView) preview.findViewById(R.id.preview_current_device_tv)).getText().toString());

            print(preview);
            AppStart.await(server, "sendpaper");
            // The device EditingScrip ends up sending to is the one picked, not the first bound
            // printer.
            assertEquals("G2W0000002", EditingScrip.getInstance(app).getToDevice().getGuid());
            AppStart.until(() -> app.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void myBlePrinterGoesThroughTheBleChecksFirst() throws Exception {
        // A type 701 printer is saved locally and no server runs. Print stops at a dialog showing
        // the BLE agreement message.
        saveMyDevices(app, 701);
        PreviewActivity preview = openPreview(0);

        print(preview);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(app.getString(R.string.ble_agreement), message.getText().toString());
    }

    @Test
    public void theServerRefusingThePaperShowsSendingFailed() throws Exception {
        saveMyDevices(app, 1); // a printer G1 that the server doesn't know
        try (AppServer server = AppServer.start()) {
            PreviewActivity preview = openPreview(0);

            print(preview);
            // The paper is still sent; the failure toast comes after the server's answer.
            AppStart.await(server, "sendpaper");
            AppStart.until(() -> app.getString(R.string.send_fail).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void withoutAPrinterMyScripOpensAddDeviceAndAFriendsScripIsRefused() throws Exception {
        // With no saved device, my own scrip opens the add-device screen.
        PreviewActivity preview = openPreview(0);
        print(preview);
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        GuGuUser friend = new GuGuUser();
        friend.userId = 77;
        // A recipient with id 77 is not the current user; print starts nothing and shows the
        // friend-without-device toast.
        EditingScrip.getInstance(app).setToUser(friend);
        preview = openPreview(0);
        print(preview);
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(app.getString(R.string.friend_no_device), ShadowToast.getTextOfLatestToast());
    }

    // On a printer's own hotspot only local printing of one's own scrip is possible, and not over
    // mobile data; both refusals come before anything is sent (the printer itself is never reached here).
    @Test
    public void onThePrintersHotspotAFriendsScripAndMobileDataAreRefused() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set in quotes, as WifiInfo reports SSIDs.
        shadowOf(info).setSSID("\"memobird2-A1\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The active network is mobile data while Wi-Fi reports the printer's hotspot.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PreviewActivity preview = openPreview(0);
        print(preview);
        // For my own scrip the mobile-data refusal shows first.
        assertEquals(app.getString(R.string.please_close_mobile_data_network), ShadowToast.getTextOfLatestToast());

        GuGuUser friend = new GuGuUser();
        friend.userId = 77;
        EditingScrip.getInstance(app).setToUser(friend);
        // Mobile data is still on here, yet the friend's scrip gets the local-print-only toast, so
        // that check runs before the mobile-data one.
        preview = openPreview(0);
        print(preview);
        assertEquals(app.getString(R.string.direct_connected_support_local_print), ShadowToast.getTextOfLatestToast());
    }
}
