/*
 * Starts three read-card screens under Robolectric with the intents Android would send, and checks
 * what each does. The NFC result screen must forward a discovered tag to NfcCardDispatcher and
 * close. The read-card guide must fill its tips text. The bank card result screen must show the
 * bitmap from the shared cache and confirm with RESULT_OK.
 */
package com.huawei.wallet.ui.idencard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.resources.ViewIds;
import com.huawei.wallet.logic.event.NfcCardDispatcher;
import com.huawei.wallet.logic.event.NfcEventType;
import com.huawei.wallet.ui.idencard.camera.bankcard.BankCardCaptureResultActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCache;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;
import com.huawei.wallet.ui.idencard.nfc.NfcReadCardResultActivity;
import com.huawei.wallet.ui.idencard.nfc.TagReadCardNumActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The NFC read-card guide and result, and the camera result screen, started as Android would. */
@RunWith(RobolectricTestRunner.class)
public class ReadCardScreensTest {
    @Test
    public void nfcTagIsHandedToTheReaderAndTheScreenCloses() {
        // Collects every intent the dispatcher forwards. The listener sits on the process-wide
        // INSTANCE, so finally removes it even when an assertion fails, which keeps it out of
        // later tests.
        final List<Intent> events = new ArrayList<Intent>();
        NfcCardDispatcher.Listener listener = new NfcCardDispatcher.Listener() {
            public void onNfcEvent(NfcEventType type, Intent intent) {
                events.add(intent);
            }
        };
        NfcCardDispatcher.INSTANCE.register(listener);
        try {
            Intent tag = new Intent("android.nfc.action.TECH_DISCOVERED").putExtra("is_activity_main_task", false);
            // Only create() runs, so forwarding the tag, starting the screen's own class again and
            // finishing must all happen in onCreate.
            Activity activity = Robolectric.buildActivity(NfcReadCardResultActivity.class, tag).create().get();
            assertEquals(1, events.size());
            assertTrue(activity.isFinishing());
            assertEquals(NfcReadCardResultActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            NfcCardDispatcher.INSTANCE.unregister(listener);
        }
    }

    @Test
    public void readCardGuideShowsItsTips() {
        Activity activity = Robolectric.buildActivity(TagReadCardNumActivity.class).setup().get();
        assertEquals("wallet_nfc_read_card_tips 2", ((TextView) activity.findViewById(ViewIds.read_card_tips)).getText().toString());
    }

    @Test
    public void bankCardResultShowsTheCapturedImageAndConfirms() {
        // The bitmap goes into the cache before setup(), since the screen takes it while being set
        // up; assertSame then proves that this very instance is shown, not a copy.
        Bitmap bitmap = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        BitmapCacheHolder.sharedCache.cache.put(BitmapCache.KEY_BANK_CARD_BITMAP, bitmap);
        Activity activity = Robolectric.buildActivity(BankCardCaptureResultActivity.class).setup().get();
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.card_num_image)).getDrawable()).getBitmap());
        assertEquals("wallet_camera_confirm_card_tips", ((TextView) activity.findViewById(ViewIds.card_tips)).getText().toString());
        // Confirming must set RESULT_OK and close the screen.
        activity.findViewById(ViewIds.next_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
