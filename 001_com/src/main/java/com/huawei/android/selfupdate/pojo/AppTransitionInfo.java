/*
 * A plain string holder that pairs the device's identity, firmware and language with the checked
 * package's name, version and signature; the version code is a string as well.
 */
package com.huawei.android.selfupdate.pojo;

/**
 * What the check sends about the device and the installed package.
 */
public class AppTransitionInfo {
	public String FINGERPRINT;
	public String DEVICE_NAME;
	public String FIRMWARE_VERSION;
	public String IMEI;
	public String IMSI;
	public String LANGUAGE;
	public String OS;
	public String CUSTOM_C_VERSION;
	public String CUSTOM_D_VERSION;
	public String HOTA_VERSION;
	public String PACKAGE_NAME;
	public String PACKAGE_VERSION_CODE;
	public String PACKAGE_VERSION_NAME;
	public String SIGNATRUE;
}
