// Stand-in for CameraLibrary (com.cjt2325:cameralibrary), not served on Maven Central.
package com.cjt2325.cameralibrary.listener;

public interface RecordStateListener {
    void recordStart();

    void recordEnd(long duration);

    void recordCancel();
}
