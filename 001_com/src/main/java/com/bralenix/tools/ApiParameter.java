/*
 * Holds the string keys used for named parameters, in two groups: appid through Timestamp, then
 * resultDesc through requestId.
 */
package com.bralenix.tools;

public class ApiParameter {
	public static final String APPID = "appid";
	public static final String APSECRET = "apsecret";
	public static final String APPNAME = "appName";
	public static final String CHARGENAME = "chargeName";
	public static final String APNAME = "apName";
	public static final String CHARGEDESC = "chargeDesc";
	public static final String NOTIFYURL = "notifyUrl";
	public static final String APPCHARGEID = "appChargeID";
	public static final String RESERCEDINFO = "reservedInfo";
	public static final String SCREENHORIZONTAL = "ScreenHorizontal";
	public static final String INTIMESTAMP = "Timestamp";

	public static final String RESULTDESC = "resultDesc";
	public static final String RESULTCODE = "resultCode";
	public static final String ORDERSN = "orderSn";
	/**
	 * "timeStamp" differs from INTIMESTAMP's "Timestamp" only in letter case, so case-sensitive
	 * lookups treat them as separate keys.
	 */
	public static final String OUTTIMESTAMP = "timeStamp";
	public static final String SIGN = "sign";
	public static final String TESTFLAG = "testFlag";
	public static final String REQUESTID = "requestId";
}
