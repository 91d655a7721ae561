/*
 * Stand-in for the Baidu OCR SDK, which no registry serves: the Baidu cloud can't be reached here,
 * so recognition runs locally through the tesseract command (Debian package tesseract-ocr) and the
 * access token is a local one.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
