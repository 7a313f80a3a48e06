/*
 * Runs DeveloperSignService against StandInServer and checks which pay types it keeps. It then
 * checks that parseUserSignResult rejects a success reply that lacks the SDK key.
 */
package com.huawei.pay.server.developuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.stubs.server.StandInServer;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DevelopUser gives the merchant's signing key and the pay types the client supports, in display order. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSignServiceTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void payTypesOfTheMerchantThatTheClientSupports() throws Exception {
        StandInServer.start();
        // The server offers 4, 99 and 1; the expected [4, 1] shows that 99 is dropped and the
        // server's order is kept.
        StandInServer.setPayTypes("4", "99", "1");
        SignRequest request = new SignRequest();
        request.appId = "900086";
        BlockingQueue<SignResponse> results = new ArrayBlockingQueue<SignResponse>(1);
        // results::add serves as the callback, and poll waits up to 20 s, so a missing reply fails
        // with null instead of hanging.
        new DeveloperSignService().run(RuntimeEnvironment.getApplication(), request, results::add);
        SignResponse response = results.poll(20, TimeUnit.SECONDS);
        assertEquals("0", response.returnCode);
        assertFalse(response.errorCode.isEmpty());
        assertEquals(Arrays.asList(4, 1), response.errorCodes);
    }

    @Test
    public void successWithoutSdkKeyIsBadJson() {
        // returnCode 0 alone is not enough: without the key the parser reports client10002.
        assertEquals("client10002", DeveloperSignService.parseUserSignResult("{\"returnCode\":\"0\",\"returnDesc\":\"ok\"}", 0).returnCode);
    }
}
