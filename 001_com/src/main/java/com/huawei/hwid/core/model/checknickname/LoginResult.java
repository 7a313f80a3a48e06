/*
 * Builds the UserSMSAuthReq XML for the up-SMS sign-in and reads the account fields of the answer
 * into this object. The constructor stores the caller's values and looks up the device id and type
 * once, so buildRequestBody only writes out fields. parseResponse hands the body to
 * BaseRequest.parseResult, which calls readElement for every tag except result, errorCode and
 * errorDesc. The getters should be read after the answer is parsed. Before that, cookie and site
 * id still hold the constructor's values and the other getters return null.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * The up-SMS sign-in (userSMSAuth): once the server has received the phone's SMS it answers with
 * the account, its service token, user id, site and cookie; before that with error 70002039. A
 * number it registers gets the (encrypted) password sent with it, if any.
 */
public class LoginResult extends BaseRequest {
    private final String deviceId;
    private final String deviceType;
    private final String phoneKey;
    private final String password;
    private final String phoneNumber;
    private final boolean autoActivator;
    /**
     * accountName through registerFlag are set only by readElement. cookie and siteId keep the
     * constructor's values unless the answer carries those elements.
     */
    private String accountName;
    private String serviceToken;
    private String backupServiceToken;
    private String userId;
    private String cookie;
    private int siteId;
    private String registerFlag;

    public LoginResult(Context context, String userId, String password, String phoneNumber, String cookie, int siteId,
            boolean autoActivator) {
        // The userId argument is what goes out as userAccount, and it is also what getPhoneNumber
        // returns.
        this.phoneKey = userId;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.cookie = cookie;
        this.siteId = siteId;
        this.autoActivator = autoActivator;
        // The device id is read first because getDeviceType takes it as an argument.
        this.deviceId = DeviceInfo2.getDeviceId(context);
        this.deviceType = DeviceInfo2.getDeviceType(context, deviceId);
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "UserSMSAuthReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", phoneKey);
        XmlHelper.addTextTag(serializer, "password", password);
        XmlHelper.addTextTag(serializer, "phoneNumber", phoneNumber);
        XmlHelper.addTextTag(serializer, "deviceID", deviceId);
        XmlHelper.addTextTag(serializer, "deviceType", deviceType);
        // The flag goes over the wire as the string "1" or "0", not as a boolean.
        XmlHelper.addTextTag(serializer, "autoActive", autoActivator ? "1" : "0");
        serializer.endTag(null, "UserSMSAuthReq");
        serializer.endDocument();
        // The serializer wrote UTF-8 into the buffer, so the bytes are decoded with the same
        // charset.
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        if ("userAccount".equals(name)) {
            // nextText returns the element's text and leaves the parser on its end tag, so
            // parseResult's loop carries on after this element.
            accountName = parser.nextText();
        } else if ("serviceToken".equals(name)) {
            serviceToken = parser.nextText();
        } else if ("backupServiceToken".equals(name)) {
            backupServiceToken = parser.nextText();
        } else if ("userID".equals(name)) {
            userId = parser.nextText();
        } else if ("siteID".equals(name)) {
            // A siteID that is not a decimal integer throws NumberFormatException, and
            // RequestSender reports that as error 2006.
            siteId = Integer.parseInt(parser.nextText());
        } else if ("cookie".equals(name)) {
            cookie = parser.nextText();
        } else if ("registerFlag".equals(name)) {
            registerFlag = parser.nextText();
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/userSMSAuth";
    }

    public String getAccountName() {
        return accountName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getBackupServiceToken() {
        return backupServiceToken;
    }

    public String getUserId() {
        return userId;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getCookie() {
        return cookie;
    }

    /** "1": the number was registered by this sign-in, "0": it had an account already. */
    public String getRegisterFlag() {
        return registerFlag;
    }

    /** The phone number the sign-in is for. */
    public String getPhoneNumber() {
        return phoneKey;
    }
}
