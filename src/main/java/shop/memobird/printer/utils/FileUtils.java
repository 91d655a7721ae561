/*
 * Static helpers around java.io.File. The recursive deleteDir and getFolderSize walk folder trees:
 * delAllFile and clearAllCache use the first to empty folders, and getTotalCacheSize uses the
 * second, with getFormatSize, to report their size. createMkdirsAndFiles, getCacheFile and
 * getTempFile build paths under GlobalInfo.rootPath and create the folders they need. I/O errors
 * are printed or turned into false or null rather than thrown.
 */
package shop.memobird.printer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import shop.memobird.printer.common.GlobalInfo;

/**
 * Files under the app's folders on external storage (GlobalInfo.rootPath) and the app's caches.
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        // A null or empty path counts as missing, so callers can pass an unset path without
        // checking it first.
        if (path == null || path.length() == 0) {
            return false;
        }
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (isFileExist(path)) {
            new File(path).delete();
        }
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void delAllFile(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a folder or cannot be read, and such a path is
        // left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Each entry, file or folder, goes through deleteDir, which empties a folder before
            // removing it.
            deleteDir(file);
        }
    }

    /**
     * Creates rootPath + dirPath and the file in it if missing. Returns its path, or null when it
     * can't be created.
     */
    public static String createMkdirsAndFiles(String dirPath, String fileName) {
        File dir = new File(GlobalInfo.rootPath + dirPath);
        // The exists check comes first because mkdirs returns false for a folder that is already
        // there; mkdirs also creates missing parents.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try {
            // An existing file is kept with its content; createNewFile runs only when the file is
            // missing.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void write2File(String path, String content, boolean append) {
        FileWriter writer = null;
        try {
            // With append true the text goes to the end, with false it replaces the content;
            // FileWriter creates a missing file and uses the platform's default charset.
            writer = new FileWriter(path, append);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer stays null when the constructor threw, and then there is nothing to
            // close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A file of that name in the app's image cache folder (its folder is created).
     */
    public static File getCacheFile(String fileName) {
        File dir = new File(GlobalInfo.rootPath + "/memobird_imag/cache");
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * The scratch file a captured photo goes to (its folder is created).
     */
    public static File getTempFile() {
        File dir = new File(GlobalInfo.rootPath + "/memobird_imag/temp");
        dir.mkdirs();
        return new File(dir, "temp.jpg");
    }

    /**
     * Size of the internal and external cache folders, e.g. "0KB", "12.34KB", "1.50MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted; getFolderSize treats a
        // null external cache folder as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Empties the internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        delAllFile(context.getCacheDir().getAbsolutePath());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            delAllFile(context.getExternalCacheDir().getAbsolutePath());
        }
    }

    private static boolean deleteDir(File file) {
        // Children go first because File.delete fails on a folder that is not empty; for a plain
        // file listFiles gives null and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means either a file, whose length counts, or an unreadable folder, which
        // counts as 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Units step by 1024 and are printed with two decimals, rounded half up: 1536 bytes is 1.5 KB,
     * giving "1.50KB", and anything under 1024 bytes gives "0KB".
     */
    private static String getFormatSize(long size) {
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
