/*
 * Posts two open-API requests over HTTP to StandInServer the way a calling app would. Each
 * request's entity is sent to its URL after ServerHost.rewrite, and the UTF-8 reply is parsed by
 * that request's own parser. With one account registered and a SIM operator set, the access-code
 * request succeeds. A password reset succeeds for the registered number but is refused for an
 * unknown one.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.huawei.hwid.core.model.net.HttpClientHelper;
import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;
import com.huawei.pay.server.https.ServerHost;
import com.huawei.stubs.server.StandInServer;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open API's two SMS requests as a calling app posts them (the openapi job), answered by the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiRequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the whole response entity as UTF-8 text before parsing. Any transport failure surfaces
     * as an exception from execute rather than as a ResponseBase.
     */
    private ResponseBase post(RequestBase request) throws Exception {
        HttpPost post = new HttpPost(ServerHost.rewrite(request.getUrl()));
        post.setEntity(request.buildEntity());
        return request.getParser(EntityUtils.toString(HttpClientHelper.getSafeHttpClient(app).execute(post).getEntity(), "UTF-8"));
    }

    @Test
    public void accessCodeAndResetAnsweredUnknownNumberRefused() throws Exception {
        StandInServer.start();
        StandInServer.addAccount("13800000000", "secret123");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");

        ResponseBase code = post(new GetUpSmsAccessCodeRequest(app, "com.example.game", new Bundle(), 0));
        assertEquals(0, code.resultCode);
        assertTrue(code.values.toString(), code.values.get("accessCode").startsWith("106901234501"));

        // The same request object is posted twice with only the account changed between posts. The
        // refusal therefore depends on the number alone, and is expected as resultCode 1 with its
        // error code string.
        ResetPwdBySmsRequest reset = new ResetPwdBySmsRequest(app, 0);
        reset.setUserAccount("13800000000");
        reset.setSmsAuthCode("123456");
        assertEquals(0, post(reset).resultCode);
        reset.setUserAccount("13900000000");
        ResponseBase refused = post(reset);
        assertEquals(1, refused.resultCode);
        assertEquals("70002001", refused.errorCode);
    }
}
