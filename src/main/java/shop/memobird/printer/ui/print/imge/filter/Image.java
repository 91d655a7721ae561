package shop.memobird.printer.ui.print.imge.filter;

import android.graphics.Bitmap;

/**
 * Wraps the source bitmap a filter reads and the destination bitmap it writes. getImage() returns
 * the destination, so with no filter the caller sets the source itself as the destination.
 */
public class Image {

    private final Bitmap image;
    private Bitmap destImage;

    public Image(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return destImage;
    }

    public void setDestImage(Bitmap destImage) {
        this.destImage = destImage;
    }

    int getWidth() {
        return image.getWidth();
    }

    int getHeight() {
        return image.getHeight();
    }

    /**
     * The source pixels as ARGB, row by row.
     */
    int[] getPixels() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /**
     * Makes the destination an ARGB_8888 bitmap of the source's size holding these pixels.
     */
    void setPixels(int[] pixels) {
        destImage = Bitmap.createBitmap(pixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Gray level 0..255 with the weights ImageUtil.convertToBlackWhite uses (0.3, 0.59, 0.11).
     */
    static int gray(int argb) {
        return (((argb >> 16) & 0xFF) * 30 + ((argb >> 8) & 0xFF) * 59 + (argb & 0xFF) * 11) / 100;
    }

    static int[] grays(int[] pixels) {
        int[] g = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            g[i] = gray(pixels[i]);
        }
        return g;
    }

    static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /**
     * An opaque pixel with the same level (clamped to 0..255) in all three channels.
     */
    static int grayPixel(int level) {
        int v = clamp(level);
        return 0xFF000000 | (v << 16) | (v << 8) | v;
    }

    static int rgb(int r, int g, int b) {
        return 0xFF000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * The mean of values over the (2r+1) x (2r+1) window around each pixel, the window cut at the
     * edges, through a summed-area table.
     */
    static double[] localMean(double[] values, int w, int h, int r) {
        double[] sum = new double[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            double row = 0;
            for (int x = 0; x < w; x++) {
                row += values[y * w + x];
                sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row;
            }
        }
        double[] mean = new double[w * h];
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - r);
            int y1 = Math.min(h, y + r + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r);
                int x1 = Math.min(w, x + r + 1);
                double s = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1]
                        - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
                mean[y * w + x] = s / ((y1 - y0) * (x1 - x0));
            }
        }
        return mean;
    }

    /**
     * Adaptive contrast enhancement of the gray levels: each level moves away from its local mean
     * (window radius r) by a gain equal to the image's standard deviation over the local one, at
     * most maxGain, so flat and dim regions get the most contrast.
     */
    static int[] enhanceContrast(int[] gray, int w, int h, int r, double maxGain) {
        int n = gray.length;
        double[] g = new double[n];
        double[] g2 = new double[n];
        double total = 0;
        double total2 = 0;
        for (int i = 0; i < n; i++) {
            g[i] = gray[i];
            g2[i] = (double) gray[i] * gray[i];
            total += g[i];
            total2 += g2[i];
        }
        double globalMean = total / n;
        double globalStd = Math.sqrt(Math.max(0, total2 / n - globalMean * globalMean));
        double[] mean = localMean(g, w, h, r);
        double[] mean2 = localMean(g2, w, h, r);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            double std = Math.sqrt(Math.max(0, mean2[i] - mean[i] * mean[i]));
            double gain = std > 0 ? Math.min(maxGain, globalStd / std) : maxGain;
            out[i] = Image.clamp((int) Math.round(mean[i] + gain * (g[i] - mean[i])));
        }
        return out;
    }
}
