/*
 * Sends a bankAgreement submit through SystemInfoImpl and checks the parsed SubmitResponse for a
 * normal reply, an unreachable server and a busy server. It also checks that parseSystemInfoResult
 * rejects a reply without a returnCode.
 */
package com.huawei.pay.server.sysinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.pay.server.api.response.submit.SubmitRequest;
import com.huawei.pay.server.api.response.submit.SubmitResponse;
import com.huawei.pay.server.response.Callback;
import com.huawei.stubs.server.StandInServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server call built, sent on RequestExecutor, parsed and called back. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoImplTest {
    /**
     * There is one queue per test instance, with capacity 1; busyServerGivesOverloadOrIoCode calls
     * query twice, but each poll empties the queue before the next add.
     */
    private final BlockingQueue<SubmitResponse> results = new ArrayBlockingQueue<SubmitResponse>(1);
    private final Callback<SubmitResponse> callback = new Callback<SubmitResponse>() {
        public void onResult(SubmitResponse result) {
            results.add(result);
        }
    };

    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * query submits and then waits up to 20 s for the callback; a null from a timeout makes the
     * caller's returnCode read throw a NullPointerException.
     */
    private SubmitResponse query() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubmitRequest request = new SubmitRequest();
        request.submitData = "bankAgreement";
        new SystemInfoImpl().submit(app, request, callback);
        return results.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void queryOtherinfoAnsweredByServer() throws Exception {
        StandInServer.start();
        SubmitResponse response = query();
        assertEquals("0", response.returnCode);
        assertEquals("1", response.submitResult);
        // A normal reply gives submitResult 1 and an empty JSON list for submitRef.
        assertEquals("[]", response.submitRef);
    }

    @Test
    public void unreachableServerGivesIoCode() throws Exception {
        // Port 1 on the local host refuses the connection, which maps to client10005; the property
        // is cleared in finally so other tests reach the normal server.
        System.setProperty("hwpay.server", "http://127.0.0.1:1");
        try {
            assertEquals("client10005", query().returnCode);
        } finally {
            System.clearProperty("hwpay.server");
        }
    }

    /** RequestExecutor's client codes for a busy server: 503 with Retry-After is overload, without it an IO failure. */
    @Test
    public void busyServerGivesOverloadOrIoCode() throws Exception {
        StandInServer.start();
        StandInServer.setOverloaded("30");
        assertEquals("client10009", query().returnCode);
        // An empty value sends the 503 without Retry-After.
        StandInServer.setOverloaded("");
        assertEquals("client10005", query().returnCode);
    }

    @Test
    public void replyWithoutReturnCodeIsBadJson() {
        assertEquals("client10002", SystemInfoImpl.parseSystemInfoResult("{\"returnDesc\":\"x\"}").returnCode);
    }
}
