/*
 * Decodes an image file at a path into a full-size Bitmap through BitmapFactory, with no scaling
 * or options.
 */
package com.huawei.wallet.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file (null when missing or unreadable).
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
