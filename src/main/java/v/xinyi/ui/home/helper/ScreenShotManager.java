/*
 * startListen records the start time and registers one MediaObserver on the internal picture store
 * and one on the external store. Each observer receives its change notices through the main-thread
 * handler and calls handleChange with its own store's URI. handleChange reads only the newest row
 * of that store and passes its path and time to isScreenShot, which applies the repeat,
 * time-window and keyword tests. startListenTime and lastPath are the state shared by these steps.
 * stopListen unregisters both observers and sets them to null, which lets startListen run again
 * later.
 */
package v.xinyi.ui.home.helper;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

/**
 * Notices when the user takes a screenshot: it watches the phone's pictures (MediaStore) and,
 * when the newest one has a screenshot-like path and was taken during the listening, within the
 * last few seconds, hands its path to the listener on the main thread.
 */
public class ScreenShotManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Path fragments by which screenshot folders and files are recognised.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"
    };

    /**
     * A picture older than this when it is noticed is not a new screenshot.
     */
    private static final long MAX_AGE_MS = 10 * 1000;

    /**
     * These are the only columns that handleChange reads, and DATE_ADDED is also the sort key of
     * the query.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    private final Application application;
    private final OnScreenShotListener listener;
    /**
     * The observers are built with this handler, so onChange, handleChange and the listener all
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaObserver internalObserver;
    private MediaObserver externalObserver;
    private long startListenTime;
    /**
     * Path of the last reported screenshot, so that repeated notices for the same newest picture
     * report it only once.
     */
    private String lastPath;

    private ScreenShotManager(Application application, OnScreenShotListener listener) {
        this.application = application;
        this.listener = listener;
    }

    public static ScreenShotManager newInstance(Application application, OnScreenShotListener listener) {
        return new ScreenShotManager(application, listener);
    }

    /**
     * Starts watching. Without permission to read the pictures there is nothing to watch, and
     * nothing is done.
     */
    public void startListen() {
        // internalObserver serves as the already-listening flag; without this check a second call
        // would register duplicate observers and move startListenTime forward.
        if (internalObserver != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // isScreenShot ignores pictures dated before this moment, so screenshots already on the
        // phone do not fire when listening starts.
        startListenTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        application.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        application.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        if (internalObserver != null) {
            application.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            application.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    private void handleChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest picture in the first row, and that
            // row is the only one inspected.
            cursor = application.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            // A zero or negative DATE_TAKEN falls back to DATE_ADDED, scaled to milliseconds so it
            // compares with System.currentTimeMillis; for example, 5 seconds becomes 5000.
            if (dateTaken <= 0) {
                // DATE_ADDED is in seconds.
                dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            }
            if (isScreenShot(path, dateTaken)) {
                lastPath = path;
                listener.onShot(path);
            }
        } catch (SecurityException e) {
            // The permission was withdrawn while listening.
            stopListen();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Example: listening starts at 1000 ms and a picture is dated 3000 ms. Noticed at 9000, the
     * picture passes the window, since 3000 is not below 1000 and 9000 − 3000 = 6000 is within
     * 10000, and it goes on to the keyword test. Noticed at 14000, it is rejected, since 11000
     * exceeds MAX_AGE_MS.
     */
    private boolean isScreenShot(String path, long dateTaken) {
        if (path == null || path.equals(lastPath)) {
            return false;
        }
        if (dateTaken < startListenTime || System.currentTimeMillis() - dateTaken > MAX_AGE_MS) {
            return false;
        }
        // Locale.ROOT makes the lowercasing independent of the device language, so a path with
        // "SCREENSHOT" matches the keyword on any locale.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            // The outer class's main-thread handler is passed to ContentObserver, and onChange is
            // delivered on that handler's thread.
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Each observer passes only its own store's URI, so the query looks at the store that
            // reported the change.
            handleChange(contentUri);
        }
    }
}
