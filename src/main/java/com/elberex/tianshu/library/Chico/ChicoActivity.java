/*
 * Turns the launch intent into a list of cached image paths for the caller. onCreate chooses one
 * source only once, the chosen system screen answers in onActivityResult, and every outcome ends
 * in either deliverPaths or cancel. Both of those set the result and finish the activity. Camera
 * answers carry either a thumbnail Bitmap, which is written out as a JPEG, or a Uri, which joins
 * the picker path. Picked Uris are read through the ContentResolver into new files from newFile,
 * so the caller always receives file paths rather than Uris.
 */
package com.elberex.tianshu.library.Chico;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.elberex.tianshu.library.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Chico picker's screen (no layout of its own; give it a translucent theme in the manifest).
 * It starts the system's image picker (ACTION_PICK over MediaStore images, else
 * ACTION_GET_CONTENT) or, with camera, ACTION_IMAGE_CAPTURE; when no app answers the pick, it
 * lists the newest MediaStore images in a dialog itself. The chosen image is copied into
 * cacheDir/chico/ and its path returned to the caller as the "output" string list (RESULT_OK);
 * backing out returns RESULT_CANCELED.
 */
public class ChicoActivity extends Activity {
    /**
     * Request codes tell onActivityResult which launcher answered; any other code is treated as a
     * cancel.
     */
    private static final int REQ_PICK = 1;
    private static final int REQ_CAMERA = 2;
    /**
     * Caps the fallback dialog: with 200 images in MediaStore, only the 60 most recently added are
     * listed.
     */
    private static final int MAX_LISTED = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already launched its picker, so launching again would open a
        // second one; the earlier launch still answers through onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent in = getIntent();
        // The camera extra wins; the mime and multi extras are then ignored.
        if (in.getBooleanExtra(Chico.EXTRA_CAMERA, false)) {
            openCamera();
        } else {
            openPicker(in.getStringExtra(Chico.EXTRA_MIME), in.getBooleanExtra(Chico.EXTRA_MULTI, false));
        }
    }

    private void openCamera() {
        try {
            // No EXTRA_OUTPUT is given, so the camera app answers with a small Bitmap under "data"
            // or with a Uri, and onActivityResult handles both.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.e("Chico: no camera", e);
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    private void openPicker(String mime, boolean multi) {
        // A null mime falls back to any image type.
        if (mime == null) {
            mime = "image/*";
        }
        // Three tiers: ACTION_PICK over MediaStore images first, then ACTION_GET_CONTENT with the
        // same type and multi flag, and only when both have no handler, the in-app list.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType(mime);
        // EXTRA_ALLOW_MULTIPLE is only a request; an app may still return a single item through
        // getData, which onActivityResult also reads.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        try {
            startActivityForResult(pick, REQ_PICK);
            return;
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Chico: no ACTION_PICK handler");
        }
        Intent get = new Intent(Intent.ACTION_GET_CONTENT);
        get.setType(mime);
        // CATEGORY_OPENABLE asks for Uris that openInputStream can read, which copyToCache relies
        // on.
        get.addCategory(Intent.CATEGORY_OPENABLE);
        get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        try {
            startActivityForResult(get, REQ_PICK);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Chico: no ACTION_GET_CONTENT handler");
            // The activity stays open and shows its own dialog instead of finishing.
            showMediaStoreList();
        }
    }

    /** Fallback: the newest images in MediaStore, by name, in a list dialog. */
    private void showMediaStoreList() {
        // uris and names are parallel lists, so the dialog's item index picks the Uri at the same
        // index.
        final List<Uri> uris = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (c != null) {
                // Rows arrive newest first because of the DATE_ADDED DESC order, and the loop
                // stops at the cap even when the cursor holds more rows.
                while (c.moveToNext() && uris.size() < MAX_LISTED) {
                    long id = c.getLong(0);
                    // Each row's _ID is appended to the external images Uri; for example, id 42
                    // gives that Uri followed by /42.
                    uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                    names.add(c.getString(1));
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("Chico: MediaStore query failed", e);
        }
        // An empty result ends in cancel, so the caller always gets an answer.
        if (uris.isEmpty()) {
            Toast.makeText(this, "没有可选的图片", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        // Back or a touch outside cancels the dialog and so the activity; dismissing after an item
        // click does not fire the cancel listener.
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    List<Uri> chosen = new ArrayList<>();
                    chosen.add(uris.get(which));
                    deliverUris(chosen);
                })
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer other than OK, or a missing Intent, cancels.
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        if (requestCode == REQ_CAMERA) {
            Bundle extras = data.getExtras();
            // Bundle.get is used so that any non-Bitmap value is rejected by the instanceof check
            // rather than by a cast.
            Object bitmap = extras == null ? null : extras.get("data");
            if (bitmap instanceof Bitmap) {
                File file = newFile();
                // The thumbnail is written as a JPEG at quality 95 into a new cache file; if
                // writing fails, control falls through to cancel below.
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    deliverPaths(single(file.getAbsolutePath()));
                    return;
                } catch (IOException e) {
                    LogUtils.e("Chico: saving the photo failed", e);
                }
            } else if (data.getData() != null) {
                List<Uri> uris = new ArrayList<>();
                uris.add(data.getData());
                deliverUris(uris);
                return;
            }
            // Reached when neither a Bitmap nor a Uri came back, or when saving the Bitmap failed.
            cancel();
        } else if (requestCode == REQ_PICK) {
            List<Uri> uris = new ArrayList<>();
            // ClipData is checked first so that a multi-selection is read in full; getData alone
            // gives at most one Uri.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // An empty list still reaches deliverUris, which then cancels.
            deliverUris(uris);
        } else {
            cancel();
        }
    }

    /**
     * Copies each Uri in order and keeps only the successes, so three picks with one unreadable
     * Uri return two paths. RESULT_OK is set only when at least one copy worked.
     */
    private void deliverUris(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copyToCache(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            cancel();
        } else {
            deliverPaths(paths);
        }
    }

    /**
     * Returns a readable file path for the Uri, or null. A file Uri's own path is returned without
     * copying; anything else is streamed into a new cache file.
     */
    private String copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream means nothing could be read, so no path is returned.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtils.e("Chico: copying " + uri + " failed", e);
            return null;
        }
    }

    /**
     * Names the file IMG_ followed by System.currentTimeMillis() in cacheDir/chico, creating that
     * folder on first use.
     */
    private File newFile() {
        File dir = new File(getCacheDir(), "chico");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Wraps one path in the ArrayList type that putStringArrayListExtra needs.
     */
    private static ArrayList<String> single(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    /**
     * setResult must come before finish for the caller to receive the paths under Chico.OUTPUT.
     */
    private void deliverPaths(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(Chico.OUTPUT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Every failure path ends here, so the caller gets RESULT_CANCELED with no data.
     */
    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
