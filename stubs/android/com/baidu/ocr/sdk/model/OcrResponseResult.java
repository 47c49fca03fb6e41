// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.sdk.model;

/** The recognizer's JSON answer. */
public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
