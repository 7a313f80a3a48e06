/*
 * Writes request XML: it creates a UTF-8 serializer on a stream and writes simple text elements.
 */
package com.huawei.hwid.openapi.quicklogin.util;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

public final class XmlUtil {
    private XmlUtil() {
    }

    /** A serializer writing UTF-8 to the stream. */
    public static XmlSerializer createSerializer(OutputStream os) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        // setOutput fixes the encoding; the XML declaration is written only if the caller calls
        // startDocument.
        serializer.setOutput(os, "UTF-8");
        return serializer;
    }

    /** Writes {@code <name>text</name>}; null text gives an empty element. */
    public static void addTag(XmlSerializer serializer, String name, String text) throws IOException {
        serializer.startTag(null, name);
        // The serializer escapes characters such as '<' and '&' in the text, so values can be
        // passed in raw.
        serializer.text(text == null ? "" : text);
        serializer.endTag(null, name);
    }
}
