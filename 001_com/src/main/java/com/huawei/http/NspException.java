/*
 * Checked exception carrying a numeric error code, which is also prefixed to the message, so code
 * 500 with text fail gives "500 fail".
 */
package com.huawei.http;

/**
 * 
 * NSP 异常,使用错误码和错误描述来初始化.
 * 
 */
public final class NspException extends Exception {
	/*
	 * 异常代码
	 */
	private int code;

	public NspException(int theCode, String strMessage) {
		super(theCode + " " + strMessage);
		this.code = theCode;
	}

	public NspException(int theCode, String strMessage, Exception curException) {
		super(theCode + " " + strMessage, curException);
		this.code = theCode;
	}

	/**
	 * @return code
	 */
	public int getCode() {
		return code;
	}

}
