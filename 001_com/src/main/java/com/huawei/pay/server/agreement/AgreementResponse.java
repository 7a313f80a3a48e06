/*
 * Holds the outcome of a user-agreement request, either built directly from a code and description
 * or parsed from an XML reply. The XML constructor walks the document with a pull parser and reads
 * the result code from the resultCode attribute of a result element. It then reads the agreement
 * text and version when that code is "0", or the error code and description otherwise. Parse
 * failures are logged and leave whatever fields were already filled.
 */
package com.huawei.pay.server.agreement;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.common.log.LogFormatter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AgreementResponse extends BaseResult2 {
	/**
	 * 协议内容
	 */
	public String agreementContent;

	/**
	 * 协议版本
	 */
	public String agreementVersion = "0";

	/**
	 * Passes an empty extraInfo; agreementContent stays null and agreementVersion keeps its "0"
	 * default.
	 */
	public AgreementResponse(String code, String errorDesc) {
		super(code, errorDesc, "");
	}

	/**
	 * Only the three checked exceptions below are caught, so a null xml throws
	 * NullPointerException from getBytes.
	 */
	public AgreementResponse(String xml) {
		try {
			byte[] data = xml.getBytes("UTF-8");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new ByteArrayInputStream(data), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			// 1 is XmlPullParser.END_DOCUMENT, so the loop runs until the whole reply is consumed.
			while (1 != eventType) {
				String tagName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("result".equals(tagName)) {
						this.returnCode = xmlPullParser.getAttributeValue(null,
								"resultCode");
					}
					// returnCode is tested at every start tag, so the result element must come
					// before the content elements; until it is read, returnCode is null and tags
					// take the error branch.
					if ("0".equals(this.returnCode)) {
						if ("agreementContent".equals(tagName)) {
							this.agreementContent = xmlPullParser.nextText();
						} else if ("agreementVer".endsWith(tagName)) {
							this.agreementVersion = xmlPullParser.nextText();
							Logger.d("hwpaysdk", "mCurrentVersion "
									+ this.agreementVersion, false);
						}
					} else {
						if ("errorCode".equals(tagName)) {
							// The errorCode text replaces the resultCode attribute value, so
							// isSuccess then reflects the errorCode element.
							this.returnCode = xmlPullParser.nextText();
							Logger.d("hwpaysdk", "returnCode " + this.returnCode,
									false);
						} else if ("errorDesc".equals(tagName)) {
							this.errorDesc = xmlPullParser.nextText();
							Logger.d("hwpaysdk", "mErrorDesc " + this.errorDesc,
									false);
						}
					}
				// START_TAG falls through to here, so every event advances with next(), including
				// after nextText has left the parser on an end tag.
				case XmlPullParser.END_TAG:
				default:
					eventType = xmlPullParser.next();
				}
			}
		} catch (UnsupportedEncodingException e) {
			// In each catch the fields keep their defaults or whatever was read before the
			// failure.
			HwPayLog.logError("unPack UnsupportedEncodingException");
		} catch (XmlPullParserException e) {
			HwPayLog.log("unPack XmlPullParserException", 907118111,
					LogFormatter.format("FetchAgreementResp.unPack", e.getMessage()),
					false);
		} catch (IOException e) {
			HwPayLog.log("unPack XmlPullParserException", 907118101,
					LogFormatter.format("FetchAgreementResp.unPack", e.getMessage()),
					false);
		}
	}
}
