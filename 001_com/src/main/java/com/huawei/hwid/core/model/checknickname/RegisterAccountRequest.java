/*
 * Sends RegisterReq with the account id, the password and the site id. It reads only the result
 * and error fields through parseResult. The caller's bundle does two jobs: before sending it may
 * supply the SMS code, and afterwards getBundle fills it with BaseRequest's result keys plus
 * userAccount and returns it. The same bundle object must therefore stay with the request from
 * construction to the callback.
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
 * Registers an account id (an email address, or a phone number with the SMS code sent to it: the
 * bundle's "verifyCode") with its (encrypted) password at the given site; the answer is gathered
 * into the caller's bundle.
 */
public class RegisterAccountRequest extends BaseRequest {
    private final String userAccount;
    private final String newPassword;
    private final int siteId;
    private final Bundle bundle;

    public RegisterAccountRequest(Context context, String userAccount, String newPassword, int siteId, Bundle bundle) {
        this.userAccount = userAccount;
        this.newPassword = newPassword;
        this.siteId = siteId;
        this.bundle = bundle;
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "RegisterReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userAccount);
        XmlHelper.addTextTag(serializer, "password", newPassword);
        // The site id is written as a decimal string; for example, 7 becomes "7".
        XmlHelper.addTextTag(serializer, "siteID", String.valueOf(siteId));
        // The tag is written only when the caller's bundle has the key, so a registration without
        // a code sends no verifyCode element at all.
        if (bundle.containsKey("verifyCode")) {
            XmlHelper.addTextTag(serializer, "verifyCode", bundle.getString("verifyCode"));
        }
        serializer.endTag(null, "RegisterReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/register";
    }

    @Override
    public Bundle getBundle() {
        // Writes into and returns the caller's bundle, so any verifyCode it held is still there
        // next to the result keys.
        bundle.putAll(super.getBundle());
        bundle.putString("userAccount", userAccount);
        return bundle;
    }
}
