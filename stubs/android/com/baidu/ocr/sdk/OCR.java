// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

/**
 * The OCR client. There is no recognition service here: every call answers, on the main looper, with
 * an OCRError (NETWORK_REQUEST_ERROR), as the real SDK does when its server cannot be reached.
 */
public class OCR {
    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        fail(listener, "access token");
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        fail(listener, "access token");
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener, "driving licence recognition");
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener, "vehicle licence recognition");
    }

    private <T> void fail(OnResultListener<T> listener, String what) {
        if (listener == null) return;
        main.post(() -> listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR,
                "[" + OCRError.NETWORK_REQUEST_ERROR + "] " + what + " failed: the OCR service is not available")));
    }
}
