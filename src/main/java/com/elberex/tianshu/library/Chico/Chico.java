/*
 * Collects picker options through chained calls on a fresh instance from with and acts only in
 * launch, which packs them into extras on an explicit intent for ChicoActivity and starts it for a
 * result on the same activity. Options that are not set keep their defaults: images, single
 * selection, no camera, no crop and request code 0.
 */
package com.elberex.tianshu.library.Chico;

import android.app.Activity;
import android.content.Intent;

import com.elberex.tianshu.library.Chico.util.MimeType;
import com.elberex.tianshu.library.Chico.util.SelectMode;

/**
 * Entry of the small image picker:
 * {@code Chico.with(activity).mimeType(MimeType.IMAGE).selectMode(SelectMode.MODE_SINGLE)
 * [.camera(true)].crop(true).result(requestCode).launch()}.
 * launch opens ChicoActivity, which lets the user pick an image (the system picker over
 * MediaStore, or the camera when camera(true)) and copies it to a file in the app's cache. The
 * caller's onActivityResult(requestCode, RESULT_OK, data) then gets the file paths in
 * {@code data.getStringArrayListExtra(Chico.OUTPUT)} ("output"). Cropping is not offered: the
 * whole picture is returned.
 */
public class Chico {
    /** Result extra: ArrayList of chosen file paths. */
    public static final String OUTPUT = "output";

    /**
     * Keys of the extras launch puts on the intent; package-private, so they are visible only
     * within this package.
     */
    static final String EXTRA_MIME = "chico_mime";
    static final String EXTRA_MULTI = "chico_multi";
    static final String EXTRA_CAMERA = "chico_camera";
    static final String EXTRA_CROP = "chico_crop";

    private final Activity activity;
    private MimeType mimeType = MimeType.IMAGE;
    private SelectMode selectMode = SelectMode.MODE_SINGLE;
    private boolean camera;
    private boolean crop;
    private int requestCode = 0;

    /**
     * Private, so instances come only from with, each holding the activity that starts the picker
     * and gets the result.
     */
    private Chico(Activity activity) {
        this.activity = activity;
    }

    public static Chico with(Activity activity) {
        return new Chico(activity);
    }

    public Chico mimeType(MimeType mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Chico selectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    /** true: take a new picture with the camera instead of choosing one. */
    public Chico camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    /** Accepted for the callers' sake; the picture is returned uncropped. */
    public Chico crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** The request code the result comes back with. */
    public Chico result(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(activity, ChicoActivity.class);
        intent.putExtra(EXTRA_MIME, mimeType.getType());
        // Multi is true only for MODE_MULTI; any other mode sends false.
        intent.putExtra(EXTRA_MULTI, selectMode == SelectMode.MODE_MULTI);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_CROP, crop);
        // The result comes back to this activity's onActivityResult with the code set by result,
        // or 0 if result was never called.
        activity.startActivityForResult(intent, requestCode);
    }
}
