/*
 * Drives the image print screen under Robolectric with native graphics, so its bitmaps hold real
 * pixels that can be read back. A helper writes a solid red PNG into the app's files directory,
 * opens the screen on its file Uri and waits for the processed image. The first test rotates the
 * image, asks for two strips and confirms, then decodes the file handed to the preview. The second
 * confirms at once and then applies two filters on the same screen. Both depend on the current
 * user in GlobalInfo and on the static last click time in TimeUtil.
 */
package shop.memobird.printer.ui.print.imge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.utils.TimeUtil;

/** From the picked image's Uri (as the print tab hands it on), rotate, split into strips, and on to the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintImageActivityTest {

    /**
     * Null while the filter view has no drawable yet, so the waits can poll it during loading;
     * anything set there must be a BitmapDrawable or the cast throws.
     */
    private static Bitmap shown(PrintImageActivity screen) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgfilter)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** The screen opened on a red 200 x 100 photo's Uri, once it shows the photo processed. */
    private static PrintImageActivity openOnARedPhoto(Application app) throws Exception {
        // The static last click time outlives earlier tests; zeroing it keeps the taps that follow
        // from being taken as too quick.
        ReflectionHelpers.setStaticField(TimeUtil.class, "lastClickTime", 0L);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PrintImageActivity.class).putExtra("imageUri", Uri.fromFile(file).toString());
        PrintImageActivity screen = Robolectric.buildActivity(PrintImageActivity.class, intent).setup().get();
        // A top-left pixel other than pure red shows that the view holds the processed bitmap, not
        // the photo as loaded.
        AppStart.until(() -> shown(screen) != null && shown(screen).getPixel(0, 0) != Color.RED);
        return screen;
    }

    @Test
    public void aRotatedImageSplitInTwoStripsGoesToThePreviewAsAnImageScrip() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        PrintImageActivity screen = openOnARedPhoto(app);

        Bitmap before = shown(screen);
        assertEquals(before.getWidth(), screen.findViewById(R.id.imgfilter).getWidth()); // shown at its size, not as an icon
        // The asserts show this button gives a quarter turn: width and height swap, so a W x H
        // bitmap becomes H x W.
        screen.findViewById(R.id.bt_contrast).performClick();
        Bitmap rotated = shown(screen);
        assertEquals(before.getHeight(), rotated.getWidth());
        assertEquals(before.getWidth(), rotated.getHeight());

        screen.findViewById(R.id.bt_big_pic).performClick();
        screen.findViewById(R.id.img_add_big_pic_num).performClick();
        screen.findViewById(R.id.tv_right_option).performClick();
        AppStart.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // Scrip type 1 marks an image; the note editor's preview sends 0, and 4 in its text mode.
        assertEquals(1, started.getIntExtra(CommandData.intentScripType, -1));
        Bitmap sent;
        try (FileInputStream in = new FileInputStream(Uri.parse(started.getStringExtra("image_path")).getPath())) {
            sent = BitmapFactory.decodeStream(in);
        }
        // Two strips of half the width, one under the other, 10 px after each.
        assertEquals(rotated.getWidth() / 2, sent.getWidth());
        // Worked example: a rotated 100 x 200 bitmap gives two 50 x 200 strips and a sent image of
        // 50 x 420.
        assertEquals(2 * (rotated.getHeight() + 10), sent.getHeight());
        assertTrue(EditingScrip.getInstance(app).getEditContent().startsWith("<scripImage imageID="));
        assertEquals(42, EditingScrip.getInstance(app).getToUser().getUserId());
    }

    @Test
    public void afterAPreviewInOneStripTwoFiltersInTurnAreStillApplied() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GlobalInfo.getInstance().setCurrentUser(new GuGuUser());
        PrintImageActivity screen = openOnARedPhoto(app);
        screen.findViewById(R.id.tv_right_option).performClick();
        // The preview is only waited for, not followed, so this screen stays the one under test.
        AppStart.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        AdapterView<?> filters = screen.findViewById(R.id.hListviewFilter);
        for (int filter : new int[] {3, 8}) { // sketch, then negative
            Bitmap before = shown(screen);
            filters.performItemClick(null, filter, filter);
            // The wait compares references, so it ends only once the view shows a different Bitmap
            // object than before the tap.
            AppStart.until(() -> shown(screen) != before);
            // A recycled bitmap can't be drawn, so the one now shown must still be live.
            assertTrue(!shown(screen).isRecycled());
        }
    }
}
