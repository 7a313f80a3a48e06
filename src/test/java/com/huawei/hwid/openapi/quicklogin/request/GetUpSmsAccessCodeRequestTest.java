/*
 * Checks GetUpSmsAccessCodeRequest in both directions without any network: the XML body from
 * buildEntity, and how getParser turns a reply into a ResponseBase. The body must open with fixed
 * version and client-type elements and end with the app ID. A reply with resultCode 0 exposes its
 * accessCode through values. A failing reply sets both the numeric resultCode and the string
 * errorCode.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetUpSmsAccessCodeRequestTest {
    @Test
    public void bodyAndReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No Bundle or extra setting is needed to build the body here; only the app ID shows up in
        // what is checked.
        GetUpSmsAccessCodeRequest request = new GetUpSmsAccessCodeRequest(context, "com.example.game", null, 0);
        String body = EntityUtils.toString(request.buildEntity());
        assertTrue(body, body.contains("<GetUpSMSAccessCodeReq><version>01.01</version><reqClientType>2090</reqClientType>"));
        assertTrue(body, body.endsWith("<appID>com.example.game</appID></GetUpSMSAccessCodeReq>"));

        ResponseBase ok = request.getParser("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GetUpSMSAccessCodeRsp>"
            + "<result resultCode=\"0\"/><accessCode>1069</accessCode></GetUpSMSAccessCodeRsp>");
        assertEquals(0, ok.resultCode);
        assertEquals("1069", ok.values.get("accessCode"));
        // This reply has no XML declaration and still parses. resultCode is read from the result
        // element's attribute as an int, and errorCode from the element text as a String.
        ResponseBase failed = request.getParser("<GetUpSMSAccessCodeRsp><result resultCode=\"70002003\"/>"
            + "<errorCode>70002003</errorCode><errorDesc>x</errorDesc></GetUpSMSAccessCodeRsp>");
        assertEquals(70002003, failed.resultCode);
        assertEquals("70002003", failed.errorCode);
    }
}
