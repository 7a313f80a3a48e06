/*
 * Holds the string keys for payment request fields, bank-card fields and return codes. It also
 * builds two lookup sets on demand. getParamsVerSet gathers the request keys that take part in
 * verification. getBankDialogErrorCodeSet gathers the StringNames result codes that call for a
 * dialog. Each getter keeps its set in a static field and rebuilds it when that field is null or
 * the set is empty. Every caller gets back the same shared instance.
 */
package com.huawei.cloudplus.common.constant;

import java.util.HashSet;

public class Parameters {

	public static final String environment = "environment";
	public static final String applicationID = "applicationID";
	public static final String orderID = "orderID";
	public static final String amount = "amount";
	/**
	 * The field is named extReserved16 but its value is "extReserved". The key that gets matched
	 * is the value, not the field name.
	 */
	public static final String extReserved16 = "extReserved";
	public static final String time = "time";
	public static final String sign = "sign";
	public static final String accountId = "accountId";
	public static final String accountName = "accountName";
	public static final String accessToken = "accessToken";
	public static final String canChangeAccount = "canChangeAccount";
	public static final String notifyUrl = "notifyUrl";
	/**
	 * The value is "sso_st" without the 16 suffix. This is the string that lands in the
	 * verification set.
	 */
	public static final String sso_st16 = "sso_st";
	public static final String isUserApkAppId = "isUserApkAppId";
	public static final String sdkChannel = "sdkChannel";
	public static final String packageName = "packageName";

	public static final String userID = "userID";
	public static final String userName = "userName";
	public static final String productName = "productName";
	public static final String productDesc = "productDesc";
	public static final String urlver = "urlver";
	public static final String logDetaile = "logDetaile";
	
	public static final String showLog = "showLog";
	public static final String loge = "loge";
	/**
	 * The value is plain "currency", even though the field is named currency16.
	 */
	public static final String currency16 = "currency";

	public static final String requestId = "requestId";
	public static final String returnCode = "returnCode";
	public static final String errMsg = "errMsg";
	/** 银行卡信息的key */
	public static final String bankCardNum = "cardNum";
	/**
	 * Several bank-card field names differ from their keys. bankCardName maps to "bankName" and
	 * bankPhone maps to "phone", while bankCardNum (above) maps to "cardNum".
	 */
	public static final String bankCardName = "bankName";
	public static final String bankPhone = "phone";
	public static final String bankCardMonth = "cardMonth";
	public static final String bankCvv2 = "cvv2";
	public static final String bankCardYear = "cardYear";

	/** 计费中心----调充值接口时，业务线自定义的支付渠道列表 */
	public static final String serviceCatalog = "serviceCatalog";
	/** 计费中心----计费中心提供支付使用的渠道列表 */
	public static final String payTypes171 = "payTypes";
	/** 计费中心----计费中心提供支付使用直购商店商店列表 */
	public static final String partnerIDs = "partnerIDs";
	/** 计费中心----短信单次支付最大金额 */
	public static final String smsMaxPayAmount = "smsMaxPayAmount";

	/**
	 * 返回码
	 */
	public static final String returnCodemin1 = "-1";
	/**
	 * "0" equals StringNames.huaweipay_ok_zero. Since both are strings, either constant matches
	 * the same code under equals.
	 */
	public static final String returnCode0 = "0";
	public static final String returnCode30000 = "30000";
	public static final String returnCode30001 = "30001";
	public static final String returnCode30002 = "30002";
	public static final String returnCode30003 = "30003";
	public static final String returnCode30004 = "30004";
	public static final String returnCode30005 = "30005";
	public static final String returnCode30006 = "30006";
	public static final String returnCode30099 = "30099";
	public static final String returnCode40000 = "40000";


	/**
	 * Starts as null and is filled on the first call to getParamsVerSet.
	 */
	private static HashSet<String> paramsVerSet;
	/**
	 * 参与校验的参数key集合
	 * 
	 * @return
	 */
	public static HashSet<String> getParamsVerSet() {
		// Checking for an empty set as well as null means a caller that clears the shared set gets
		// it rebuilt, full, on the next call.
		if (paramsVerSet == null || paramsVerSet.size() == 0) {
			// The anonymous subclass's instance initializer adds 28 distinct keys. orderID, time,
			// returnCode, errMsg and the bank-card keys are not among them, so a lookup for
			// "orderID" returns false.
			paramsVerSet = new HashSet<String>() {
				{
					add(userName);
					add(userID);
					add(applicationID);
					add(amount);
					add(productName);
					add(requestId);
					add(productDesc);
					add(sign);
					add(accountName);
					add(accountId);
					add(accessToken);
					add(canChangeAccount);
					add(environment);
					add(notifyUrl);
					add(partnerIDs);
					add(serviceCatalog);
					add(urlver);
					add(isUserApkAppId);
					add(sdkChannel);
					add(packageName);
					add(smsMaxPayAmount);
					add(loge);
					add(logDetaile);
					add(showLog);
					add(currency16);
					add(extReserved16);
					add(sso_st16);
					add(payTypes171);
				}
			};
		}
		// This returns the stored set itself, not a copy. Entries a caller adds or removes stay
		// visible to every later call, unless the set becomes empty and is rebuilt.
		return paramsVerSet;
	}

	/**
	 * Filled by getBankDialogErrorCodeSet using the same null-or-empty rule as paramsVerSet.
	 */
	private static HashSet<String> errorCodeDialogSet;

	/**
	 * @return 需要弹框提示的错误码集合
	 */
	public static HashSet<String> getBankDialogErrorCodeSet() {
		// As in getParamsVerSet, a set that was emptied is rebuilt here on the next call.
		if (errorCodeDialogSet == null || errorCodeDialogSet.size() == 0) {
			errorCodeDialogSet = new HashSet<String>() {
				{
					// The 31 codes are drawn from StringNames. The whole 9001xx and 9002xx ranges
					// are left out, as are, for example, 600000, 600042 and 600071 to 600076. So
					// "600042" tests false here.
					add(StringNames.huaweipay_error_900009);
					add(StringNames.huaweipay_error_900010);
					add(StringNames.huaweipay_error_600020);
					add(StringNames.huaweipay_error_600041);
					add(StringNames.huaweipay_error_600043);
					add(StringNames.huaweipay_error_600045);
					add(StringNames.huaweipay_error_600046);
					add(StringNames.huaweipay_error_600047);
					add(StringNames.huaweipay_error_600048);
					add(StringNames.huaweipay_error_600049);
					add(StringNames.huaweipay_error_600051);
					add(StringNames.huaweipay_error_600053);
					add(StringNames.huaweipay_error_600091);
					add(StringNames.huaweipay_error_600092);
					add(StringNames.huaweipay_error_600093);
					add(StringNames.huaweipay_error_600094);
					add(StringNames.huaweipay_error_600095);
					add(StringNames.huaweipay_error_600097);
					add(StringNames.huaweipay_error_600099);
					add(StringNames.huaweipay_error_600100);
					add(StringNames.huaweipay_error_600102);
					add(StringNames.huaweipay_error_600103);
					add(StringNames.huaweipay_error_600104);
					add(StringNames.huaweipay_error_600109);
					add(StringNames.huaweipay_error_600116);
					add(StringNames.huaweipay_error_600117);
					add(StringNames.huaweipay_error_600118);
					add(StringNames.huaweipay_error_600119);
					add(StringNames.huaweipay_error_404);
					add(StringNames.huaweipay_error_500);
					// The short code "3" joins the six-digit codes. Matching is by exact string,
					// so "3" does not match "30000".
					add(StringNames.huaweipay_error_sms_3);
				}
			};
		}
		// Returns the shared instance; changes made by callers carry over to later calls.
		return errorCodeDialogSet;
	}
	
}
