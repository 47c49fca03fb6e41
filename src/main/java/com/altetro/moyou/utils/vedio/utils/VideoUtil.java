/*
 * Lists the device's local videos and manages the folders used by the video trimmer.
 * getLocalVideoFiles runs queryVideos on an IO thread. queryVideos reads the external video table
 * of the media store and keeps only rows whose file still exists. If nothing usable comes back, it
 * falls back to folderVideos, which walks the public DCIM and Movies folders through collectVideos
 * and reads each file's duration directly. The remaining methods build and create folders or file
 * paths for thumbnails and trimmed output, with internal storage as the fallback whenever external
 * storage is unavailable.
 */
package com.altetro.moyou.utils.vedio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.vedio.model.LocalVideoModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Local video helpers: listing the device's videos from the media store, the folders for trim
 * thumbnails and trimmed files, and deleting them.
 */
public class VideoUtil {

    /**
     * Subfolder name that getSaveEditThumbnailDir creates under the app's external Pictures
     * folder, or under internal files.
     */
    private static final String THUMB_DIR = "video_edit_thumbs";

    /**
     * The device's videos, newest first, that still exist on disk; queried on a background
     * thread and delivered on the main thread as one list. When the media store lists none (not
     * yet scanned, or no media provider), the video files of the public DCIM and Movies folders.
     */
    public static Observable<ArrayList<LocalVideoModel>> getLocalVideoFiles(final Context context) {
        // The application context is captured so the background query holds no reference to an
        // Activity that may be destroyed before it finishes.
        final Context appContext = context.getApplicationContext();
        // Nothing runs until subscription, and each subscription repeats the whole query; the
        // result arrives as a single onNext followed by completion.
        return Observable.fromCallable(() -> queryVideos(appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ArrayList<LocalVideoModel> queryVideos(Context context) {
        ArrayList<LocalVideoModel> videos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
        };
        Cursor cursor = null;
        try {
            // No selection is given, so every external video row comes back, newest DATE_ADDED
            // first.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            // This early return runs before the fallback below, so a null cursor gives an empty
            // list without scanning folders.
            if (cursor == null) {
                return videos;
            }
            // getColumnIndex gives -1 for a column the provider lacks; each read below checks for
            // that and uses 0, or the file name, instead.
            int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int nameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                // Rows with no path, or whose file is gone from disk while still listed, are
                // skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalVideoModel model = new LocalVideoModel();
                model.setVideoId(idIndex >= 0 ? cursor.getLong(idIndex) : 0);
                model.setVideoPath(path);
                model.setVideoName(nameIndex >= 0 ? cursor.getString(nameIndex) : new File(path).getName());
                model.setDuration(durationIndex >= 0 ? cursor.getLong(durationIndex) : 0);
                videos.add(model);
            }
        } catch (RuntimeException e) {
            // A query failing part way keeps the rows read before the error; if there were none,
            // the folder scan below still runs.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The fallback also runs when every row pointed at a missing file, not only when the table
        // is empty.
        if (videos.isEmpty()) {
            videos.addAll(folderVideos());
        }
        return videos;
    }

    /**
     * Videos found here carry no media-store id. They are sorted newest first by last-modified
     * time, and each duration is read by opening the file.
     */
    private static ArrayList<LocalVideoModel> folderVideos() {
        ArrayList<File> files = new ArrayList<>();
        for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES}) {
            // Depth 2 scans the public folder and two levels of subfolders: files in
            // DCIM/Camera/sub are found, but files in DCIM/Camera/sub/deeper are not.
            collectVideos(Environment.getExternalStoragePublicDirectory(type), files, 2);
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<LocalVideoModel> videos = new ArrayList<>();
        for (File f : files) {
            LocalVideoModel model = new LocalVideoModel();
            model.setVideoPath(f.getAbsolutePath());
            model.setVideoName(f.getName());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(f.getAbsolutePath());
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A file the retriever cannot open, or a non-numeric duration
                // (NumberFormatException is a RuntimeException), gets duration 0 and stays in the
                // list.
                model.setDuration(d == null ? 0 : Long.parseLong(d));
            } catch (RuntimeException e) {
                model.setDuration(0);
            } finally {
                try {
                    // Release is always attempted, and its own failure is swallowed so that one
                    // bad file cannot end the loop.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            videos.add(model);
        }
        return videos;
    }

    /**
     * Folders whose names start with a dot are never entered. The extension test is
     * case-insensitive, so CLIP.MP4 counts. A null or unreadable dir adds nothing.
     */
    private static void collectVideos(File dir, ArrayList<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                if (depth > 0 && !name.startsWith(".")) {
                    collectVideos(f, out, depth - 1);
                }
            } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv") || name.endsWith(".webm")) {
                out.add(f);
            }
        }
    }

    /** The folder for the trim strip's thumbnails (created). */
    public static String getSaveEditThumbnailDir(Context context) {
        // Always returns a path, but the result of mkdirs is not checked, so the folder can still
        // be missing.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, THUMB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A new file path for a trimmed video: dirName/prefix + time stamp + ".mp4" (the folder is
     * created).
     */
    public static String getTrimmedVideoPath(Context context, String dirName, String fileNamePrefix) {
        // An absolute dirName is used as given; a relative one goes under the app's external
        // Movies folder or, failing that, internal files.
        File dir = new File(dirName);
        if (!dir.isAbsolute()) {
            File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            dir = new File(base != null ? base : context.getFilesDir(), dirName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Locale.ROOT keeps the digits ASCII whatever the device language. Names differ only by
        // millisecond, so two calls in the same millisecond with the same prefix get the same
        // path.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        return new File(dir, fileNamePrefix + stamp + ".mp4").getAbsolutePath();
    }

    /** Deletes a file or a folder with its contents. */
    public static void deleteFile(File file) {
        // Takes both plain files and folders; all the work happens in FileUtil.
        FileUtil.deleteDirWihtFile(file);
    }
}
