// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus), which Maven Central does not serve and which needs HMS Core and a camera.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Decoding of a picture. There is no decoder here: decodeWithBitmap answers with what a run set with
 * setBitmapResults (once), else with no codes (an empty array), as for a picture without a code.
 */
public class ScanUtil {
    public static final int SUCCESS = 0;

    private static HmsScan[] nextResults;

    /** Test/run hook: the codes the next decodeWithBitmap call "finds". */
    public static void setBitmapResults(HmsScan... results) {
        nextResults = results;
    }

    /**
     * The context, bitmap and options are never read here, so the code types chosen in the options
     * do not filter what comes back. Scan Kit decodes only those types from the bitmap.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        HmsScan[] results = nextResults;
        nextResults = null;
        return results != null ? results : new HmsScan[0];
    }
}
