/*
 * Carries the parameters of a pay request, an order or bill query and the paging of a bill listing
 * as plain mutable fields. Each field has its own getter and setter that read or store the value
 * as it is, with no checks or conversion. Unset strings and objects stay null and unset ints stay
 * 0; accesMode is the one exception and starts as "". Nested data is passed by reference:
 * bankPayEntity, extMap and serviceContent are stored and returned as the same objects. toString
 * builds a one-line summary of most fields and masks two of them.
 */
package com.huawei.cloudplus.common.bean;

import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发起支付请求所需的参数
 */
public class PayEntity {

	/**
	 * Reached through getServiceToken and setServiceToken rather than accessors named after the
	 * underscored field, so a search for the field name alone will not find its callers.
	 */
	private String service_token;
	/**
	 * orderTime and tradeTime are free-form strings with no format check here, and they are the
	 * last two entries that toString prints.
	 */
	private String orderTime;		// 订单时间
	private String tradeTime;		// 交易时间
	private String access_token;
	private String currency;
	private String nsp_svc;
	private String channel;
	private String payType;
	private String deviceID;// 手机设备ID 
	private String dicName;
	private String orderNo;// 订单号
	private String tradeNo;
	private String pkgName;// 包名
	private String account;
	/**
	 * The price is kept as text, so no parsing, rounding or range check happens in this class; a
	 * value such as "0.01" is stored and printed exactly as it was set.
	 */
	private String amount;//商品价格
	private String remark;
	private String product;// 商品名称
	private String userName;// 用户名
	private String userID;// 用户ID
	/**
	 * signType is not part of toString, so the summary alone does not show which signing method a
	 * request carried.
	 */
	private String signType;//签名方式

	
	private String queryInfo;

	/**
	 * huaweiSDKKey and clientPass are the only fields that toString masks: a non-null value prints
	 * as "******" and a null value prints as "null".
	 */
	private String huaweiSDKKey;
	private String clientPass;
	private String reservedInfor;
	private String requestID;
	private String environment;
	private String serialNo;  // 流水号
	private String productDesc;
	private String accountId;	// 帐户ID
	private String partnerIDs;
	private String serviceCatalog;
	private String applicationID;
	/**
	 * transactionId is left out of toString; only tradeNo, orderNo and serialNo identify the deal
	 * in that output.
	 */
	private String transactionId; // 交易号
	/**
	 * developSignContent and developUserSign are both printed in full by toString, unlike
	 * huaweiSDKKey and clientPass.
	 */
	private String developSignContent;
	private String developUserSign;
	private String time;			
	private String deviceType;		// 设备类型
	private String phoneNum;
	private String serverServiceName;
	
	// new channel pay
	private int sdkChannel;	// SDK 渠道
	private String returnUrl; //返回url
	private String extReserved; // 扩展参数

	// 易宝支付
	private String yeeOrAliPaySign;
	private String yeeOrAliPaySignContent;
	/**
	 * toString concatenates this object, which prints "null" when it is unset and otherwise uses
	 * BankPayEntity's own string form.
	 */
	private BankPayEntity bankPayEntity;
	private String sdkVersion;
	private String userIP;
	private String urlver;

	/**
	 * payByNoPass, merName and resource are stored only for transfer and do not appear in
	 * toString.
	 */
	private String payByNoPass;
	/**
	 * timeSpan defaults to 0 when it is never set and is left out of toString.
	 */
	private int timeSpan;
	/**
	 * aesKey is held as a plain String field and is not included in toString.
	 */
	private String aesKey;
	private String merName;
	private String resource;

	// 账单流水查询起始时间
	private String startTime;
	private String endTime;
	private int pageNo;
	private int pageSize;
	private String langType;

	/**
	 * halturl is declared below this getter, which Java allows because field order within a class
	 * does not affect access.
	 */
	public String getHalturl() {
		return halturl;
	}

	public void setHalturl(String halturl) {
		this.halturl = halturl;
	}

	private String halturl;

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * siteId is an int, so it reads 0 until setSiteId is called, and it is not printed by
	 * toString.
	 */
	private int siteId;

	/**
	 * Stays null until setExtMap is called; the getter hands back this same map, so entries a
	 * caller adds through it land in the entity.
	 */
	private HashMap<String, Object> extMap;
	
	public HashMap<String, Object> getExtMap() {
		return extMap;
	}

	public void setExtMap(HashMap<String, Object> extMap) {
		this.extMap = extMap;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getPayByNoPass() {
		return payByNoPass;
	}

	public void setPayByNoPass(String payByNoPass) {
		this.payByNoPass = payByNoPass;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getLangType() {
		return langType;
	}

	public void setLangType(String langType) {
		this.langType = langType;
	}

	public String getNsp_svc() {
		return nsp_svc;
	}

	public void setNsp_svc(String nsp_svc) {
		this.nsp_svc = nsp_svc;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getServiceToken() {
		return service_token;
	}

	/**
	 * Stores its argument into service_token, the field that getServiceToken reads.
	 */
	public void setServiceToken(String service_token) {
		this.service_token = service_token;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	
	public String getReservedInfor() {
		return reservedInfor;
	}

	public void setReservedInfor(String reservedInfor) {
		this.reservedInfor = reservedInfor;
	}

	public String getClientPass() {
		return clientPass;
	}

	public void setClientPass(String clientPass) {
		this.clientPass = clientPass;
	}
	
	public String getUserIP() {
		return userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	
	/**
	 * Returns the stored BankPayEntity itself, so changes made to the returned object are also
	 * seen through this entity.
	 */
	public BankPayEntity getBankPayEntity() {
		return bankPayEntity;
	}

	public void setBankPayEntity(BankPayEntity bankPayEntity) {
		this.bankPayEntity = bankPayEntity;
	}


	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getServerServiceName() {
		return serverServiceName;
	}

	public void setServerServiceName(String serverServiceName) {
		this.serverServiceName = serverServiceName;
	}

	

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getQueryInfo() {
		return queryInfo;
	}

	public void setQueryInfo(String queryInfo) {
		this.queryInfo = queryInfo;
	}

	public int getSdkChannel() {
		return sdkChannel;
	}

	public void setSdkChannel(int sdkChannel) {
		this.sdkChannel = sdkChannel;
	}
	
	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public String getExtReserved() {
		return extReserved;
	}

	public void setExtReserved(String extReserved) {
		this.extReserved = extReserved;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDevelopUserSign() {
		return developUserSign;
	}

	public void setDevelopUserSign(String developUserSign) {
		this.developUserSign = developUserSign;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * @return the applicationID
	 */
	public String getApplicationID() {
		return applicationID;
	}

	/**
	 * @param applicationID
	 *            the applicationID to set
	 */
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	/**
	 * @return the partnerIDs
	 */
	public String getPartnerIDs() {
		return partnerIDs;
	}

	/**
	 * @param partnerIDs
	 *            the partnerIDs to set
	 */
	public void setPartnerIDs(String partnerIDs) {
		this.partnerIDs = partnerIDs;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * @param payType
	 *            the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the tradeNo
	 */
	public String getTradeNo() {
		return tradeNo;
	}

	/**
	 * @param tradeNo
	 *            the tradeNo to set
	 */
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @return the account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	

	/**
	 * @return the deviceID
	 */
	public String getDeviceID() {
		return deviceID;
	}

	/**
	 * @param deviceID
	 *            the deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * @return the pkgName
	 */
	public String getPkgName() {
		return pkgName;
	}

	/**
	 * @param pkgName
	 *            the pkgName to set
	 */
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * @return the productDesc
	 */
	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * @param productDesc
	 *            the productDesc to set
	 */
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the serialNo
	 */
	public String getSerialNo() {
		return serialNo;
	}

	/**
	 * @param serialNo
	 *            the serialNo to set
	 */
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	
	/**
	 * @return the yeeOrAliPaySignContent
	 */
	public String getYeeOrAliPaySignContent() {
		return yeeOrAliPaySignContent;
	}

	/**
	 * @param yeeOrAliPaySignContent
	 *            the yeeOrAliPaySignContent to set
	 */
	public void setYeeOrAliPaySignContent(String yeeOrAliPaySignContent) {
		this.yeeOrAliPaySignContent = yeeOrAliPaySignContent;
	}

	/**
	 * @return the yeeOrAliPaySign
	 */
	public String getYeeOrAliPaySign() {
		return yeeOrAliPaySign;
	}

	/**
	 * @param yeeOrAliPaySign
	 *            the yeeOrAliPaySign to set
	 */
	public void setYeeOrAliPaySign(String yeeOrAliPaySign) {
		this.yeeOrAliPaySign = yeeOrAliPaySign;
	}

	/**
	 * @return the developSignContent
	 */
	public String getDevelopSignContent() {
		return developSignContent;
	}

	/**
	 * @param developSignContent
	 *            the developSignContent to set
	 */
	public void setDevelopSignContent(String developSignContent) {
		this.developSignContent = developSignContent;
	}

	/**
	 * @return the huaweiSDKKey
	 */
	public String getHuaweiSDKKey() {
		return huaweiSDKKey;
	}

	/**
	 * @param huaweiSDKKey
	 *            the huaweiSDKKey to set
	 */
	public void setHuaweiSDKKey(String huaweiSDKKey) {
		this.huaweiSDKKey = huaweiSDKKey;
	}

	/**
	 * @return the requestID
	 */
	public String getRequestID() {
		return requestID;
	}

	/**
	 * @param requestID
	 *            the requestID to set
	 */
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @param environment
	 *            the environment to set
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * @return the accountId
	 */
	public String getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId
	 *            the accountId to set
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Returns the stored JSONObject itself, so a put on the returned value changes the content
	 * this entity carries; it is null until set.
	 */
	public JSONObject getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(JSONObject serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public String getAesKey() {
		return aesKey;
	}

	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}

	/**
	 * Reads accesMode, which starts as "" rather than null, so callers get "" before any call to
	 * setAccessMode; passing null to the setter makes later reads return null.
	 */
	public String getAccessMode() {
		return accesMode;
	}

	public void setAccessMode(String Mode) {
		this.accesMode = Mode;
	}

	/**
	 * Getter and setter for customerNumber, despite the shorter method name; neither is printed by
	 * toString.
	 */
	public String getcustomNum() {
		return customerNumber;
	}

	public void setcustomNum(String strCustomNum) {
		this.customerNumber = strCustomNum;
	}
	
	/**
	 * Getter and setter for webUrl, which is not included in toString.
	 */
	public String getweburl() {
		return webUrl;
	}
	
	public void setweburl(String strurl) {
		this.webUrl = strurl;
	}

	/**
	 * The only field with an explicit initial value, so getAccessMode returns "" on a new entity
	 * where other string getters return null.
	 */
	private String accesMode = "";
	private String customerNumber;
	private String webUrl;
	private JSONObject serviceContent;
	
	/**
	 * Lists fields in a fixed hand-written order. Among others, access_token, service_token,
	 * currency, nsp_svc, signType, aesKey, extMap, serviceContent, startTime and endTime are left
	 * out, and a new field is printed only if it is added to this concatenation by hand.
	 */
	@Override
	public String toString() {
		// The two ternaries choose "null" for an unset key or password and "******" for any set
		// value, including an empty string.
		return "PayEntity [serverServiceName=" + serverServiceName
				+ ", environment=" + environment + ", queryInfo=" + queryInfo
				+ ", huaweiSDKKey=" + (huaweiSDKKey == null ? "null" : "******") + ", userName=" + userName
				+ ", userID=" + userID + ", applicationID=" + applicationID
				+ ", partnerIDs=" + partnerIDs + ", channel=" + channel
				+ ", payType=" + payType + ", orderNo=" + orderNo
				+ ", tradeNo=" + tradeNo + ", amount=" + amount 
				+ ", account=" + account + ", deviceID=" + deviceID
				+ ", pkgName=" + pkgName + ", product=" + product
				+ ", productDesc=" + productDesc + ", remark=" + remark
				+ ", serialNo=" + serialNo + ", yeeOrAliPaySignContent="
				+ yeeOrAliPaySignContent + ", yeeOrAliPaySign="
				+ yeeOrAliPaySign + ", developSignContent="
				+ developSignContent + ", requestID=" + requestID
				+ ", accountId=" + accountId + ", developUserSign="
				+ developUserSign + ", time=" + time + ", sdkChannel="
				+ sdkChannel + ", returnUrl=" + returnUrl + ", serviceCatalog="
				+ serviceCatalog + ", urlver=" + urlver + ", deviceType=" + deviceType + ", phoneNum=" + phoneNum 
				+ ", bankPayEntity=" + bankPayEntity + ", sdkVersion=" + sdkVersion + ", userIP=" + userIP + ", clientPass=" + (clientPass == null ? "null" : "******") + ", reservedInfor=" + reservedInfor +", orderTime=" + orderTime +  ", tradeTime=" + tradeTime +"]";
	}
}
