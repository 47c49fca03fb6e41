// Stand-in for PictureSelector (io.github.lucksiege:pictureselector v2.7.x), its resources and newer
// androidx dependencies too heavy for this build. The library opens its own gallery screen; here forResult() selects
// without a screen: the pictures given in selectionData (those whose file still exists) followed by
// the newest pictures of the device's gallery (MediaStore's images, else the image files in the
// public DCIM and Pictures folders), up to maxSelectNum. It then calls the activity's
// onActivityResult(requestCode, RESULT_OK, data) on the main thread, data holding the list for
// PictureSelector.obtainMultipleResult; when the gallery is empty (or fewer than minSelectNum are
// found) it answers RESULT_CANCELED with no data, as a closed picker does. Camera, compression and
// cropping settings are kept and not applied.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PictureSelectionModel {
    private static final String TAG = "PictureSelector";
    private final PictureSelector selector;
    private final int chooseMode;
    private ImageEngine imageEngine;
    private int minSelectNum = 0;
    private int maxSelectNum = 9;
    private boolean isCamera = true;
    private boolean isAndroidQTransform = true;
    private boolean isCompress;
    private boolean enableCrop;
    private List<LocalMedia> selectionData = new ArrayList<>();
    private int minimumCompressSize;
    private boolean synOrAsy;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean isAndroidQTransform) {
        this.isAndroidQTransform = isAndroidQTransform;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData = selectionData == null ? new ArrayList<LocalMedia>() : selectionData;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    /**
     * All three arguments are dropped here. In PictureSelector they make the gallery load media
     * page by page and leave out files that no longer exist.
     */
    public PictureSelectionModel isPageStrategy(boolean isPageStrategy, int pageSize, boolean isFilterInvalidFile) {
        return this;
    }

    public void forResult(final int requestCode) {
        final Activity activity = selector.getActivity();
        if (activity == null) return;
        final ArrayList<LocalMedia> result = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (LocalMedia m : selectionData) {
            if (result.size() >= maxSelectNum) break;
            if (m.getRealPath() != null && new File(m.getRealPath()).exists() && seen.add(m.getRealPath())) {
                result.add(m);
            }
        }
        for (LocalMedia m : gallery(activity)) {
            if (result.size() >= maxSelectNum) break;
            if (seen.add(m.getRealPath())) result.add(m);
        }
        final boolean ok = !result.isEmpty() && result.size() >= minSelectNum;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = null;
            if (ok) {
                data = new Intent();
                data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
            }
            deliver(activity, requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot deliver the selection", e);
        }
    }

    /** The device's pictures, newest first. */
    private List<LocalMedia> gallery(Activity activity) {
        List<LocalMedia> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                if (path == null || !new File(path).exists()) continue;
                LocalMedia m = new LocalMedia();
                m.setId(c.getLong(0));
                m.setRealPath(path);
                m.setPath(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(c.getLong(0))).toString());
                m.setMimeType(c.getString(2));
                m.setWidth(c.getInt(3));
                m.setHeight(c.getInt(4));
                m.setSize(c.getLong(5));
                m.setFileName(c.getString(6));
                list.add(m);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "MediaStore not readable: " + e);
        }
        if (!list.isEmpty()) return list;

        List<File> files = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), files, 2);
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setRealPath(f.getAbsolutePath());
            m.setPath(Uri.fromFile(f).toString());
            m.setFileName(f.getName());
            m.setSize(f.length());
            String name = f.getName().toLowerCase(Locale.ROOT);
            m.setMimeType(name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                    : name.endsWith(".webp") ? "image/webp" : "image/jpeg");
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            m.setWidth(Math.max(0, o.outWidth));
            m.setHeight(Math.max(0, o.outHeight));
            list.add(m);
        }
        return list;
    }

    private static final List<String> IMAGE_EXT = Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".gif");

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                if (depth > 0 && !f.getName().startsWith(".")) collect(f, out, depth - 1);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String ext : IMAGE_EXT) {
                if (name.endsWith(ext)) {
                    out.add(f);
                    break;
                }
            }
        }
    }
}
