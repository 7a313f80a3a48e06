/*
 * Holds a server's return code and message in public fields with no checks.
 */
package com.huawei.cloudplus.common.bean;

public class ServerResponse {
    public int returnCode;
    public String message;
    
	@Override
	public String toString() {
		return "ServerResponse [returnCode=" + returnCode + ", message="
				+ message + "]";
	}
    
}
