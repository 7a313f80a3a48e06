/*
 * Drives BankCardCaptureActivity the way the card-number field starts it. A callback is registered
 * with CallbackManager under "scan-1", that id is passed as event_callback_id, and the callback's
 * result code and data land in answer. One test sets the next EXBankCardReco result and feeds
 * camera preview frames until the result screen starts. It then returns RESULT_OK from that screen
 * and expects the card number in the callback. The other test presses the typing option and
 * expects RESULT_CANCELED. tearDown clears the next recognition result so it cannot carry into
 * other tests.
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

import com.huawei.wallet.logic.bankcard.BankCardCallBackInfo;
import com.huawei.wallet.logic.event.CallbackManager;
import com.huawei.wallet.ui.idencard.camera.bankcard.BankCardCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.bankcard.BankCardCaptureResultActivity;
import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;

import exocr.bankcard.EXBankCardReco;
import exocr.bankcard.ScanResult;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The bank-card capture screen started as the card-number field starts it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardCaptureTest {
    /**
     * answer[0] receives the result code and answer[1] the data object passed to the callback.
     */
    private final Object[] answer = new Object[2];

    @After
    public void tearDown() {
        EXBankCardReco.setNextResult(null);
    }

    private ActivityController<BankCardCaptureActivity> start() {
        CallbackManager.INSTANCE.register("scan-1", new CallbackManager.EventHandler() {
            public void onEvent(int resultCode, Object data) {
                answer[0] = resultCode;
                answer[1] = data;
            }
        });
        Intent intent = new Intent().putExtra("event_callback_id", "scan-1").putExtra("isSupportHorVerSwitch", false);
        return Robolectric.buildActivity(BankCardCaptureActivity.class, intent).setup();
    }

    @Test
    public void scannedNumberConfirmedGoesBackToTheCaller() throws Exception {
        ActivityController<BankCardCaptureActivity> controller = start();
        BankCardCaptureActivity activity = controller.get();
        EXBankCardReco.setNextResult(new ScanResult("6222021234567890"));
        // camera is a static field of BaseCaptureActivity, hence field.get(null); its shadow lets
        // the test push preview frames by hand.
        Field field = BaseCaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            // Frames are fed up to 1000 times with 20 ms sleeps, about 20 seconds, until the
            // activity has started the result screen.
            shadowOf((Camera) field.get(null)).invokePreviewCallback(new byte[16]);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadow.getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(BankCardCaptureResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("6222021234567890", started.getStringExtra("number"));
        // Returning RESULT_OK from the result screen is what leads the activity to answer the
        // registered callback with the card number.
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, answer[0]);
        assertEquals("6222021234567890", ((BankCardCallBackInfo) answer[1]).cardNumber);
        controller.pause().stop().destroy();
    }

    @Test
    public void typingTheNumberInsteadAnswersCancel() {
        ActivityController<BankCardCaptureActivity> controller = start();
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // The callback must have answered with RESULT_CANCELED by the time destroy has run.
        assertEquals(Activity.RESULT_CANCELED, answer[0]);
    }
}
