/*
 * Keeps up to two card bitmaps, keyed by the bank-card and hcoin-card constants, in an LRU cache
 * that counts entries. It recycles the hcoin bitmap before dropping that entry.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache {
    public static final String KEY_BANK_CARD_BITMAP = "key_bankcard";
    public static final String KEY_HCOIN_CARD_BITMAP = "key_hcoincard";
    public LruCache<String, Bitmap> cache = new LruCache<>(2);

    private BitmapCache() {
    }

    BitmapCache(byte b) {
        this();
    }

    public final Bitmap getBankcardBitmap() {
        return this.cache.get(KEY_BANK_CARD_BITMAP);
    }

    public final Bitmap getHcoincardBitmap() {
        return this.cache.get(KEY_HCOIN_CARD_BITMAP);
    }

    public final void recycleHcoincardBitmap() {
        Bitmap hcoincardBitmap = BitmapCacheHolder.sharedCache.getHcoincardBitmap();
        if (hcoincardBitmap != null) {
            if (!hcoincardBitmap.isRecycled()) {
                hcoincardBitmap.recycle();
            }
            // The entry is removed only after a non-null lookup, so an already recycled bitmap is
            // still dropped without being recycled again.
            this.cache.remove(KEY_HCOIN_CARD_BITMAP);
        }
    }
}
