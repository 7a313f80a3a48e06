/*
 * Sends QuickResetPwdReq with the account, the old password and the new one. It reads only the
 * result and error fields, because it adds no readElement. getBundle merges BaseRequest's result
 * bundle (resultCode, isRequestSuccess and any requestError) into the bundle the caller passed,
 * and adds the account under userAccount. The caller's own keys therefore sit next to the answer.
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
 * Replaces the password of the account registered by up-SMS (its phone number), proven by the
 * old (encrypted) password; the answer is gathered into the caller's bundle.
 */
public class QuickResetPasswordRequest extends BaseRequest {
    private final String userAccount;
    private final String oldPassword;
    private final String newPassword;
    private final Bundle bundle;

    public QuickResetPasswordRequest(Context context, String userAccount, String oldPassword, String newPassword,
            Bundle bundle) {
        this.userAccount = userAccount;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.bundle = bundle;
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "QuickResetPwdReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userAccount);
        XmlHelper.addTextTag(serializer, "oldPassword", oldPassword);
        // The new password goes under the plain password tag; the old one has its own oldPassword
        // tag.
        XmlHelper.addTextTag(serializer, "password", newPassword);
        serializer.endTag(null, "QuickResetPwdReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserPwdMng/quickResetPwd";
    }

    @Override
    public Bundle getBundle() {
        // The caller's bundle is filled and returned, not copied, so each call writes into the
        // same object. The base keys go in first, then userAccount.
        bundle.putAll(super.getBundle());
        bundle.putString("userAccount", userAccount);
        return bundle;
    }
}
