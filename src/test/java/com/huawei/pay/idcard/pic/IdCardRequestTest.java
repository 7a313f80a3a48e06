package com.huawei.pay.idcard.pic;

import static org.junit.Assert.assertEquals;

import com.huawei.base.server.request.IdCardUploadRequest;
import com.huawei.base.server.response.IdCardUploadResponse;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E1: the ID-card upload on the wallet gateway, as UploadRunnable sends it. */
@RunWith(RobolectricTestRunner.class)
public class IdCardRequestTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    private static IdCardUploadResponse upload(String file) {
        IdCardUploadRequest request = new IdCardUploadRequest();
        request.clientId = "c1";
        request.fileType = "ID_CARD_FACE";
        request.file = file;
        request.requestId = "c1" + System.currentTimeMillis();
        return (IdCardUploadResponse) new IdCardRequest(RuntimeEnvironment.getApplication(),
                "https://gateway.example/Wallet/wallet/gateway.action?clientVersion=1").processTask(request);
    }

    @Test
    public void faceSideIsAccepted() throws Exception {
        StandInServer.start();
        assertEquals(0, upload("aGVsbG8=").returnCode);
    }

    @Test
    public void missingFileIsNotSent() throws Exception {
        StandInServer.start();
        assertEquals(1, upload("").returnCode);
    }

    @Test
    public void unreachableGatewayGivesMinusOne() {
        System.setProperty("hwpay.server", "http://127.0.0.1:1");
        try {
            assertEquals(-1, upload("aGVsbG8=").returnCode);
        } finally {
            System.clearProperty("hwpay.server");
        }
    }
}
