// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Receives the answer of an OCR call. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
