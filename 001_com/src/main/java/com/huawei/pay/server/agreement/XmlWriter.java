/*
 * Helper that writes a simple text element with an XmlSerializer.
 */
package com.huawei.pay.server.agreement;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class XmlWriter {
	public static void writeTag(XmlSerializer serializer, String tag,
			String value) throws IOException {
		// A null value or serializer writes nothing at all; an empty value still writes an empty
		// element.
		if ((null == value) || (null == serializer)) {
			return;
		}
		serializer.startTag(null, tag).text(value).endTag(null, tag);
	}
}
