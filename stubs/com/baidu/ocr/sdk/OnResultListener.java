/*
 * Stand-in for the Baidu OCR SDK, which no registry serves: the Baidu cloud can't be reached here,
 * so recognition runs locally through the tesseract command (Debian package tesseract-ocr) and the
 * access token is a local one.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
