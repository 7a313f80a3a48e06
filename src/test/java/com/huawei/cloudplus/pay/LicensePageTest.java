/*
 * Fetches a licence text from the StandInServer into a dialog and checks how the two buttons
 * report back. setUp opens a LicensePage through start2, with a handler that records each
 * message's what value in reports. It then keeps idling the main looper until the dialog's
 * description shows the fetched text. Each test clicks one button, drains the looper so the posted
 * message arrives, and compares the recorded codes. Accepting also stores "YES" through
 * PayPreferences.
 */
package com.huawei.cloudplus.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The licence page fetches the text and reports accept (17) or decline (20). */
@RunWith(RobolectricTestRunner.class)
public class LicensePageTest {
    /**
     * Only the main-looper handler adds to this list, so tests read it only after idling that
     * looper.
     */
    private final List<Integer> reports = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayRequest request = new PayRequest();
        request.setEnvironment("ENV_TEST");
        // The handler is bound to the main looper, so its messages reach reports only when the
        // test idles that looper.
        new LicensePage(request, activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(msg.what);
            }
        }).start2();
        dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) dialog.findViewById(R.id.hwpay_license_dialog_desc);
        // Up to 2000 rounds of 10 ms, about 20 s, while the text is still empty. The fetch
        // finishes off the main thread and posts its result, which idle() delivers.
        for (int i = 0; i < 2000 && text.getText().length() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing against the fetched text proves the page was filled from the server and not
        // left empty after the timeout.
        assertEquals("licence", text.getText().toString());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void acceptIsStoredAndReported() {
        // The right-hand button is accept: exactly one report, 17, and the agreement is persisted.
        dialog.findViewById(R.id.small_page_right_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[17]", reports.toString());
        assertEquals("YES", PayPreferences.isAcceptAgreement(activity));
    }

    @Test
    public void declineIsReported() {
        // The left-hand button is decline, which reports 20 only.
        dialog.findViewById(R.id.small_page_left_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[20]", reports.toString());
    }
}
