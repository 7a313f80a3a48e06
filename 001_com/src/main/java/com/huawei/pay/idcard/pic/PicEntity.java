package com.huawei.pay.idcard.pic;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

/**
 * Holds one picture as any mix of a content Uri, a cached file path and a decoded bitmap; each may
 * be null.
 */
public final class PicEntity implements Serializable {

    /**
     * A cached file path is attached to this entity only while this is 0.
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
     * @param paramUri      the param uri
     * @param paramFilePath the param file path
     * @param paramBitmap   the param bitmap
     * @param paramState    the param state
     */
    public PicEntity(final Uri paramUri, final String paramFilePath,
                     final Bitmap paramBitmap, final int paramState) {
        state = 0;
        uri = null;
        filePath = null;
        bitmap = null;
        state = paramState;
        uri = paramUri;
        filePath = paramFilePath;
        bitmap = paramBitmap;
    }

    /**
     * Equal when any one non-null field matches: an equal Uri, an equal file path, or the same
     * Bitmap instance. Bitmaps are compared by identity, not by pixels.
     */
    @Override
    public boolean equals(final Object paramObject) {
        if (paramObject != null) {
            if (paramObject == this) {
                return true;
            }
            if (paramObject.getClass() == getClass()) {
                PicEntity localPicEntity = (PicEntity) paramObject;
                if (uri != null && uri.equals(localPicEntity.uri)) {
                    return true;
                }
                if (filePath != null && filePath.equals(localPicEntity.filePath)) {
                    return true;
                }
                if (bitmap != null && bitmap == localPicEntity.bitmap) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
