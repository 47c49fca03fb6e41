// Stand-in for CameraLibrary (com.cjt2325:cameralibrary), not served on Maven Central: saving a
// captured picture.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private FileUtil() {
    }

    /** Saves the bitmap as a JPEG named picture_&lt;time&gt;.jpg in dir; returns its path, "" on failure. */
    public static String saveBitmap(String dir, Bitmap b) {
        // Here dir is a full path; the library puts it under external storage.
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return "";
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
