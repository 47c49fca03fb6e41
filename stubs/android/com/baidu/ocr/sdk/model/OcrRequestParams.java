// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** What to recognise: the image file. */
public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
