/*
 * A single shared instance opens the named asset through the application context held by
 * ContextHolder, decodes it into a Drawable and closes the stream. Any failure, including a
 * missing file, gives null.
 */
package com.calmeto.huawei.plugin;

import android.graphics.drawable.Drawable;

import com.huawei.pay.context.ContextHolder;

import java.io.InputStream;

/** The plug-in's images, looked up by file name among the app's assets; null when absent. */
public final class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(String name) {
        try {
            InputStream in = ContextHolder.getInstance().appContext.getAssets().open(name);
            try {
                return Drawable.createFromStream(in, name);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
