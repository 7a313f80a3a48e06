/*
 * Holds decoded bitmaps keyed by file path in one eagerly created instance for the whole app, with
 * a shared lock that writers are to hold.
 */
package com.huawei.wallet.utils.bitmap;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Decoded images by file path, shared app-wide; writers hold LOCK.
 */
public final class BitmapCache {
    public static final ReentrantLock LOCK = new ReentrantLock();
    private static final BitmapCache INSTANCE = new BitmapCache();
    /**
     * A plain HashMap has no locking of its own.
     */
    public final Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }
}
