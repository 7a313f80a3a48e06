/*
 * Filled by DownloadThread: CURRENTPROGRESS counts the bytes written so far, and TOTALSIZE is the
 * reply's content length, negative when unknown.
 */
package com.huawei.android.selfupdate.info;

/**
 * Progress of a package download and where the package is stored.
 */
public class AppDownloadInfo {
	public long CURRENTPROGRESS;
	public long TOTALSIZE;
	public String STORAGEPATH;
}
