/*
 * Detects screenshots by observing both the internal and the external image tables of the media
 * store. startListen registers one observer per table, and each change re-queries the newest row
 * of that table. handleMediaRowData then filters that row by start time, age, keyword and the
 * paths already reported, and posts the path to the listener on the main thread. stopListen
 * unregisters both observers and resets the start time and the reported list, so a later
 * startListen begins afresh. The observers deliver callbacks on the main-thread handler, so the
 * queries and the shared list are only touched from that thread.
 */
package com.altetro.moyou.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for new screenshots while started. A new image whose path or name
 * contains a screenshot keyword and that was added within the last few seconds is reported once
 * to the listener, on the main thread.
 */
public class ScreenShotListenManager {

    /**
     * Matched as substrings of the lower-cased path, so a folder name or a file name holding any
     * of these counts.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };
    /**
     * Only the file path and the time the image was added (in seconds) are read from the newest
     * row.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };
    /** Only images added this recently (seconds) count as a fresh screenshot. */
    private static final long MAX_AGE_SECONDS = 10;
    /**
     * Cap on mReported; past it the oldest path is dropped, so an old path could pass the
     * duplicate check again after 20 newer ones.
     */
    private static final int MAX_REMEMBERED = 20;

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths already passed to the listener, oldest first, so one image is reported once however
     * many change notifications arrive for it.
     */
    private final List<String> mReported = new ArrayList<>();
    private OnScreenShotListener mListener;
    private MediaObserver mInternalObserver;
    private MediaObserver mExternalObserver;
    /**
     * Wall-clock millis taken at startListen; rows added before it are ignored. stopListen resets
     * it to 0.
     */
    private long mStartTime;

    private ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    /**
     * The external observer doubles as the started flag, so a second call while listening
     * registers nothing more.
     */
    public void startListen() {
        if (mExternalObserver != null) {
            return;
        }
        // Set before registering, so the first notification already has a start time to compare
        // against.
        mStartTime = System.currentTimeMillis();
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            mContext.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
            mContext.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each observer is unregistered and cleared on its own, so calling this twice or before
     * startListen skips the parts already cleared.
     */
    public void stopListen() {
        if (mInternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mExternalObserver = null;
        }
        mStartTime = 0;
        // Clearing the list lets the same path be reported again after a restart.
        mReported.clear();
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending makes the first row the newest image. Only that row
            // is examined, so several images added at once yield one check.
            cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            // An empty table or a failed query ends here; the finally block still closes any
            // cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            handleMediaRowData(path, dateAdded);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(final String path, long dateAddedSeconds) {
        // dateAdded is in seconds and mStartTime in millis, hence the *1000. E.g. if listening
        // started at 1,000,000,500 ms, a row added at 1,000,000 s (1,000,000,000 ms) is older and
        // is dropped.
        if (path == null || dateAddedSeconds * 1000 < mStartTime) {
            return;
        }
        // Also drops rows more than 10 s old by the current clock, e.g. a row added 12 s ago when
        // an unrelated change triggers the query.
        if (System.currentTimeMillis() / 1000 - dateAddedSeconds > MAX_AGE_SECONDS) {
            return;
        }
        if (!isScreenShot(path) || mReported.contains(path)) {
            return;
        }
        // Recorded now, before the posted task runs, so repeated notifications for the same path
        // stop at the contains check.
        mReported.add(path);
        if (mReported.size() > MAX_REMEMBERED) {
            mReported.remove(0);
        }
        // The listener is read once here, so the posted task calls the one set at detection time
        // even if setListener replaces it before the task runs.
        final OnScreenShotListener listener = mListener;
        if (listener != null) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShot(path);
                }
            });
        }
    }

    private static boolean isScreenShot(String path) {
        // Locale.ROOT keeps lower-casing the same whatever the device language is.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * An inner class, so it can use the outer handler and query method; passing mUiHandler to
     * super makes onChange run on the main thread.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // onChange(boolean) carries no row, so each observer re-queries the whole table it was
            // registered for.
            handleMediaContentChange(mContentUri);
        }
    }
}
