/*
 * Runs the file's call helper against StandInServer, which is started before and stopped after
 * each test. One test checks a successful balance lookup. The other checks how failing calls
 * become NspException codes.
 */
package com.huawei.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.stubs.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NspClientTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /**
     * Builds an f from the token, calls its two a overloads, and returns the string from the
     * second. Every call sends the same params entry, a JSON string naming clientID c1, which is
     * why the first test seeds the balance under c1.
     */
    private static String call(String token, String api) throws Exception {
        f client = new f(token);
        client.a("https://api.vmall.com/rest.php");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", "{\"clientID\":\"c1\",\"userID\":\"u1\"}");
        return client.a(api, params);
    }

    @Test
    public void serviceCallReachesTheGateway() throws Exception {
        StandInServer.setBalance("c1", 1234);
        JSONObject answer = new JSONObject(call("token1", "huawei.trade.service.balanceInquiry"));
        assertEquals(1234, answer.getLong("total"));
    }

    @Test
    public void gatewayStatusBecomesTheExceptionCode() throws Exception {
        // The test expects an empty token to end in code 1 and an unknown service name to end in
        // code 2. The fail() after each call makes a call that returns normally fail the test.
        try {
            call("", "huawei.trade.service.balanceInquiry");
            fail();
        } catch (NspException e) {
            assertEquals(1, e.getCode());
        }
        try {
            call("token1", "huawei.trade.service.noSuchService");
            fail();
        } catch (NspException e) {
            assertEquals(2, e.getCode());
        }
    }
}
