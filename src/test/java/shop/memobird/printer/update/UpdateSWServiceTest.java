/*
 * Runs the two update services directly against a local server that holds a newer version and a
 * page with the APK's bytes. Before each test, the app's own signature is set on the package
 * manager and any earlier download is deleted; signDownload then sets the signature the package
 * manager reports for the downloaded file. A matching signature leads to the installer intent, a
 * ClientFlag reset to 0 and the service stopping itself. A different signature leaves the flag at
 * 1, starts nothing and keeps the service alive. The dialog variant is checked through its
 * progress bar reaching 100 before the installer starts.
 */
package shop.memobird.printer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import appserver.AppServer;
import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;

/**
 * The in-app update services, started directly (nothing in the tree starts them): they fetch the
 * newest version, download its APK and start the installer only for an APK signed like the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateSWServiceTest {

    /**
     * Application context, used for the package manager, notifications and started activities.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Where the services save the download; it is deleted before each test so apk.exists()
     * reflects only a fresh download.
     */
    private final File apk = new File(GlobalInfo.rootPath, "memobird.apk");
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Storage is reported as mounted before the root folder is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(GlobalInfo.rootPath).mkdirs();
        apk.delete();
        server = AppServer.start();
        // A newer version and its APK on the server (no app call publishes one).
        server.data.getJSONObject("appVersion").put("VersionCode", "99").put("VersionName", "9.9").put("DownUrl", "/download/new.apk");
        // The download address maps to this page body, so the saved APK contains the text "the new
        // app".
        server.data.getJSONObject("pages").put("/download/new.apk", "the new app");
        // The installed app's own signature, which downloads are compared against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The downloaded file as the package manager reads it: this app's package, signed with the given key. */
    private void signDownload(String key) {
        // setPackageArchiveInfo makes the shadow package manager report this info for the APK
        // path, whatever bytes the file holds.
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(key)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    @Test
    public void theNewVersionIsDownloadedAndItsInstallerStarted() throws Exception {
        signDownload("0a0b");
        // ClientFlag starts at 1 so that its reset to 0 shows the install path was taken.
        BaseApplication.ClientFlag = 1;
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        UpdateSWService service = Robolectric.buildService(UpdateSWService.class).create().startCommand(0, 1).get();

        assertEquals("shop.memobird.printer", AppStart.await(server, "GetSWLatestVersion").args().getString("strPackageName"));
        // peek leaves the intent queued so that it can be taken on the next line.
        AppStart.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer is pointed at the file saved at the apk path.
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        assertEquals("the new app", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(0, BaseApplication.ClientFlag);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anApkSignedByOthersIsNotInstalled() throws Exception {
        signDownload("0c0d");
        BaseApplication.ClientFlag = 1;
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UpdateSWService service = Robolectric.buildService(UpdateSWService.class).create().startCommand(0, 1).get();

        // The progress notification appears first, showing that the download has begun.
        AppStart.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The progress notification goes once the download has been checked.
        AppStart.until(() -> apk.exists() && shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A rejected APK leaves ClientFlag at 1 and the service still running.
        assertEquals(1, BaseApplication.ClientFlag);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theDialogVariantShowsTheDownloadProgress() throws Exception {
        signDownload("0a0b");
        // A plain activity hosts the dialog, with the app theme applied before the dialog is
        // shown.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        shown.setTheme(R.style.AppTheme);
        UpgradeSWService.showUpgradeDialog(shown, 0);
        // The bar is fetched before the service starts, so the same bar object is polled for
        // progress.
        ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.progress_updata);
        Robolectric.buildService(UpgradeSWService.class).create().startCommand(0, 1);

        // A full bar means the download completed.
        AppStart.until(() -> bar.getProgress() == 100);
        AppStart.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(apk.getAbsolutePath(), shadowOf(app).getNextStartedActivity().getData().getPath());
    }
}
