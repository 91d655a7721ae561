package shop.memobird.printer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void clearCacheEmptiesBothCacheFoldersAndTheSizeDropsToZero() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = ApplicationProvider.getApplicationContext();
        File nested = new File(context.getCacheDir(), "image_manager_disk_cache/a.0");
        nested.getParentFile().mkdirs();
        write(nested, 1024);
        File external = new File(context.getExternalCacheDir(), "b.tmp");
        write(external, 1024);

        assertEquals("2.00KB", FileUtils.getTotalCacheSize(context));

        FileUtils.clearAllCache(context);

        assertFalse(nested.exists());
        assertFalse(external.exists());
        assertTrue("the cache folder itself stays", context.getCacheDir().isDirectory());
        assertEquals("0KB", FileUtils.getTotalCacheSize(context));
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
