/*
 * Stand-in for the Baidu OCR SDK, which no registry serves: the Baidu cloud can't be reached here,
 * so recognition runs locally through the tesseract command (Debian package tesseract-ocr) and the
 * access token is a local one.
 */
package com.baidu.ocr.sdk.model;

public class GeneralResult {

    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    /**
     * The result in the cloud service's JSON shape: {"words_result_num": n, "words_result":
     * [{"words": "one line"}, ...]}, one entry per non-blank line of text, top to bottom.
     */
    public String getJsonRes() {
        return jsonRes;
    }
}
