/*
 * Tests the OCR entry on the print tab of the full MainActivity. Each test sets a current user
 * through GlobalInfo and starts MainActivity with every requested permission already granted.
 * camera() writes picture bytes to a temp file and names that file in the camera.picture system
 * property, which tearDown clears. scan() taps the entry, checks that CameraActivity is reached,
 * and waits for either a started activity or a toast. A drawn text image must open
 * NotebookActivity with that text, unreadable bytes must give a toast and start nothing, and a
 * visitor gets the tourist alert for both OCR and the draft box.
 */
package shop.memobird.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.interf.InsertNotebookType;

/** The OCR entry takes a photo, reads its text and opens the note editor with it (visitors get neither it nor the draft box). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintFragmentOcrTest {

    private Activity showPrintTab(int userId) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants every permission the manifest requests up front, so no runtime permission request
        // stands between the tap and the camera.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what MainActivity posted to the main looper during setup, so the tab views exist
        // before findViewById is called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @After
    public void tearDown() {
        // Cleared so that a later test cannot pick up this test's picture file.
        System.clearProperty("camera.picture");
    }

    /** Names to the camera a picture file of the bytes. */
    private static void camera(byte[] picture) throws Exception {
        // A fresh temp file per call, so each test's bytes go to their own path.
        File file = File.createTempFile("camera", ".jpg");
        Files.write(file.toPath(), picture);
        System.setProperty("camera.picture", file.getPath());
    }

    /** A photo of the text: dark on white. */
    private static byte[] photo(String text) {
        // A 900 x 200 page fits text of size 90 drawn at x 40 with its baseline at y 130, so the
        // glyphs fall inside the bitmap; the default paint colour is black, which gives dark text
        // on white.
        Bitmap page = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        canvas.drawText(text, 40, 130, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 95 keeps the letter edges sharp and makes the .jpg file hold real JPEG
        // bytes.
        page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Taps the OCR entry; the camera screen runs and its result comes back to the print tab. */
    private static Intent scan(Activity main) throws Exception {
        main.findViewById(R.id.rl_print_ocr).performClick();
        // The first screen reached from the tap must be CameraActivity, or the test stops here.
        assertEquals(CameraActivity.class, AppStart.follow(main).getClass());
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes it,
        // so it has to be stored on the first read that is not null.
        Intent[] next = new Intent[1];
        // Stops on whichever comes first, a started activity or a toast, so the success and
        // failure tests can share this helper; after a toast, next[0] stays null.
        AppStart.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void theTextOfThePhotoOpensInTheNoteEditor() throws Exception {
        Activity main = showPrintTab(42);
        camera(photo("HELLO WORLD"));

        Intent note = scan(main);

        assertEquals(NotebookActivity.class.getName(), note.getComponent().getClassName());
        // The editor learns what to insert from the parcelable insert_type extra, which carries
        // both the kind and the text.
        InsertNotebookType type = note.getParcelableExtra("insert_type");
        assertEquals(InsertNotebookType.INSERT_TEXT_OCR, type.getType());
        // Spaces are removed before the check, so the text passes however the recognized words are
        // split; the full text is also the failure message.
        assertTrue(type.getText(), type.getText().replace(" ", "").contains("HELLOWORLD"));
    }

    @Test
    public void aPhotoThatCannotBeReadOpensNothing() throws Exception {
        Activity main = showPrintTab(42);
        // Plain text bytes are not a decodable image, which leads to the failure path.
        camera("not an image".getBytes());

        assertNull(scan(main));
        // The exact toast text is checked, so a change to that message breaks this test.
        assertEquals("未识别到文本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorIsRefusedTheOcrAndTheDraftBox() throws Exception {
        Activity main = showPrintTab(-1);
        main.findViewById(R.id.rl_print_ocr).performClick();
        // A visitor's tap starts nothing, not even the camera.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
        // Reset so the draft box check below sees only its own toast, not the one left by the OCR
        // tap.
        ShadowToast.reset();
        // Nor the draft box.
        main.findViewById(R.id.rl_draft_box).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
    }
}
