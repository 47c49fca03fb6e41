// Stand-in for CameraLibrary (com.cjt2325:cameralibrary), not served on Maven Central: holds the
// path of the last recorded video.
package com.cjt2325.cameralibrary;

public class CameraInterface {
    private static final CameraInterface INSTANCE = new CameraInterface();
    private String mRecordVideoPath;

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public String getRecordVideoPath() {
        return mRecordVideoPath;
    }

    void setRecordVideoPath(String path) {
        mRecordVideoPath = path;
    }
}
