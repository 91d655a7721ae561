/*
 * Stand-in for the Baidu OCR SDK, which no registry serves: the Baidu cloud can't be reached here,
 * so recognition runs locally through the tesseract command (Debian package tesseract-ocr) and the
 * access token is a local one.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
