// Stand-in for SiliCompressor (com.iceteck.silicompressorr), not served on Maven Central: the file
// helper the app uses.
package com.iceteck.silicompressorr;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class FileUtils {
    private FileUtils() {
    }

    /** The MIME type for the file's extension ("application/octet-stream" when unknown). */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (type == null) type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }
}
