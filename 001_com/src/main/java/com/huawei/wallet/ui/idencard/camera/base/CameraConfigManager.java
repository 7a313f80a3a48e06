/*
 * Holds camera and screen sizing state for a capture screen and works out the sizes to use.
 * findBestSize picks a preview size from a supported list for a target width and height.
 * getRealScreenSize measures the whole display through the window manager, using reflection on
 * newer platform levels. The resolution, orientation and supported-size fields sit here for other
 * code to fill and read.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.pay.log.HwPayLog;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class CameraConfigManager {
    private final Context context;
    Point cameraResolution;
    public int orientation;
    public Point screenResolution;
    List<Camera.Size> supportedPreviewSizes;

    public CameraConfigManager(Context context) {
        this.context = context;
        this.screenResolution = new Point();
    }

    /**
     * Picks the size closest in height among those within 0.1 of the requested aspect ratio,
     * or the size closest in height overall when none matches the ratio.
     */
    static Point findBestSize(List<Camera.Size> list, int targetWidth, int targetHeight) {
        if (list == null) {
            return null;
        }
        double targetRatio = (double) targetWidth / targetHeight;
        Camera.Size bestSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size candidate : list) {
            // A size qualifies when its ratio is within 0.1 of the target. For example, a 1280x720
            // target gives about 1.78, so 1920x1080 (1.78) passes and 1280x960 (1.33) does not.
            if (!(Math.abs((double) candidate.width / candidate.height - targetRatio) > 0.1d)) {
                if (Math.abs(candidate.height - targetHeight) < minDiff) {
                    minDiff = (double) Math.abs(candidate.height - targetHeight);
                } else {
                    // A candidate that is no closer is swapped for the current best, so the
                    // assignment below leaves the best unchanged. On ties, the earlier size wins.
                    candidate = bestSize;
                }
                bestSize = candidate;
            }
        }
        // No size met the ratio tolerance, so this falls back to height distance alone. An empty
        // list still returns null.
        if (bestSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size candidate : list) {
                if (Math.abs(candidate.height - targetHeight) < minDiff) {
                    minDiff = (double) Math.abs(candidate.height - targetHeight);
                    bestSize = candidate;
                }
            }
        }
        return bestSize != null ? new Point(bestSize.width, bestSize.height) : null;
    }

    final Point getRealScreenSize() {
        Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // From API 14 up to 15, the reflected raw getters return the full display size. If
        // reflection throws, the metrics values are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay);
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                HwPayLog.logError("getRealScreenSize exception");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            try {
                Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
                heightPixels = point.y;
                widthPixels = point.x;
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                HwPayLog.logError("getRealScreenSize exception");
            }
        }
        // Below API 14, or after a reflection failure, this is the plain metrics size.
        return new Point(widthPixels, heightPixels);
    }
}
