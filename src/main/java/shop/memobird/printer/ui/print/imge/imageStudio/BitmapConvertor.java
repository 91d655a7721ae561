package shop.memobird.printer.ui.print.imge.imageStudio;

import android.graphics.Bitmap;

/**
 * Turns a (dithered) bitmap into the bytes of a 1-bit monochrome BMP file, the form the print jobs
 * carry as base64: gray levels below 128 print black, the rest stays white.
 */
public class BitmapConvertor {

    private static final int HEADER_SIZE = 14 + 40 + 8; // file header, info header, 2-colour palette

    public byte[] getBitmapArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width + 31) / 32 * 4; // rows are padded to 4 bytes
        int imageSize = rowSize * height;
        byte[] bmp = new byte[HEADER_SIZE + imageSize];

        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, HEADER_SIZE);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, height);
        bmp[26] = 1; // planes
        bmp[28] = 1; // bits per pixel
        putInt(bmp, 34, imageSize);
        putInt(bmp, 46, 2); // colours used
        // Palette: index 0 black, index 1 white (B, G, R, reserved).
        bmp[58] = (byte) 0xFF;
        bmp[59] = (byte) 0xFF;
        bmp[60] = (byte) 0xFF;

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            // BMP rows run bottom-up.
            int rowStart = HEADER_SIZE + (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int gray = (((c >> 16) & 0xFF) * 30 + ((c >> 8) & 0xFF) * 59 + (c & 0xFF) * 11) / 100;
                if (gray >= 128) {
                    bmp[rowStart + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bmp;
    }

    private static void putInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }
}
