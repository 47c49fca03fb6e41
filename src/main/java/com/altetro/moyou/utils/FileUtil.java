/*
 * Static file helpers: a fixed photo path in the app's private files folder, an existence check
 * that tolerates null and empty input, and a depth-first delete that empties folders before
 * removing them.
 */
package com.altetro.moyou.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers: the camera/OCR photo file, existence checks and recursive deletion.
 */
public class FileUtil {

    /** The photo file the camera writes for licence recognition (in the app's files folder). */
    public static File getSaveFile(Context context) {
        // Every call gives the same path, so each capture goes to this one file.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static boolean fileIsExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Children go first because File.delete does not remove a folder that still
                    // has entries.
                    deleteDirWihtFile(file);
                }
            }
        }
        dir.delete();
    }
}
