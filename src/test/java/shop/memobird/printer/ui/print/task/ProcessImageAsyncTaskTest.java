/*
 * Calls ProcessImageAsyncTask's background step directly on the test thread for a 64×64 image, red
 * on the left half and transparent on the right, with dithering on and off, and reads the output
 * pixels back.
 */
package shop.memobird.printer.ui.print.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessImageAsyncTaskTest {

    private static final int W = 64;
    private static final int H = 64;

    /** Red on the left half, a transparent right half (the paper). */
    private static Bitmap source() {
        int[] pixels = new int[W * H];
        for (int i = 0; i < pixels.length; i++) {
            // The column is i % W, so columns 0 to 31 are opaque red and 32 to 63 fully
            // transparent.
            pixels[i] = i % W < W / 2 ? 0xFFFF0000 : 0x00000000;
        }
        return Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void ditheringGivesBlackAndWhiteDotsKeepingTheTone() {
        // The fourth argument is true here for dithering and false in the preview test below.
        Bitmap out = new ProcessImageAsyncTask(null, source(), null, true, null).doInBackground();

        int blackLeft = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int pixel = out.getPixel(x, y);
                assertTrue(Integer.toHexString(pixel), pixel == 0xFF000000 || pixel == 0xFFFFFFFF);
                if (x >= W / 2) {
                    assertEquals(0xFFFFFFFF, pixel);
                } else if (pixel == 0xFF000000) {
                    blackLeft++;
                }
            }
        }
        // Pure red is gray 76 of 255, so about 70 % of its dots print black.
        float share = blackLeft / (float) (W / 2 * H);
        // The red half has 32 × 64 = 2048 dots; 1 − 76/255 ≈ 0.70, and the band from 0.65 to 0.75
        // allows for the dither pattern.
        assertTrue(String.valueOf(share), share > 0.65f && share < 0.75f);
    }

    @Test
    public void withoutDitheringThePreviewIsGray() {
        Bitmap out = new ProcessImageAsyncTask(null, source(), null, false, null).doInBackground();

        // RGB_565 keeps 5 or 6 bits of the gray 76 in each channel.
        int left = out.getPixel(0, 0);
        // Shifts 0, 8 and 16 read blue, green and red; each must be within 4 of 76.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(left), Math.abs(((left >> shift) & 0xFF) - 76) <= 4);
        }
        // The transparent half comes out opaque white.
        assertEquals(0xFFFFFFFF, out.getPixel(W - 1, 0));
    }
}
