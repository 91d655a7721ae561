/*
 * Replacement for the XQRCode capture fragment, which no registry serves. It inflates the layout
 * id it was created with. The camera is a device that can't be had here: its stand-in sees the
 * picture file named by the system property camera.picture. Each time the fragment resumes it
 * decodes that picture with ZXing, as the library decodes the camera's frames, and hands the text
 * to the analyze callback (onAnalyzeSuccess), or onAnalyzeFailed when the picture holds no code
 * (once per picture: a camera left on the same picture then keeps looking at it). With no picture
 * the camera sees nothing and nothing is reported.
 */
package com.xuexiang.xqrcode.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CaptureFragment extends Fragment {

    private static final String KEY_LAYOUT_ID = "key_layout_id";

    /** The picture (path and time) whose failure was last reported. */
    private static String failedPicture;

    private QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback;

    public static CaptureFragment newInstance(int layoutId) {
        CaptureFragment fragment = new CaptureFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(requireArguments().getInt(KEY_LAYOUT_ID), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String path = System.getProperty("camera.picture");
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        String text = decode(picture);
        String seen = path + "@" + new File(path).lastModified();
        // Reported through the main thread's queue, as the library's decode handler does.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isResumed() || analyzeCallback == null) {
                return;
            }
            if (text != null) {
                analyzeCallback.onAnalyzeSuccess(picture, text);
            } else if (!seen.equals(failedPicture)) {
                failedPicture = seen;
                analyzeCallback.onAnalyzeFailed();
            }
        });
    }

    private static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void setAnalyzeCallback(QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
