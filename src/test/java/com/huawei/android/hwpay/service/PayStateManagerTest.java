/*
 * Exercises PayStateManager's per-key bookkeeping of requests. A stored PaymentRequest is valid
 * until PayTimeoutTask runs for its key. A null result for a key with a waiting caller writes a
 * 30099 reply into HuaweiPayService.requestResults and removes the request info. The keys follow
 * the pid_requestId shape and differ between tests because these maps are static.
 */
package com.huawei.android.hwpay.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.pay.bank.PaymentRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayStateManagerTest {
    private static PaymentRequest request(String key) {
        PaymentRequest request = new PaymentRequest();
        request.requestId = "r1";
        request.amount = "1.00";
        request.payType = 5;
        PayStateManager.putRequestInfo(key, request);
        return request;
    }

    @Test
    public void expiredRequestIsNoLongerValid() {
        request("1_r1");
        assertTrue(PayStateManager.isRequestValid("1_r1"));
        new PayTimeoutTask("1_r1").run();
        assertFalse(PayStateManager.isRequestValid("1_r1"));
    }

    @Test
    public void missingResultOfAWaitingCallerIs30099() {
        request("2_r1");
        // A lock in requestLocks makes the key look like a blocked caller, and it is removed at
        // the end so the static map does not carry it into other tests.
        HuaweiPayService.requestLocks.put("2_r1", new Object());
        PayStateManager.onPayResult(null, "2_r1", null, false);
        assertTrue(HuaweiPayService.requestResults.get("2_r1").contains("\"returnCode\":\"30099\""));
        assertNull(PayStateManager.getRequestInfo("2_r1"));
        HuaweiPayService.requestLocks.remove("2_r1");
    }
}
