/*
 * Creates the platform's XML serializer and pull parser, both fixed to UTF-8, and writes optional
 * text elements. Callers build request bodies through the serializer and read answers through the
 * parser.
 */
package com.huawei.hwid.core.sms;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class XmlHelper {
    private XmlHelper() {
    }

    public static XmlSerializer createSerializer(OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        return serializer;
    }

    public static XmlPullParser createParser(byte[] xml) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
        return parser;
    }

    /**
     * Writes name with the text value; a null value writes nothing.
     */
    public static void addTextTag(XmlSerializer serializer, String name, String value) throws IOException {
        if (value != null) {
            // Elements get no namespace; an empty string still writes an empty element, and only
            // null is skipped.
            serializer.startTag(null, name).text(value).endTag(null, name);
        }
    }
}
