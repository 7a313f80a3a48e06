/*
 * Builds the accountCheck XML body from one account id and copies the answer's existence flag and
 * site id into the result bundle. Subclasses reuse the body, the parsing and the bundle by
 * overriding only rootTag and getUrl. Both results keep their defaults, null and 0, when the
 * response lacks those elements.
 */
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
 * Asks whether an account id exists ("isAccountExist" "1"/"0") and its site ("siteId").
 */
public class AccountCheckRequest extends BaseRequest {
    private final String userAccount;
    private String accountExist;
    private int siteId;

    public AccountCheckRequest(Context context, String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Overridable, so a subclass can send the same body under a different root element.
     */
    protected String rootTag() {
        return "AccountCheckReq";
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag());
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userAccount);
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
        if ("isAccountExist".equals(name)) {
            accountExist = parser.nextText();
        } else if ("siteID".equals(name)) {
            // The response element is "siteID", and a non-numeric value throws
            // NumberFormatException out of readElement.
            siteId = Integer.parseInt(parser.nextText());
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/accountCheck";
    }

    @Override
    public Bundle getBundle() {
        // Adds these two entries to whatever the base bundle already holds. The key is "siteId",
        // which differs from the element name.
        Bundle bundle = super.getBundle();
        bundle.putString("isAccountExist", accountExist);
        bundle.putInt("siteId", siteId);
        return bundle;
    }
}
