/*
 * Checks that LogUtils writes nothing to memobird_log/memobirdlog.txt under GlobalInfo.rootPath
 * while isWrite is false. Once StartPageActivity starts with all requested permissions granted,
 * PrintFireBaseMessage and PrintVoice append prefixed lines to that file in call order.
 */
package shop.memobird.printer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import shop.memobird.printer.StartPageActivity;

/** Once the start screen has storage permission, the push and voice logs go to the log file too. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void afterTheStoragePermissionLogsAreAppendedToTheFile() throws Exception {
        File log = new File(GlobalInfo.rootPath + "/memobird_log/memobirdlog.txt");
        // Deleting the file and resetting the static flag keeps a file or flag from an earlier run
        // from deciding the first check.
        log.delete();
        LogUtils.isWrite = false;
        LogUtils.PrintFireBaseMessage("before");
        assertFalse(log.exists());

        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted, so the start screen sees storage
        // access during setup.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.buildActivity(StartPageActivity.class).setup();

        LogUtils.PrintFireBaseMessage("token received");
        LogUtils.PrintVoice("recorded");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("jay--->token received\n"));
        assertTrue(text, text.indexOf("voice----->recorded\n") > text.indexOf("token received"));
        // "before" was logged while writing was off and must still be absent after writing turns
        // on.
        assertEquals(-1, text.indexOf("before"));
    }
}
