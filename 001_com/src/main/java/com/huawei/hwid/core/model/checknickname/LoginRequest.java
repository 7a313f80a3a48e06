/*
 * Sends a login request for one account and copies the token data the server returns into the
 * result bundle. The device id and type are read once in the constructor, so the body and the
 * bundle always carry the same values. Token, user id and cookie stay null, and siteId stays 0,
 * when their elements are missing.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Signs an account name in with its encrypted password; the answer carries the service token,
 * user id, site and cookie (bundle keys userName, tokenType, token, userId, siteId, cookie,
 * deviceId, deviceType).
 */
public class LoginRequest extends BaseRequest {
    private final String userName;
    private final String password;
    private final String appId;
    private final String deviceId;
    private final String deviceType;
    private String token;
    private String userId;
    private String cookie;
    private int siteId;

    public LoginRequest(Context context, String userName, String password, String appId) {
        this.userName = userName;
        this.password = password;
        this.appId = appId;
        this.deviceId = DeviceInfo2.getDeviceId(context);
        // The device type is derived from the id just read, so this line must follow the one
        // above.
        this.deviceType = DeviceInfo2.getDeviceType(context, deviceId);
    }

    /**
     * Overridable, so a subclass can send the same body under a different root element.
     */
    protected String rootTag() {
        return "LoginReq";
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag());
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userName);
        // The password is written exactly as passed, and nothing here transforms it.
        XmlHelper.addTextTag(serializer, "password", password);
        XmlHelper.addTextTag(serializer, "appID", appId);
        XmlHelper.addTextTag(serializer, "deviceID", deviceId);
        XmlHelper.addTextTag(serializer, "deviceType", deviceType);
        serializer.endTag(null, rootTag());
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // Element names are matched exactly and case-sensitively, and any other element is
        // ignored.
        if ("serviceToken".equals(name)) {
            token = parser.nextText();
        } else if ("userID".equals(name)) {
            userId = parser.nextText();
        } else if ("siteID".equals(name)) {
            // A non-numeric siteID throws NumberFormatException.
            siteId = Integer.parseInt(parser.nextText());
        } else if ("cookie".equals(name)) {
            cookie = parser.nextText();
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/login";
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = super.getBundle();
        // The bundle keys differ from the XML names: userName, token, cookie and siteId.
        bundle.putString("userName", userName);
        // Always "cloud" for this request.
        bundle.putString("tokenType", "cloud");
        bundle.putString("token", token);
        bundle.putString("userId", userId);
        bundle.putInt("siteId", siteId);
        bundle.putString("cookie", cookie);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceType", deviceType);
        return bundle;
    }
}
