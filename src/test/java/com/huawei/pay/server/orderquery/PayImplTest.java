/*
 * Pays an order through PayImpl against StandInServer, then queries the same order with
 * queryPayResult. Each async callback result is collected in a one-slot queue and polled with a
 * timeout.
 */
package com.huawei.pay.server.orderquery;

import static org.junit.Assert.assertEquals;

import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.server.api.response.pay.PayQueryRequest;
import com.huawei.pay.server.api.response.pay.PayRequest;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.stubs.server.StandInServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay.action with the cashier's request, then queryOrder for its state. */
@RunWith(RobolectricTestRunner.class)
public class PayImplTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * The argument goes into payWay while requestId is fixed at 1000; the query later finds the
     * order by that same argument in accountId.
     */
    private static PayRequest order(String requestId) {
        PayRequest request = new PayRequest();
        request.userId = "900086";
        request.deviceSn = "u1";
        request.deviceId = "dev";
        request.payWay = requestId;
        request.requestId = "1000";
        request.payMode = 4;
        return request;
    }

    private static PayResponse pay(PayRequest request) throws Exception {
        // Capacity 1 is enough because each call gets its own queue and only one callback.
        BlockingQueue<PayResponse> results = new ArrayBlockingQueue<PayResponse>(1);
        new PayImpl().pay(RuntimeEnvironment.getApplication(), request, results::add);
        return results.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void paidOrderIsReportedPaid() throws Exception {
        StandInServer.start();
        // With setPaid(true) the server accepts the payment; unpaidOrderIsRefused leaves it at its
        // default and gets returnCode 1.
        StandInServer.setPaid(true);
        PayResponse response = pay(order("R1"));
        assertEquals("0", response.returnCode);

        PayQueryRequest query = new PayQueryRequest();
        // R1 is the value order put in payWay, which ties the query to the payment just made.
        query.accountId = "R1";
        query.merchantKey = "com.huawei.wallet";
        BlockingQueue<OrderResponse> results = new ArrayBlockingQueue<OrderResponse>(1);
        new PayImpl().queryPayResult(RuntimeEnvironment.getApplication(), query, results::add);
        // The query waits up to 30 s, longer than the pay call's 20 s.
        OrderResponse state = results.poll(30, TimeUnit.SECONDS);
        assertEquals("0", state.returnCode);
        // The query must report the same orderState the pay reply gave, plus payResult 1.
        assertEquals(response.orderState, state.orderState);
        assertEquals("1", state.payResult);
    }

    @Test
    public void unpaidOrderIsRefused() throws Exception {
        StandInServer.start();
        assertEquals("1", pay(order("R2")).returnCode);
    }
}
