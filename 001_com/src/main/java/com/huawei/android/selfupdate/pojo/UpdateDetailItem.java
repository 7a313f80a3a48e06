/*
 * One entry built by HwSelfUpdate.startPullChangeLog; versionName may be null.
 */
package com.huawei.android.selfupdate.pojo;

/**
 * One change-log entry of a newer version.
 */
public class UpdateDetailItem {
	public String versionName;
	public String description;
}
