/*
 * Totals the bytes, using File.length for a file or a recursive walk for a folder, then divides by
 * a power of 1024 and rounds to two decimals.
 */
package com.altetro.moyou.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size of a file or of a folder (summed recursively), in the unit asked for.
 */
public class FileSizeUtil {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * sizeType: 1 bytes, 2 KB, 3 MB, 4 GB; the value is rounded to 2 decimals. A missing path
     * gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        // A path that doesn't exist is not a directory, and File.length gives 0 for it, so it also
        // gives 0.
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a folder it cannot list; such a folder counts as 0 instead of
        // failing.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            // The recursion follows every subfolder to any depth.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double divisor;
        switch (sizeType) {
            case SIZETYPE_KB:
                divisor = 1024d;
                break;
            case SIZETYPE_MB:
                divisor = 1024d * 1024d;
                break;
            case SIZETYPE_GB:
                divisor = 1024d * 1024d * 1024d;
                break;
            case SIZETYPE_B:
            // An unknown sizeType is treated as bytes.
            default:
                divisor = 1d;
                break;
        }
        // E.g. 1,572,864 bytes with sizeType 3 is 1.5; 1,000 bytes with sizeType 2 is 0.9765625,
        // rounded to 0.98.
        return new BigDecimal(size / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
