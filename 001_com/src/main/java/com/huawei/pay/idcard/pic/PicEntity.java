/*
 * Holds one picture as any mix of a content URI, a cached file path and a decoded bitmap, together
 * with a package-private state flag.
 */
package com.huawei.pay.idcard.pic;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public final class PicEntity implements Serializable {

    /**
     * addPicToCacheCallBack attaches a file path only while this value is 0.
     */
    int state;

    /**
     * The Uri.
     */
    public Uri uri;
    /**
     * The File path.
     */
    public String filePath;
    /**
     * The Bitmap.
     */
    public Bitmap bitmap;

    /**
     * Instantiates a new Pic entity.
     *
     * @param uri      the uri
     * @param filePath the file path
     * @param bitmap   the bitmap
     * @param state    the state
     */
    public PicEntity(final Uri uri, final String filePath,
                     final Bitmap bitmap, final int state) {
        // Each field is first reset and then assigned, so the net effect is a plain copy of the
        // arguments.
        this.state = 0;
        this.uri = null;
        this.filePath = null;
        this.bitmap = null;
        this.state = state;
        this.uri = uri;
        this.filePath = filePath;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(final Object other) {
        if (other != null) {
            if (other == this) {
                return true;
            }
            if (other.getClass() == getClass()) {
                PicEntity otherEntity = (PicEntity) other;
                // Two entities are equal when any one attribute matches: uri or filePath by
                // equals, or the same bitmap instance. Null fields on this side never match.
                if (uri != null && uri.equals(otherEntity.uri)) {
                    return true;
                }
                if (filePath != null && filePath.equals(otherEntity.filePath)) {
                    return true;
                }
                if (bitmap != null && bitmap == otherEntity.bitmap) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses Object's identity-based hash.
        return super.hashCode();
    }
}
