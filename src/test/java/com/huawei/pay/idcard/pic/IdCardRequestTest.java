/*
 * Sends ID-card upload requests through IdCardRequest.processTask and checks the returnCode for a
 * normal file (0), an empty file (1) and an unreachable gateway (-1). It then runs
 * PicDataGenerator on a blank bitmap to check that the picture data it hands back is complete
 * Base64.
 */
package com.huawei.pay.idcard.pic;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.Base64;

import com.huawei.base.server.request.IdCardUploadRequest;
import com.huawei.base.server.response.IdCardUploadResponse;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ID-card upload on the wallet gateway, as UploadRunnable sends it. */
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
        // Appending the current time gives each request its own requestId.
        request.requestId = "c1" + System.currentTimeMillis();
        // processTask returns the parsed reply directly, so these tests need no callback or
        // waiting.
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
        // The hwpay.server property points the request at port 1 on the local host, where the
        // connection fails; it is cleared in finally so later tests reach the normal server.
        System.setProperty("hwpay.server", "http://127.0.0.1:1");
        try {
            assertEquals(-1, upload("aGVsbG8=").returnCode);
        } finally {
            System.clearProperty("hwpay.server");
        }
    }

    /** A picture goes out as whole Base64: the JPEG's last bytes and the padding are there. */
    @Test
    public void pictureDataIsWholeBase64() {
        IdCardPicProcessor processor = new IdCardPicProcessor(RuntimeEnvironment.getApplication());
        final String[] data = new String[1];
        // Slot 0 of completeCallbacks matches the index 0 the generator is built with, so its
        // result lands in data[0].
        processor.completeCallbacks[0] = (index, code, picData) -> data[0] = picData;
        new PicDataGenerator(processor, new PicEntity(null, null, Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888), 0), 0).run();
        ShadowLooper.idleMainLooper();
        // A length that is a multiple of four shows the Base64 was not cut short.
        assertEquals(0, data[0].length() % 4);
        byte[] jpeg = Base64.decode(data[0], Base64.NO_WRAP);
        assertEquals((byte) 0xD9, jpeg[jpeg.length - 1]); // the JPEG's end marker
    }
}
