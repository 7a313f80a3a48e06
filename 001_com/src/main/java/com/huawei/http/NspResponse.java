/*
 * Mutable holder for an HTTP response that keeps the status, an application code, headers and the
 * raw body bytes, filled through setters and read back through getters.
 */
package com.huawei.http;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * NSP Http响应.
 */
public final class NspResponse {

	/*
	 * 状态代码.
	 */
	private int status;

	/*
	 * 应答代码.
	 */
	private int code;

	/*
	 * 头部
	 */
	private Map headers;

	/*
	 * 应答内容.
	 */
	private byte[] content;

	/**
	 * Status defaults to 200 and code to 0 until set.
	 */
	public NspResponse() {
		status = 200;
		code = 0;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void addHeader(String name, String value) {

		// Headers stay null until the first addHeader, so toString prints headers=null for a
		// response without any. A repeated name replaces the earlier value.
		if (null == this.headers) {
			this.headers = new HashMap(4);
		}

		this.headers.put(name, value);
	}

	public void setContent(byte[] data) {
		this.content = data;
	}

	/**
	 * 
	 * @return buf
	 */
	public byte[] getContent() {
		return this.content;
	}

	/**
	 * 
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 
	 * @return code
	 */
	public int getCode() {
		return this.code;
	}

	public String toString() {

		String strTmp = null;

		try {
			// Prints the body both as a byte list and decoded as UTF-8, and strTmp stays null if
			// decoding throws.
			strTmp = "NSPResponse [status=" + status + ", " + "code=" + code
					+ ", " + "headers=" + headers + ", " + "content="
					+ Arrays.toString(content) + " == "
					+ (content == null ? "null" : new String(content, "UTF-8")) + "]";

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return strTmp;

	}
}
