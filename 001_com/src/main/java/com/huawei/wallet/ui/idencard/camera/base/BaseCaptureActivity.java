/*
 * Runs a camera preview screen shared by the card types. onCreate builds a vertical layout: a
 * preview container holding the SurfaceView above a bottom bar with the flash toggle. onResume
 * opens the camera into a static field, picks a preview size close to the screen's, rotates the
 * display by 90 degrees, starts the preview and then the subclass's decode thread; onPause stops
 * that thread and releases the camera. The decode thread asks for frames through
 * requestPreviewFrame, which hands its handler to the camera's preview callback on the main
 * thread.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.resources.StringIds;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

/**
 * A camera capture screen: a 3:4 preview with a flash switch; the card type's factory gives the
 * decode thread that reads the preview frames. When the camera can't be opened a dialog tells so
 * and closes the screen.
 */
public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Static, so the flash listener and getPreviewSize reach it without an activity; null whenever
     * no camera is open.
     */
    private static Camera camera;

    Handler captureHandler;
    protected ViewGroup previewContainer;
    protected LinearLayout bottomLayout;
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();

    protected abstract CaptureControllerFactory createControllerFactory();

    static void onFlashSwitchChanged(boolean isChecked) {
        // Read once into a local so the calls below all use the same camera even if the field is
        // cleared on pause.
        Camera current = camera;
        if (current == null) {
            return;
        }
        try {
            Camera.Parameters parameters = current.getParameters();
            parameters.setFlashMode(isChecked ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            current.setParameters(parameters);
        } catch (RuntimeException e) {
            Logger.e("baselib", "flash switch failed", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.previewContainer = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        this.previewContainer.addView(surfaceView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the preview takes the full width and only
        // the height its content needs.
        root.addView(this.previewContainer, new LinearLayout.LayoutParams(-1, -2));
        this.bottomLayout = new LinearLayout(this);
        ToggleButton flashSwitch = new ToggleButton(this);
        flashSwitch.setOnCheckedChangeListener(new FlashSwitchListener(this));
        this.bottomLayout.addView(flashSwitch);
        root.addView(this.bottomLayout);
        setContentView(root);
        this.previewContainer.getViewTreeObserver().addOnPreDrawListener(new PreviewLayoutListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when the camera is in use or not allowed, and returns null when
            // there is no back-facing camera; both cases end up as null here.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // The dialog cannot be dismissed with back, so its button is the only way out; no
            // decode thread is started.
            HwDialogInterface dialog = WidgetBuilder.createDialog(this);
            dialog.setMessage(getString(StringIds.wallet_camera_disable_tips));
            dialog.setPositiveButton(StringIds.wallet_camera_confirm, new FinishDialogListener(this));
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Point screen = new CameraConfigManager(this).getRealScreenSize();
            // Supported preview sizes are listed in landscape, so the screen's long side goes
            // first as the width: a 1080 by 2340 screen asks for a size near 2340 by 1080.
            Point size = CameraConfigManager.findBestSize(parameters.getSupportedPreviewSizes(),
                    Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
            // Without a chosen size the camera keeps its default preview size.
            if (size != null) {
                parameters.setPreviewSize(size.x, size.y);
                camera.setParameters(parameters);
            }
            // Rotates the landscape sensor image for the portrait preview.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this.previewCallback);
            camera.startPreview();
        } catch (RuntimeException e) {
            // A setup failure is only logged; the decode thread below is still started.
            Logger.e("baselib", "camera setup failed", false);
        }
        // A new factory and decode thread are made on each resume, replacing the one stopped on
        // pause.
        this.captureHandler = createControllerFactory().start();
        new CaptureTrigger(this).onCapture();
    }

    @Override
    protected void onPause() {
        // The decode thread is stopped before the camera goes, and the preview callback is cleared
        // before stopPreview and release so no frame arrives for a released camera.
        pauseCapture();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so onFlashSwitchChanged and getPreviewSize treat the camera as gone.
            camera = null;
        }
        super.onPause();
    }

    /** Stops the decode thread; frames are no longer read until the screen resumes. */
    public final void pauseCapture() {
        if (this.captureHandler != null) {
            // Message 3 makes the helper quit its looper; the handler is dropped so a second call
            // sends nothing.
            this.captureHandler.sendEmptyMessage(3);
            this.captureHandler = null;
        }
    }

    /** The camera's preview size, null without a camera. */
    protected final Point getPreviewSize() {
        Camera current = camera;
        if (current == null) {
            return null;
        }
        Camera.Size size = current.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    /** Asks for the next frame on the main thread, where the camera delivers frames. */
    final void requestPreviewFrame(final Handler handler, final int what) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewCallback.setPreviewHandler(handler, what);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Binds the surface only if the camera is already open; an IOException leaves the preview
        // without a display and is logged.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Logger.e("baselib", "preview display failed", false);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
