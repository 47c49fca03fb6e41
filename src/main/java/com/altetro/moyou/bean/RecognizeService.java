/*
 * Wraps two Baidu OCR calls that share one shape: build request parameters around a local image
 * file, ask the SDK instance for the given licence type, and forward the outcome to a
 * single-method listener. Success and failure both reach onResult as a String, so a caller can
 * tell them apart only by content: JSON on success, a plain message on error. Neither method
 * returns anything, and the result comes only through the callback.
 */
package com.altetro.moyou.bean;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Licence recognition through the Baidu OCR SDK. The picture is the file the OCR camera wrote.
 * The listener gets the recognizer's JSON answer (its "words_result" object is keyed by the
 * licence's field labels), or the error message when the recognition failed.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Recognizes a driving licence (驾驶证).
     */
    public static void recDrivingLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        // new File throws NullPointerException for a null filePath, and a missing file is not
        // checked here but left to the SDK.
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * Recognizes a vehicle licence (行驶证).
     */
    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }
}
