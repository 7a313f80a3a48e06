/*
 * Builds the XML bodies of three billing commands: authentication (CheckRequest), SMS-code request
 * (GetCodeRequest) and payment confirmation (PayRequest). Each body is an XML declaration followed
 * by one root element, and tag writes its children in a fixed order. The caller encrypts the
 * resulting string and wraps it with checkRequest or payRequest into a single form field named
 * "request", which HttpConnect then posts.
 */
package com.bralenix.analysis;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the billing requests: the XML of each command and the form that carries it, once
 * encrypted by the security SDK.
 */
public class CmdBillingRequest
{
	/**
	 * Appends one element with escaped text. A null value becomes an empty element, so tag(sb,
	 * "Sign", null) gives <Sign></Sign>, and "a<b" is written as a&lt;b. Only &, < and > are
	 * escaped, with the ampersand first so the entities added afterwards are not escaped a second
	 * time.
	 */
	private static void tag(StringBuilder sb, String name, Object value)
	{
		String text = value == null ? "" : String.valueOf(value);
		sb.append('<').append(name).append('>')
			.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
			.append("</").append(name).append('>');
	}

	// 鉴权请求
	public static String analysisRequest(String imsi, String imei, String appId, String appCode, int type,
			String fver, String timestamp, String sign, String prepareId, String checkCode)
	{
		// Children appear in exactly the order of the calls below. The int type is written in
		// decimal through String.valueOf.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CheckRequest>");
		tag(sb, "IMSI", imsi);
		tag(sb, "IMEI", imei);
		tag(sb, "AppID", appId);
		tag(sb, "AppCode", appCode);
		tag(sb, "Type", type);
		tag(sb, "Fver", fver);
		tag(sb, "Timestamp", timestamp);
		tag(sb, "Sign", sign);
		tag(sb, "PrepareID", prepareId);
		tag(sb, "CheckCode", checkCode);
		return sb.append("</CheckRequest>").toString();
	}

	// 获取验证码请求
	public static String analysisGetCodeRequest(String phone, String transactionId, int type, String checkCode)
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GetCodeRequest>");
		tag(sb, "Phone", phone);
		tag(sb, "TransactionID", transactionId);
		tag(sb, "Type", type);
		tag(sb, "CheckCode", checkCode);
		return sb.append("</GetCodeRequest>").toString();
	}

	// 确认支付请求; the charge secret only enters the check code
	public static String analysispayRequest(String apsecret, String imsi, String imei, String appId,
			String packageName, String appCode, String transactionId, String validCode, String validPayPass,
			String fver, String requestId, String notifyUrl, String reservedInfo, String checkCode)
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PayRequest>");
		tag(sb, "IMSI", imsi);
		tag(sb, "IMEI", imei);
		tag(sb, "AppID", appId);
		tag(sb, "PackageName", packageName);
		tag(sb, "AppCode", appCode);
		tag(sb, "TransactionID", transactionId);
		tag(sb, "ValidCode", validCode);
		tag(sb, "ValidPayPass", validPayPass);
		tag(sb, "Fver", fver);
		tag(sb, "RequestID", requestId);
		tag(sb, "NotifyUrl", notifyUrl);
		tag(sb, "ReservedInfo", reservedInfo);
		tag(sb, "CheckCode", checkCode);
		return sb.append("</PayRequest>").toString();
	}

	/**
	 * Wraps the encrypted command in a one-entry form list keyed "request"; payRequest sends the
	 * same shape.
	 */
	public static List<NameValuePair> checkRequest(String encrypted)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("request", encrypted));
		return params;
	}

	public static List<NameValuePair> payRequest(String encrypted)
	{
		return checkRequest(encrypted);
	}
}
