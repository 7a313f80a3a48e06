/*
 * Device id, serial and flag, inherited by QueryRequest.
 */
package com.huawei.pay.server.response;

public class DeviceInfo {
	/**
	 * 设备编号
	 */
	public String deviceId;
	/**
	 * 设备序列号
	 */
	public String deviceSn;
	public int deviceFlag;
}
