/*
 * Drives the H-coin card capture screen under Robolectric. The test reads the camera from
 * BaseCaptureActivity by reflection, feeds it preview frames by hand and pumps the main looper
 * after each frame. Frames sent before the shutter click must start nothing. After the click,
 * frames are fed until the result screen launches, and that screen's RESULT_OK must then finish
 * the capture screen.
 */
package com.huawei.wallet.ui.idencard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;
import com.huawei.wallet.ui.idencard.camera.hcoincard.HCoinCardCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.hcoincard.HCoinCardCaptureResultActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The H-coin card photo: frames are only taken once the shutter is pressed. */
@RunWith(RobolectricTestRunner.class)
public class HCoinCardCaptureTest {
    @Test
    public void shutterTakesTheNextFrameAsTheCardPicture() throws Exception {
        ActivityController<HCoinCardCaptureActivity> controller = Robolectric.buildActivity(HCoinCardCaptureActivity.class).setup();
        HCoinCardCaptureActivity activity = controller.get();
        Field field = BaseCaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        // get(null) reads a static field, so setup() must already have set it, or getParameters()
        // below throws NullPointerException.
        Camera camera = (Camera) field.get(null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Size of one 12-bit-per-pixel YUV 4:2:0 frame (NV21, the camera's default preview
        // format): a 640x480 preview gives 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 5; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, shadow.getNextStartedActivity());
        // Reaches the shutter by child position (the content root's second child, then that one's
        // second child), so reordering the capture layout breaks this path.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        Intent started = null;
        // Capped at 1000 passes of at least 20 ms each, so a capture that never fires fails after
        // about 20 seconds rather than hanging.
        for (int i = 0; i < 1000 && started == null; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadow.getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(HCoinCardCaptureResultActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(BitmapCacheHolder.sharedCache.getHcoincardBitmap());
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // sharedCache is static and outlives the test, so its bitmap is released here.
        BitmapCacheHolder.sharedCache.recycleHcoincardBitmap();
    }
}
