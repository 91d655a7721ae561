/*
 * Encodes a 9 x 2 bitmap as a one-bit BMP and checks the header fields, read as little-endian ints
 * by le, and the pixel bytes of both rows.
 */
package shop.memobird.printer.ui.print.imge.imageStudio;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapConvertorTest {

    @Test
    public void writesAOneBitBmpWithBlackAsZeroBitsRowsBottomUp() {
        int b = 0xFF000000;
        int w = 0xFFFFFFFF;
        int g = 0xFF404040; // dark gray prints black
        // 9 x 2: top row black except the last pixel, bottom row white except the first.
        Bitmap bitmap = Bitmap.createBitmap(new int[]{
                b, b, b, b, b, b, b, b, w,
                g, w, w, w, w, w, w, w, w}, 9, 2, Bitmap.Config.ARGB_8888);

        byte[] bmp = new BitmapConvertor().getBitmapArray(bitmap);

        assertEquals('B', bmp[0]);
        assertEquals('M', bmp[1]);
        assertEquals(62 + 2 * 4, bmp.length); // 9 pixels take 2 bytes, padded to 4
        assertEquals(bmp.length, le(bmp, 2));
        // 62 is the 14-byte file header, the 40-byte info header and two 4-byte palette entries.
        assertEquals(62, le(bmp, 10));
        assertEquals(9, le(bmp, 18));
        assertEquals(2, le(bmp, 22));
        // Offset 28 holds the bits per pixel.
        assertEquals(1, bmp[28]);
        // The bottom row comes first.
        assertEquals(0x7F, bmp[62] & 0xFF);
        // The bottom row's gray gives a 0 bit and its next seven whites give 1 bits, hence 0x7F
        // above; its ninth pixel, white, is the top bit here, 0x80, and the top row's eight blacks
        // at offset 66 give 0x00.
        assertEquals(0x80, bmp[63] & 0xFF);
        assertEquals(0x00, bmp[66] & 0xFF);
        assertEquals(0x80, bmp[67] & 0xFF);
    }

    private static int le(byte[] b, int offset) {
        return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
    }
}
