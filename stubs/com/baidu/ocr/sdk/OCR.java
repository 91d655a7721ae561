/*
 * Stand-in for the Baidu OCR SDK, which no registry serves: the Baidu cloud can't be reached here,
 * so recognition runs locally through the tesseract command (Debian package tesseract-ocr) and the
 * access token is a local one.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The AK/SK are for the Baidu cloud, which is not used: recognition is local, so the token is
     * the literal "local". Delivered on the main thread after the call returns.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        onMainThread(() -> listener.onResult(new AccessToken("local")));
    }

    /**
     * Reads the text of the image file with "tesseract <file> stdout" on a worker thread and
     * delivers a GeneralResult (or an OCRError if the file is missing or tesseract can't run or
     * fails) on the main thread.
     */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        File image = params.getImageFile();
        new Thread(() -> {
            try {
                String json = toJson(runTesseract(image));
                onMainThread(() -> listener.onResult(new GeneralResult(json)));
            } catch (OCRError error) {
                onMainThread(() -> listener.onError(error));
            }
        }, "ocr-tesseract").start();
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String runTesseract(File image) throws OCRError {
        if (image == null || !image.isFile()) {
            throw new OCRError("image file not found: " + image, null);
        }
        try {
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout").start();
            process.getOutputStream().close();
            String text = readAll(process.getInputStream());
            String errors = readAll(process.getErrorStream());
            int exit = process.waitFor();
            if (exit != 0) {
                throw new OCRError("tesseract exited with " + exit + ": " + errors.trim(), null);
            }
            return text;
        } catch (IOException e) {
            throw new OCRError("tesseract could not be run: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OCRError("interrupted while waiting for tesseract", e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String toJson(String text) throws OCRError {
        try {
            JSONArray words = new JSONArray();
            for (String line : text.split("\\R")) {
                line = line.replace("\f", "").trim();
                if (!line.isEmpty()) {
                    words.put(new JSONObject().put("words", line));
                }
            }
            return new JSONObject().put("words_result_num", words.length()).put("words_result", words).toString();
        } catch (JSONException e) {
            throw new OCRError("could not build the result", e);
        }
    }
}
