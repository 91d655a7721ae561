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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.utils.ocr.RecognizeService;

/** J24: the OCR entry takes a photo, reads its text and opens the note editor with it (visitors get neither it nor the J29 draft box). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintFragmentOcrTest {

    private Activity showPrintTab(int userId) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        GuGuUser user = new GuGuUser();
        user.userId = userId;
        user.userName = "Ann";
        GlobalInfo.getInstance().setCurrentUser(user);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** The photo the camera leaves at the path it is given: dark text on white. */
    private static void photo(Activity main, String text) throws Exception {
        Bitmap page = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        canvas.drawText(text, 40, 130, paint);
        try (FileOutputStream out = new FileOutputStream(RecognizeService.getSaveFile(main))) {
            page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Taps the OCR entry and returns the camera's result to the print tab as the camera does. */
    private static Intent scan(Activity main) {
        main.findViewById(R.id.rl_print_ocr).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File out = new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        shadowOf(main).receiveResult(camera, out.isFile() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        Intent[] next = new Intent[1];
        FakeServer.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void theTextOfThePhotoOpensInTheNoteEditor() throws Exception {
        Activity main = showPrintTab(42);
        photo(main, "HELLO WORLD");

        Intent note = scan(main);

        assertEquals(NotebookActivity.class.getName(), note.getComponent().getClassName());
        InsertNotebookType type = note.getParcelableExtra("insert_type");
        assertEquals(InsertNotebookType.INSERT_TEXT_OCR, type.getType());
        assertTrue(type.getText(), type.getText().replace(" ", "").contains("HELLOWORLD"));
    }

    @Test
    public void aPhotoThatCannotBeReadOpensNothing() throws Exception {
        Activity main = showPrintTab(42);
        try (FileOutputStream out = new FileOutputStream(RecognizeService.getSaveFile(main))) {
            out.write("not an image".getBytes());
        }

        assertNull(scan(main));
        assertEquals("未识别到文本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorIsRefusedTheOcrAndTheDraftBox() throws Exception {
        Activity main = showPrintTab(-1);
        main.findViewById(R.id.rl_print_ocr).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // J29: nor the draft box.
        main.findViewById(R.id.rl_draft_box).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.tourist_alert), ShadowToast.getTextOfLatestToast());
    }
}
