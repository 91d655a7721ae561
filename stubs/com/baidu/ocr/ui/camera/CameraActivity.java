/*
 * Stand-in for the Baidu OCR camera screen, which no registry serves: the camera is a device that
 * can't be had here, so its stand-in sees the picture file named by the system property
 * camera.picture. The screen "takes" that picture: it writes it to the output path the caller
 * gives and finishes with RESULT_OK; with no picture it finishes with RESULT_CANCELED.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("camera.picture");
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        setResult(RESULT_CANCELED);
        if (picture != null && path != null && new File(picture).isFile()) {
            try {
                Files.copy(new File(picture).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                Intent result = new Intent();
                result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
                setResult(RESULT_OK, result);
            } catch (IOException e) {
                // no photo taken
            }
        }
        finish();
    }
}
