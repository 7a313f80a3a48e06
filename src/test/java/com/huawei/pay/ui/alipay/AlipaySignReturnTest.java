/*
 * Drives an Alipay sign return under Robolectric. A VIEW intent carrying an alipaysignresult URI
 * goes into SchemeStartActivity, and the intent that activity starts is replayed into
 * AlipaySignResultActivity. A listener put in NoPassGuard.accountStore under "alipayTest" captures
 * the request sent with event type 99, and tearDown removes that key so the listener does not
 * outlive the test.
 */
package com.huawei.pay.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.ui.SchemeStartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Return: Alipay opens hwpay://.../alipaysignresult; an unpaid trade reaches the pay screens as event 99, code -1. */
@RunWith(RobolectricTestRunner.class)
public class AlipaySignReturnTest {
    /**
     * A one-slot array lets the lambda, which can only capture effectively final locals, hand the
     * captured request back to the test.
     */
    private final BankPayRequest[] seen = new BankPayRequest[1];

    @After
    public void tearDown() {
        NoPassGuard.accountStore.removeKey("alipayTest");
    }

    @Test
    public void unpaidSignReturnDispatchesFailure() {
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("hwpay://pay/alipaysignresult?trade_status=WAIT_BUYER_PAY&sign=abc"));
        SchemeStartActivity scheme = Robolectric.buildActivity(SchemeStartActivity.class, view).setup().get();
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(AlipaySignResultActivity.class.getName(), next.getComponent().getClassName());

        // This is registered after the scheme screen has run. Events of other types are ignored,
        // so if no type-99 event arrives seen[0] stays null and the assertions below throw.
        NoPassGuard.accountStore.putKey("alipayTest", (event, request) -> {
            if (event.getType() == 99) {
                seen[0] = request;
            }
        });
        Robolectric.buildActivity(AlipaySignResultActivity.class, next).setup();
        assertEquals("-1", seen[0].returnCode);
        assertEquals("abc", seen[0].bankNameText);
    }
}
