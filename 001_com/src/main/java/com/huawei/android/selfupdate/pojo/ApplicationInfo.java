/*
 * Shared through HwSelfUpdateUtility.setApplicationInfo. DownloadThread reads DOWNLOADURL and
 * STORAGEPATH, then compares the bytes it wrote with BYTESIZE and their MD5 hex with MD5. The
 * change log uses VERSION_NAME, VERSION and DESCRIPTION.
 */
package com.huawei.android.selfupdate.pojo;

/**
 * The newer version the check found: the check's component, then the file list's entry, then
 * where the package is downloaded from and stored.
 */
public class ApplicationInfo {
	public int STATUS;
	public String NAME;
	public String VERSION;
	public String VERSION_ID;
	public String DESCRIPTION;
	public String URL;
	public String CREATETIME;
	public String FILESIZE;
	public int componentID;
	public String VERSION_NAME;
	public String VERSION_CODE;
	public long BYTESIZE;
	public long NEWBYTESIZE;
	public String SPATH;
	public String DPATH;
	public String MD5;
	public String NEWMD5;
	public String PACKAGENAME;
	public String DOWNLOADURL;
	public String STORAGEPATH;
}
