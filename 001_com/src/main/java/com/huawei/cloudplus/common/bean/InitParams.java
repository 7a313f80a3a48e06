/*
 * Holds the payment request and session settings that the pay screens share. These include
 * merchant and order fields, account data with its bound-card map, UI handles such as the WebView
 * and Handler, and a shared Temp and current page. The constructor fills only the device type, and
 * every other value arrives through setters after construction. setSdkChannel keeps its old value
 * for anything outside 0 to 3, setCanChangeAccount does nothing, and toString writes the access
 * token only as a mask.
 */
package com.huawei.cloudplus.common.bean;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.util.ConnectionChangeReceiver;
import com.huawei.cloudplus.common.util.Util;

import java.io.Serializable;
import java.util.HashMap;

/**
 *一些初始化参数，在参数初始化过程中接收够封装
 *
 */
public class InitParams implements Serializable {
	
	/**
	 * 2 × 15 × 60 × 1000 = 1,800,000, which is 30 minutes if read as milliseconds.
	 */
	public static final int cacheInterval = 2 * 15 * 60 * 1000 ;
	public static final int applicationNum = 3 ;
	
	private ReportEntity reportEntity;
	private String orderID;
	private String customerNumber;
	private String accessToken;
	private AccountInfo accountInfo;
	private String userName; // 商户华为应用帐号
	private String userID; // 商户华为帐号ID
	private int siteId; // 站点ID
	private String currency;
	private String applicationID; // 应用ID
	private String amount; // 支付金额
	private String partnerIDs; // 联运商ID
	private String productName; // 商品名称
	private String productDesc; // 商品描述
	private String requestId; // 订单ID
	private String sign; // 签名
	private String environment; // SDK的运行环境
	private String notifyUrl; // 支付结果通知地址
	/**
	 * Defaults to "1" until setServiceCatalog replaces it.
	 */
	private String serviceCatalog = "1";
	private String urlver; // 签名方式
	private String deviceType;
	private boolean isApkappId;
	/**
	 * Defaults to 1; setSdkChannel accepts only 0 to 3, so the field always stays in that range.
	 */
	private int sdkChannel = 1;
	private WebView webview;
	/**
	 * Stays false because setCanChangeAccount has an empty body and nothing else here writes it.
	 */
	private boolean canChangeAccount = false;
	private boolean canChangeBankCard = false;
	private String payTypes;
	private String payTypesInter;
	private String packageName; //应用包名
	private String smsMaxPayAmount; // 短信充值方式的能支持的最大金额
	private String sso_st;
	private String extReserved;	//商户自定义参数
	private String accountName;
	/**
	 * Separate from accountInfo: SelectPayBankAdapter takes the account ID from AccountInfo, not
	 * from this field.
	 */
	private String accountId;
	/**
	 * SelectPayBankAdapter looks up the account's bound cards here through
	 * Util.getAccountBindCardListbyId, using the AccountInfo ID.
	 */
	private HashMap<String, AccountBindCardList> accountBindMap;
	private Handler handler;
	private ConnectionChangeReceiver connectionChangeReceiver;
	
	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isCanChangeBankCard() {
		return canChangeBankCard;
	}

	public String getExtReserved() {
		return extReserved;
	}

	public void setExtReserved(String extReserved) {
		this.extReserved = extReserved;
	}

	public String getSso_st() {
		return sso_st;
	}

	public void setSso_st(String sso_st) {
		this.sso_st = sso_st;
	}

	public void setCanChangeBankCard(boolean canChangeBankCard) {
		this.canChangeBankCard = canChangeBankCard;
	}

	/**
	 * When this is null or has an empty account ID, SelectPayBankAdapter.initBindData loads no
	 * bound cards.
	 */
	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public boolean isCanChangeAccount() {
		return canChangeAccount;
	}

	/**
	 * Takes the value and ignores it, so isCanChangeAccount always returns false.
	 */
	@Deprecated
	public void setCanChangeAccount(boolean canChangeAccount) {
	}
	
	/**
	 * Public and unset by any code here, so it is null until a caller assigns it.
	 */
	public SystemInfo systemInfo;
	
	/**
	 * Each instance gets its own Temp, and SelectPayBankAdapter reaches the bound-card popup
	 * helper through it.
	 */
	public Temp temp = new Temp();
	
	
	/**
	 * Starts at DEFAULT_PAGE and is public, so callers move it directly.
	 */
	public Pages currentPage = Pages.DEFAULT_PAGE;
	
	public ReportEntity getReportEntity() {
		return reportEntity;
	}

	public void setReportEntity(ReportEntity reportEntity) {
		this.reportEntity = reportEntity;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String strOrder) {
		orderID = strOrder;
	}
	
	public String getcustomNum() {
		return customerNumber;
	}

	public void setcustomNum(String strCustomNum) {
		customerNumber = strCustomNum;
	}	
	
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller are seen by every holder of
	 * this object.
	 */
	public HashMap<String, AccountBindCardList> getAccountBindMap() {
		return accountBindMap;
	}

	public void setAccountBindMap(HashMap<String, AccountBindCardList> accountBindMap) {
		this.accountBindMap = accountBindMap;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * There is no setter, so the constructor is the only place deviceType is assigned.
	 */
	public String getDeviceType() {
		return deviceType;
	}
	
	/**
	 * Only deviceType is derived here, from the Activity; every other field keeps its default
	 * until a setter runs.
	 */
	public InitParams(Activity activity){
		super();
		deviceType = Util.getDeviceType(activity);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getSdkChannel() {
		return sdkChannel;
	}

	/**
	 * Searches 0 to 3 for the given value. For example, 2 is stored, while 5 or -1 leave the
	 * previous value (1 by default) unchanged.
	 */
	public void setSdkChannel(int sdkChannel) {
		boolean result = false;
		for(int i = 0; i < 4; i ++){
			if(i == sdkChannel){
				result = true ;
				break;
			}
			continue;
		}
		if(result){
			this.sdkChannel = sdkChannel;
		}
	}

	public String getSmsMaxPayAmount() {
		return smsMaxPayAmount;
	}

	public void setSmsMaxPayAmount(String smsMaxPayAmount) {
		this.smsMaxPayAmount = smsMaxPayAmount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getPartnerIDs() {
		return partnerIDs;
	}

	public void setPartnerIDs(String partnerIDs) {
		this.partnerIDs = partnerIDs;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isApkappId() {
		return isApkappId;
	}

	public void setApkappId(boolean isApkappId) {
		this.isApkappId = isApkappId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	
	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getServiceCatalog() {
		return serviceCatalog;
	}

	public void setServiceCatalog(String serviceCatalog) {
		this.serviceCatalog = serviceCatalog;
	}

	public String getUrlver() {
		return urlver;
	}

	public void setUrlver(String urlver) {
		this.urlver = urlver;
	}

	public String getPayTypes() {
		return payTypes;
	}
	public void setPayTypes(String payTypes) {
		this.payTypes = payTypes;
	}

	public String getPayTypesInter() {
		return payTypesInter;
	}

	public void setPayTypesInter(String payTypesInter) {
		this.payTypesInter = payTypesInter;
	}

	/**
	 * Returns a fixed literal, which toString also writes out.
	 */
	public static String getSdkVersion(){
		return "1.7.1" ;
	}

	public WebView getWebview() {
		return webview;
	}

	public void setWebview(WebView webview) {
		this.webview = webview;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
    public ConnectionChangeReceiver getConnectionChangeReceiver() {
		return connectionChangeReceiver;
	}

	public void setConnectionChangeReceiver(ConnectionChangeReceiver connectionChangeReceiver) {
		this.connectionChangeReceiver = connectionChangeReceiver;
	}

	/**
	 * Joins each field as name=value with " ; " between entries inside braces.
	 */
	@Override
	public String toString() {
		String split_str =  " ; ";
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("userName=").append(userName).append(split_str);
		buffer.append("userID=").append(userID).append(split_str);
		buffer.append("applicationID=").append(applicationID).append(split_str);
		buffer.append("amount=").append(amount).append(split_str);
		buffer.append("productName=").append(productName).append(split_str);
		buffer.append("productDesc=").append(productDesc).append(split_str);
		buffer.append("requestId=").append(requestId).append(split_str);
		buffer.append("sign=").append(sign).append(split_str);
		buffer.append("environment=").append(environment).append(split_str);
		buffer.append("notifyUrl=").append(notifyUrl).append(split_str);
		buffer.append("partnerIDs=").append(partnerIDs).append(split_str);
		buffer.append("serviceCatalog=").append(serviceCatalog).append(split_str);
		buffer.append("urlver=").append(urlver).append(split_str);
		buffer.append("smsMaxPayAmount=").append(smsMaxPayAmount).append(split_str);
		buffer.append("deviceType=").append(deviceType).append(split_str);
		// The token itself is never written: a set token prints as ******, and an unset one prints
		// as null.
		buffer.append("accessToken=").append(accessToken == null ? "null" : "******").append(split_str);
		buffer.append("sdkVersion=").append(getSdkVersion()).append(split_str);
		// Read through the getters, so the output matches what callers see.
		buffer.append("sdkChannel=").append(getSdkChannel()).append(split_str);
		buffer.append("packageName=").append(packageName).append(split_str);
		buffer.append("isUserApkAppId=").append(isApkappId).append(split_str);
		buffer.append("canChangeAccount=").append(canChangeAccount).append(split_str);
		buffer.append("accountName=").append(accountName).append(split_str);
		buffer.append("accountId=").append(accountId).append(split_str);
		buffer.append("currency=").append(currency).append(split_str);
		buffer.append("extReserved=").append(extReserved).append(split_str);
		buffer.append("}");
		return buffer.toString();
	}

}
