/*
 * A plain holder passed to AppCheckNewVersionHandler.handleCheckSuccess; the version code, id and
 * creation time are strings, and BYTESIZE is a byte count.
 */
package com.huawei.android.selfupdate.info;

/**
 * The newer version handed to the check's handler.
 */
public class AppNewVersionInfo {
	public String NAME;
	public String VERSION_NAME;
	public String VERSION_CODE;
	public String VERSION_ID;
	public String DESCRIPTION;
	public String CREATETIME;
	public long BYTESIZE;
	/** Hours between checks the server asks for; -1 when it gives none. */
	public int AUTOPOLLYINCYCLE = -1;
	/** 1 when the update must be installed. */
	public int FORCEREMIND;
}
