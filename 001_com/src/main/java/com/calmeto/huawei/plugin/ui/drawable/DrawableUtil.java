/*
 * Builds StateListDrawable button backgrounds from image names that ResourceLoader resolves.
 */
package com.calmeto.huawei.plugin.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.calmeto.huawei.plugin.ResourceLoader;

/** Button backgrounds from the plug-in's images. */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** Images for normal, pressed, focused and disabled (or, unenabled, the normal one for all). */
    public static Drawable createSelector(boolean enabled, String normal, String pressed, String focused, String disabled) {
        ResourceLoader loader = ResourceLoader.getInstance();
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so the order matters: pressed,
        // then focused, then disabled, and last the empty state set as the catch-all. When enabled
        // is false, every entry uses the normal image.
        add(selector, new int[] {android.R.attr.state_pressed}, loader.getDrawable(enabled ? pressed : normal));
        add(selector, new int[] {android.R.attr.state_focused}, loader.getDrawable(enabled ? focused : normal));
        add(selector, new int[] {-android.R.attr.state_enabled}, loader.getDrawable(enabled ? disabled : normal));
        add(selector, new int[0], loader.getDrawable(normal));
        return selector;
    }

    /**
     * An image the loader cannot find (null) is skipped, so a missing pressed image falls through
     * to the next matching state and ends at the normal one.
     */
    private static void add(StateListDrawable selector, int[] state, Drawable drawable) {
        if (drawable != null) {
            selector.addState(state, drawable);
        }
    }
}
