/*
 * Opens the material image viewer over a plain fragment activity and then taps its controls.
 * Before that, a small BMP is stored on a local test server through the app's own upload helper.
 * The viewer is a popup window, found as the application's latest one. Its pager loads the image
 * asynchronously, so a helper advances the main looper in 50 ms steps until the page shows a
 * bitmap in the wanted orientation. The other tests tap download, print and insert, then check the
 * toast and the new gallery file, or the started screen and its material record id 7.
 */
package shop.memobird.printer.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hjq.permissions.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.notebook.voice.UploadVoiceUtil;

/** The material image viewer; its image comes from the server as a 2 x 1 BMP. */
@RunWith(RobolectricTestRunner.class)
public class MaterialImagePreviewDialogTest {

    /**
     * Started fresh per test; it receives the uploaded image.
     */
    private AppServer server;
    private FragmentActivity activity;
    /**
     * The viewer's popup, taken right after showDialog.
     */
    private PopupWindow viewer;

    /** A 2 x 1 pixel 24-bit BMP, stored on the server as the app's uploads store files; its address. */
    private static String stored(String name) throws Exception {
        byte[] bmp = {'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16, 32, 48, 64, 80, 96, 0, 0};
        // Written to the app's cache folder as the local source for the upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bmp);
        // The upload callback requires code 1001.
        new UploadVoiceUtil(RuntimeEnvironment.getApplication()).uploadFileToAzure(file.getPath(), name, (code, blob) -> assertEquals(1001, code));
        // The image address is the upload base URL plus the file name.
        return UpdateFileConstant.IMAGE_BASE_URL + name;
    }

    @Before
    public void openTheViewer() throws Exception {
        server = AppServer.start();
        // An account is registered and signed in before the viewer opens.
        GlobalInfo.getInstance().setCurrentUser(BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class));
        // Storage permissions are granted up front, before any file action is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MaterialListBean.ImgItem image = new MaterialListBean.ImgItem();
        // Record id 7 matches the id passed to the dialog and the one expected in the print and
        // insert intents.
        image.setMaterialRecordId(7);
        image.setMaterialImg(stored("a.bmp"));
        List<MaterialListBean.ImgItem> images = new ArrayList<>();
        images.add(image);
        new MaterialImagePreviewDialog(activity, 7, 0, true, images).showDialog();
        viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Waits until the page shows an image upright (taller than wide) or not (the page lays out as time passes). */
    private void waitUntilShownUpright(boolean upright) {
        ViewPager pager = viewer.getContentView().findViewById(R.id.imageBrowseViewPager);
        AppStart.until(() -> {
            // Each poll moves the main looper's clock on by 50 ms so that posted and delayed work
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Until the pager has made its first page, there is no drawable to check.
            Drawable shown = pager.getChildCount() == 0 ? null : ((ImageView) pager.getChildAt(0)).getDrawable();
            // The image is 2 x 1, so unrotated it is not upright; a quarter turn makes its height
            // 2 greater than its width 1.
            return shown instanceof BitmapDrawable && upright == (shown.getIntrinsicHeight() > shown.getIntrinsicWidth());
        });
    }

    @Test
    public void rotateTurnsTheShownImageAQuarter() {
        waitUntilShownUpright(false);
        // The rotate control is tapped once.
        viewer.getContentView().findViewById(R.id.rotatoLayout).performClick();
        waitUntilShownUpright(true);
    }

    @Test
    public void downloadSavesTheImageToTheGallery() {
        File gallery = new File(GlobalInfo.rootPath, "memobird_imag");
        // Existing files are counted first, and a folder that does not exist yet counts as zero.
        int before = gallery.exists() ? gallery.list().length : 0;
        viewer.getContentView().findViewById(R.id.downlaodLayout).performClick();
        // The save completes after the tap returns, so the test waits for a toast.
        AppStart.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // Exactly one file is added.
        assertEquals(before + 1, gallery.list().length);
    }

    @Test
    public void printOpensThePreviewForThisMaterial() {
        viewer.getContentView().findViewById(R.id.printTv).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for.
        AppStart.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PreviewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(7, started[0].getIntExtra(PreviewActivity.MATERIAL_RECORD_ID, 0));
    }

    @Test
    public void insertOpensTheNoteWithTheImage() {
        viewer.getContentView().findViewById(R.id.insertLayout).performClick();
        Intent[] started = new Intent[1];
        AppStart.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NotebookActivity.class.getName(), started[0].getComponent().getClassName());
        // The insert type travels as a parcelable extra that holds both the kind and the record
        // id.
        InsertNotebookType type = started[0].getParcelableExtra("insert_type");
        assertEquals(InsertNotebookType.INSERT_IMAGE, type.getType());
        assertEquals(7, type.getMaterialRecordId());
    }
}
