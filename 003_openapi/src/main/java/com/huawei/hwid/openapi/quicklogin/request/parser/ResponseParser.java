/*
 * Turns an XML reply into a ResponseBase with a single pull-parser pass over its start tags; both
 * public entry points share the same parsing.
 */
package com.huawei.hwid.openapi.quicklogin.request.parser;

import android.util.Xml;

import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the XML replies {@code <XxxRsp><result resultCode="0"/>...</XxxRsp>}.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseBase parseGetUpSmsAccessCodeResponse(String response) {
        return parse(response);
    }

    public static ResponseBase parseResetPwdBySmsResponse(String response) {
        return parse(response);
    }

    /**
     * For example, <Rsp><result resultCode="0"/><userID>12</userID></Rsp> gives resultCode 0 and
     * values {userID=12}.
     */
    private static ResponseBase parse(String response) {
        // The new bean starts with resultCode -1, so a reply that has no result element stays a
        // failure.
        ResponseBase rsp = new ResponseBase();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            // Only start tags are handled; text, end tags and other events are skipped until the
            // end of the document.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("result".equals(name)) {
                    // A missing or non-numeric resultCode attribute makes parseInt throw, which
                    // ends the parse through the catch below.
                    rsp.resultCode = Integer.parseInt(parser.getAttributeValue(null, "resultCode"));
                } else if ("errorCode".equals(name)) {
                    // nextText reads the text and leaves the parser on the matching end tag, so
                    // the loop continues after the element.
                    rsp.errorCode = parser.nextText();
                } else if ("errorDesc".equals(name)) {
                    rsp.errorDesc = parser.nextText();
                } else if (parser.getDepth() > 1) {
                    // nextText throws if the element holds child elements, which also sends the
                    // parse to the catch.
                    rsp.values.put(name, parser.nextText());
                }
            }
        } catch (Exception e) {
            Logger.logException("ResponseParser", e.toString(), e);
            // Any failure, including text that is not XML, forces -1, but values read before the
            // failure stay in the bean.
            rsp.resultCode = -1;
        }
        return rsp;
    }
}
