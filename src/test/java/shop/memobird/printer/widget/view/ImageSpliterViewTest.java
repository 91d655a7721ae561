/*
 * Checks that ImageSpliterView draws one dividing line between each pair of the equal parts it
 * splits its width into, and none for a single part.
 */
package shop.memobird.printer.widget.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSpliterViewTest {

    @Test
    public void marksTheStripsThatTheBigPictureIsCutInto() {
        ImageSpliterView view = new ImageSpliterView(ApplicationProvider.getApplicationContext());
        view.layout(0, 0, 384, 200);
        List<Float> lines = new ArrayList<>();
        // Canvas that records only each line's start x, so the test compares divider positions
        // without drawing anything.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(startX);
            }
        };

        view.setParts(3);
        view.draw(canvas);
        // Width 384 in 3 parts gives 384 / 3 = 128, so the dividers sit at 128 and 256.
        assertEquals(List.of(128f, 256f), lines);

        lines.clear();
        view.setParts(1);
        view.draw(canvas);
        assertEquals("one part is the whole picture", List.of(), lines);
    }
}
