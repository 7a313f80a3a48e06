package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Asks the account server for the up-SMS access number (loginName, or nickName when it has one)
 * that a phone texts to sign in without a password.
 */
public class AccountInfo extends BaseRequest {
    private final String phoneNumber;
    private final int simSlot;
    private String loginName;
    private String nickName;

    public AccountInfo(Context context, String phoneNumber, Bundle extras, int simSlot) {
        this.phoneNumber = phoneNumber;
        this.simSlot = simSlot;
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "GetUpSmsNumberReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "phoneNumber", phoneNumber);
        XmlHelper.addTextTag(serializer, "simSlot", String.valueOf(simSlot));
        serializer.endTag(null, "GetUpSmsNumberReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        if ("loginName".equals(name)) {
            loginName = parser.nextText();
        } else if ("nickName".equals(name)) {
            nickName = parser.nextText();
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/getUpSmsNumber";
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }
}
