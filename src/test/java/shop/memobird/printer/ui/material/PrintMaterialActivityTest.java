/*
 * Tests choosing and printing material images under Robolectric with a local AppServer. stored()
 * writes a small BMP to the cache, uploads it with UploadVoiceUtil and returns its address under
 * IMAGE_BASE_URL, so the screen loads each image from the server. The test builds two ImgItems for
 * material 7 and launches PrintMaterialActivity from the startAction intent. It moves one image
 * into and out of the print row, then selects all and prints, expecting PreviewActivity with the
 * record id and a count of 2.
 */
package shop.memobird.printer.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.notebook.voice.UploadVoiceUtil;

/** Printing a material's images; the images come from the server as small BMPs. */
@RunWith(RobolectricTestRunner.class)
public class PrintMaterialActivityTest {

    /** A 2 x 1 pixel 24-bit BMP, stored on the server as the app's uploads store files; its address. */
    private static String stored(String name) throws Exception {
        byte[] bmp = {'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16, 32, 48, 64, 80, 96, 0, 0};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bmp);
        // The upload callback asserts code 1001, so an upload that fails fails the test.
        new UploadVoiceUtil(RuntimeEnvironment.getApplication()).uploadFileToAzure(file.getPath(), name, (code, blob) -> assertEquals(1001, code));
        // The address is the base URL joined with the same name given to the upload, so it points
        // at the stored file.
        return UpdateFileConstant.IMAGE_BASE_URL + name;
    }

    @Test
    public void theChosenImagesArePrintedTogetherThroughThePreviewForTheMaterial() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (AppServer server = AppServer.start()) {
            GlobalInfo.getInstance().setCurrentUser(BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class));
            ArrayList<MaterialListBean.ImgItem> images = new ArrayList<>();
            // Two images with ids 71 and 72, both under record 7, which matches the id passed to
            // startAction.
            for (int i = 1; i <= 2; i++) {
                MaterialListBean.ImgItem image = new MaterialListBean.ImgItem();
                image.setMaterialRecordId(7);
                image.setMaterialImgId(70 + i);
                image.setMaterialImg(stored(i + ".bmp"));
                images.add(image);
            }
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            PrintMaterialActivity.startAction(list, 7, images);
            // The intent startAction builds is captured and used to launch the screen itself.
            Intent open = shadowOf(list).getNextStartedActivity();
            PrintMaterialActivity screen = Robolectric.buildActivity(PrintMaterialActivity.class, open).setup().get();
            View print = screen.findViewById(R.id.printTv);

            // Picking the first image puts it in the print row; taking it out again leaves nothing to print.
            row(screen, R.id.recycleView, 0).performClick();
            assertTrue(print.isEnabled());
            // The select mark in the print row removes the image again, so print must turn off.
            row(screen, R.id.printRecycleView, 0).findViewById(R.id.icSelectIv).performClick();
            assertFalse(print.isEnabled());

            // "Select all" picks both, and print opens the preview of the two, joined, for material 7.
            screen.findViewById(R.id.tv_right_option).performClick();
            // Both images are in the print row after select all.
            assertEquals(2, ((RecyclerView) screen.findViewById(R.id.printRecycleView)).getAdapter().getItemCount());
            print.performClick();
            Intent[] started = new Intent[1];
            // Printing first loads the images, so the preview start is awaited instead of read
            // right away.
            AppStart.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(PreviewActivity.class.getName(), started[0].getComponent().getClassName());
            // The preview gets the material's record id, and printCount tells it how many images
            // were joined.
            assertEquals(7, started[0].getIntExtra(PreviewActivity.MATERIAL_RECORD_ID, 0));
            assertEquals(2, started[0].getIntExtra("printCount", 0));
        }
    }

    private static View row(PrintMaterialActivity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Advances the looper 20 ms per pass until the row at that position is laid out.
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.findViewHolderForAdapterPosition(position) != null;
        });
        return view.findViewHolderForAdapterPosition(position).itemView;
    }
}
