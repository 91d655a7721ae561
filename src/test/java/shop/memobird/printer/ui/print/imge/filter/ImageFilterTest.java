/*
 * Checks four image filters on tiny bitmaps built from explicit pixel arrays: run wraps one in
 * Image, processes it, asserts the size is unchanged and returns the pixels row by row for exact
 * comparison.
 */
package shop.memobird.printer.ui.print.imge.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    private static final int B = 0xFF000000;
    private static final int W = 0xFFFFFFFF;

    private static int[] run(IImageFilter filter, int w, int h, int... pixels) {
        Image out = filter.process(new Image(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)));
        Bitmap result = out.getImage();
        assertEquals("the filter keeps the size the print tasks read", w, result.getWidth());
        assertEquals(h, result.getHeight());
        int[] got = new int[w * h];
        // With a stride of w the array holds the rows in order, so pixel (x, y) lands at index y *
        // w + x.
        result.getPixels(got, 0, w, 0, 0, w, h);
        return got;
    }

    @Test
    public void negativeInvertsEachChannel() {
        // Each colour channel becomes 255 minus itself: 0x10, 0x20 and 0x30 turn into 0xEF, 0xDF
        // and 0xCF, alpha stays opaque, and white turns black.
        assertArrayEquals(new int[]{0xFFEFDFCF, B}, run(new NegativeFilter(), 2, 1, 0xFF102030, W));
    }

    @Test
    public void thresholdSplitsAtTheImagesOwnMeanSoADarkPictureKeepsBothTones() {
        int dark = 0xFF0A0A0A;
        int lessDark = 0xFF3C3C3C;
        // The mean of 0x0A and 0x3C is 0x23, so the first tone falls below it and the second
        // above; against a fixed middle of 128, both would come out black.
        assertArrayEquals(new int[]{B, W, B, W}, run(new ThresholdFilter(), 4, 1, dark, lessDark, dark, lessDark));
    }

    @Test
    public void edgeDrawsTheStepDarkAndLeavesFlatAreasWhite() {
        int[] got = run(new EdgeFilter(), 6, 3,
                B, B, B, W, W, W,
                B, B, B, W, W, W,
                B, B, B, W, W, W);
        for (int y = 0; y < 3; y++) {
            assertEquals(W, got[y * 6]);
            assertEquals(W, got[y * 6 + 5]);
            assertEquals(B, got[y * 6 + 2]);
            assertEquals(B, got[y * 6 + 3]);
        }
    }

    @Test
    public void sketchLeavesFlatAreasWhiteAndKeepsOutlinesDarker() {
        int[] got = run(new SketchFilter(), 12, 1, W, W, W, W, W, W, B, B, B, B, B, B);
        assertEquals(W, got[0]);
        assertTrue("the edge of the dark area", (got[6] & 0xFF) < 0x80);
    }
}
