// Stand-in for the maker's native image library, which no registry serves: gray conversion and
// Floyd-Steinberg dithering of ARGB pixels (row by row, width w, height h) for the 1-bit printer.
// Transparent pixels count as the white of the paper.
package cn.memobird.app.imageStudio;

public class BitmapJniUtil {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /** Opaque gray ARGB pixels of the same image. */
    public int[] convertGray(int[] argb, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int gray = gray(argb[i]);
            out[i] = 0xFF000000 | (gray << 16) | (gray << 8) | gray;
        }
        return out;
    }

    /** Black and white ARGB pixels; the gray of each pixel is kept on average by diffusing the error. */
    public int[] doDither(int[] argb, int w, int h) {
        int[] level = new int[w * h];
        for (int i = 0; i < level.length; i++) {
            level[i] = gray(argb[i]);
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int value = level[i] < 128 ? 0 : 255;
                out[i] = value == 0 ? BLACK : WHITE;
                int error = level[i] - value;
                if (x + 1 < w) {
                    level[i + 1] += error * 7 / 16;
                }
                if (y + 1 < h) {
                    if (x > 0) {
                        level[i + w - 1] += error * 3 / 16;
                    }
                    level[i + w] += error * 5 / 16;
                    if (x + 1 < w) {
                        level[i + w + 1] += error / 16;
                    }
                }
            }
        }
        return out;
    }

    /** 0..255 luminance with the weights ImageUtil.convertToBlackWhite uses, over white paper. */
    private static int gray(int argb) {
        int alpha = argb >>> 24;
        int red = (argb >> 16) & 0xFF;
        int green = (argb >> 8) & 0xFF;
        int blue = argb & 0xFF;
        int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
        return (gray * alpha + 255 * (255 - alpha)) / 255;
    }
}
