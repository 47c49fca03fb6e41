// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.sdk.model;

/** The token the OCR service hands out. */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
