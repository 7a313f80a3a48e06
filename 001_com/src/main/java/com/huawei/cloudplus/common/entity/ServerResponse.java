/*
 * Holds a numeric return code and a message in public fields, and toString prints both.
 */
package com.huawei.cloudplus.common.entity;

public final class ServerResponse {
	public int returnCode;
	public String message;
	
	public String toString()
	{
		return "ServerResponse [returnCode=" + returnCode
				+ ", message=" + message + "]";
	}
}
