/*
 * Lists three network connection states, each carrying an integer code from 0 to 2.
 */
package com.huawei.updatesdk.sdk.foundation.net2;

/**
 * Network connection state.
 * 
 */
public enum ConnectionState
{

	UNKNOWN(0),
	CONNECTED(1),
	NOT_CONNECTED(2);

	int code = 0;

	private ConnectionState(int _code)
	{
		this.code = _code;
	}
}
