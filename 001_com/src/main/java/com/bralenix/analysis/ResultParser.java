/*
 * Flattens a reply into a map from element name to text. All three result classes share this
 * parser.
 */
package com.bralenix.analysis;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the text of each element of a billing server reply; an unreadable reply gives no values.
 */
final class ResultParser
{
	private ResultParser()
	{
	}

	static Map<String, String> parse(String xml)
	{
		Map<String, String> values = new HashMap<String, String>();
		if (xml == null)
			return values;
		try
		{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				// Requiring depth above 1 skips the root, so only elements inside it are read. A
				// repeated name keeps its last value. nextText throws on an element that holds
				// child elements, and that empties the whole map.
				if (event == XmlPullParser.START_TAG && parser.getDepth() > 1)
					values.put(parser.getName(), parser.nextText());
			}
		}
		catch (Exception e)
		{
			// Any parse failure discards the values gathered so far, so callers see either all
			// fields or none.
			values.clear();
		}
		return values;
	}
}
