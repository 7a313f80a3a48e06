/*
 * Sends a prebuilt operation-log body to a fixed opLog endpoint and reads the XML reply. The
 * constructor stores the body, and buildRequestBody returns it unchanged. sendRequest routes the
 * reply to a fresh OpLogResponseHandler. parseResponse then fills the inherited resultCode,
 * errorCode and errorDesc fields.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 写云日志使用Request
 */
public class OpLogRequest extends BaseRequest {
    private String url = "https://account.example:443/AccountServer/IUserInfoMng/opLog";

    private String requestBody;

    /**
     * The caller must supply the whole request body as a string, because nothing here serializes
     * or checks it.
     */
    public OpLogRequest(String inWriteDataToCloud) {
        setRequestType(1);
        this.requestBody = inWriteDataToCloud;
    }

    @Override
    protected String buildRequestBody() {
        return this.requestBody;
    }

    @Override
    public void sendRequest(Context context, BaseRequest request,
            String url, CloudRequestHandler callback) {
        // The application context is used for sending, and the reply handling is built around a
        // new OpLogResponseHandler rather than the url and callback arguments.
        RequestSender.send(context.getApplicationContext(), request, null,
                createRequestHandler(context, request, new OpLogResponseHandler(context)));
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        // The parser walks events until END_DOCUMENT and inspects only start tags. A "result" tag
        // sets resultCode from its attribute. errorCode and errorDesc are captured only once
        // resultCode is non-zero, so they are picked up only if they come after the result tag.
        // For example, result resultCode="1" followed by errorCode 5 gives errorCode 5. A missing
        // or non-numeric resultCode attribute makes Integer.valueOf throw NumberFormatException.
        XmlPullParser xmlParser = null;
        xmlParser = XmlHelper.createParser(responseBody.getBytes("UTF-8"));
        int token = XmlPullParser.START_TAG;
        String name = null;
        while (XmlPullParser.END_DOCUMENT != (token = xmlParser.getEventType())) {
            name = xmlParser.getName();
            switch (token) {
                case XmlPullParser.START_TAG:
                    if ("result".equals(name)) {
                        resultCode = Integer
                                .valueOf(xmlParser.getAttributeValue(null, "resultCode"));
                    }
                    if (0 != resultCode) {
                        if ("errorCode".equals(name)) {
                            errorCode = Integer.valueOf(xmlParser.nextText());
                        }
                        else if ("errorDesc".equals(name)) {
                            errorDesc = xmlParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            // After nextText the parser sits on the element's END_TAG, and this next() moves past
            // it.
            xmlParser.next();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Bundle getBundle() {
        return super.getBundle();
    }
}
