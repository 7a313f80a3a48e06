/*
 * Builds the getAgreement body from an agreement id, the version already agreed and a language
 * code, then reads the reply. The agreed version lets the server decide whether to send content.
 * The reply's version becomes the bundle entry, and any content is decoded and saved to the file
 * the caller names. version stays null when the reply has no agreementVer.
 */
package com.huawei.hwid.core.model.checknickname;

import android.os.Bundle;
import android.util.Base64;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Fetches the terms (agreement id 0) or privacy policy (2) in a language when it is newer than the
 * agreed version: a newer one comes as a zipped page (Base64), written to zipPath. The bundle's
 * "agreeVersion" is the server's current version.
 */
public class GetAgreementRequest extends BaseRequest {
    private final int agreementId;
    private final String oldVersion;
    private final String languageCode;
    private final String zipPath;
    private String version;

    public GetAgreementRequest(int agreementId, String oldVersion, String languageCode, String zipPath) {
        this.agreementId = agreementId;
        this.oldVersion = oldVersion;
        this.languageCode = languageCode;
        this.zipPath = zipPath;
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "GetAgreementReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        // The id is sent as decimal text, so 2 becomes "2".
        XmlHelper.addTextTag(serializer, "agreementID", String.valueOf(agreementId));
        XmlHelper.addTextTag(serializer, "agreementOldVer", oldVersion);
        XmlHelper.addTextTag(serializer, "languageCode", languageCode);
        serializer.endTag(null, "GetAgreementReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        if ("agreementVer".equals(name)) {
            // nextText reads the element's text and moves to its end tag.
            version = parser.nextText();
        } else if ("agreementContent".equals(name)) {
            // Runs only when the reply carries agreementContent. Missing parent directories are
            // created, and an existing file at zipPath is replaced.
            File zip = new File(zipPath);
            zip.getParentFile().mkdirs();
            // try-with-resources closes the file even when decoding or writing throws.
            // Base64.decode throws IllegalArgumentException on malformed text.
            try (FileOutputStream file = new FileOutputStream(zip)) {
                file.write(Base64.decode(parser.nextText(), Base64.DEFAULT));
            }
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/getAgreement";
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = super.getBundle();
        bundle.putString("agreeVersion", version);
        return bundle;
    }
}
