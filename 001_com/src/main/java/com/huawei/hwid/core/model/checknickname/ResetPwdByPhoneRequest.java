/*
 * Sends ResetPwdByPhoneReq with the account id, the new password, the SMS code and the site id. It
 * reads only the result and error fields through parseResult. getBundle merges the base result
 * keys into the caller's bundle, adds userAccount, and returns that same bundle. The code comes in
 * as a constructor argument here, not from the bundle.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Sets a new (encrypted) password for an account id, proven by the SMS code sent to its phone;
 * the answer is gathered into the caller's bundle.
 */
public class ResetPwdByPhoneRequest extends BaseRequest {
    private final String userAccount;
    private final String newPassword;
    private final String verifyCode;
    private final int siteId;
    private final Bundle bundle;

    public ResetPwdByPhoneRequest(Context context, String userAccount, String newPassword, String verifyCode, int siteId,
            Bundle bundle) {
        this.userAccount = userAccount;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
        this.siteId = siteId;
        this.bundle = bundle;
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "ResetPwdByPhoneReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userAccount);
        XmlHelper.addTextTag(serializer, "password", newPassword);
        // Unlike in RegisterAccountRequest, the code is always written, taken from the
        // constructor.
        XmlHelper.addTextTag(serializer, "verifyCode", verifyCode);
        // The site id goes out as a decimal string after the code.
        XmlHelper.addTextTag(serializer, "siteID", String.valueOf(siteId));
        serializer.endTag(null, "ResetPwdByPhoneReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserPwdMng/resetPwdByPhone";
    }

    @Override
    public Bundle getBundle() {
        // Mutates and returns the caller's bundle, so the caller sees the result keys in the
        // object it passed in.
        bundle.putAll(super.getBundle());
        bundle.putString("userAccount", userAccount);
        return bundle;
    }
}
