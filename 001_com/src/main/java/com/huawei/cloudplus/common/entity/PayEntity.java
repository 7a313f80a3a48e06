/*
 * Holds the parameters of one payment as a mutable set of fields, most of them strings, filled
 * through setters and read back through getters. Each setter stores its argument as given, and
 * each getter returns the stored value, with no checks, conversions or copies. Arrays, maps and
 * JSON objects therefore stay shared with whoever passed them in. The members are not grouped by
 * field, so a getter and its setter can sit far apart. toString builds one log line and masks five
 * of the fields.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付解析实体类
 */
public final class PayEntity {

    /**
     * 服务名称
     */
    private String serverServiceName;

    /**
     * 环境
     */
    private String environment;

    /**
     * 查询信息
     */
    private String queryInfo;

    /**
     * 服务器通知地址
     */
    private String notifyUrl;

    /**
     * 华为支付的key
     */
    private String huaweiSDKKey;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 应用id
     */
    private String applicationId;

    /**
     * 分区ID
     */
    private String partnerIds;

    /**
     * 渠道号
     */
    private String channel;

    /**
     * 支付类型
     */
    private String payType;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 交易流水号
     */
    private String tradeNo;

    /**
     * 商品价格
     */
    private String amount;

    /**
     * 用户编号
     */
    private String account;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 包名
     */
    private String pkgName;

    /**
     * 商品名称
     */
    private String product;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 备注
     */
    private String remark;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * 签名内容
     */
    private String yeeOrAliPaySignContent;

    /**
     * 签名
     */
    private String yeeOrAliPaySign;

    /**
     * 开发者的签名内容
     */
    private String developSignContent;

    /**
     * 请求ID
     */
    private String requestId;

    /**
     * 华为帐号id
     */
    private String accountId;

    /**
     * 开发者用户登录签名
     */
    private String developUserSign;

    /**
     * 时间
     */
    private String time;

    /**
     * 支付接口类型
     */
    private int sdkChannel;

    /**
     * 返回地址
     */
    private String returnUrl;

    /**
     * 服务目录
     */
    private String serviceCatalog;

    /**
     * url版本
     */
    private String urlver;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 手机号码
     */
    private String phoneNum;

    /**
     * 银行支付实体
     */
    private BankPayEntity bankPayEntity;

    /**
     * sdk版本
     */
    private String sdkVersion;

    /**
     * 用户IP
     */
    private String userIp;

    /**
     * 认证访问key
     */
    private String clientPass;

    /**
     * 预留字段
     */
    private String reservedInfo;

    /**
     * 订单时间
     */
    private String orderTime;

    /**
     * 交易时间
     */
    private String tradeTime;

    private String sign;

    private String extCode;

    /**
     * Starts as an empty string rather than null, so getExtReserved returns "" until
     * setExtReserved is called. Calling setExtReserved(null) still stores null.
     */
    private String extReserved = "";

    private String sigTime;

    private String signKey;

    private String tradeKey;

    private String sessionId;

    /**
     * setOptions keeps the caller's own array object and getOptions hands back that same object,
     * so later writes to the array show through either side.
     */
    private String[] options;

    /**
     * The int fields state, retryCount, payMethod and sdkType start at 0 until they are set. A
     * stored 0 cannot be told apart from one that was never set.
     */
    private int state;

    private int retryCount;

    private String authCode;

    private String returnMsg;

    private String callbackUrl;

    private String extInfo;

    private int payMethod;

    private String extSign;

    private String extInfoJson;

    /**
     * Raw HashMap with no type arguments. Keys and values are whatever the caller put in, and
     * reading them needs casts.
     */
    private HashMap extraParams;

    private int sdkType;

    private String tradeType;

    private String payCardType;

    private String payCardType2;

    private String userAgent;

    private String deviceSn;

    private String cpSign;

    private String subMerchantId;

    private String appVersion;

    /**
     * Holds the same JSONObject instance that was passed to setExtJson, so edits made through
     * either reference affect the other.
     */
    private JSONObject extJson;

    private String signedData;

    private String clientIp;
    private String notifyData;
    private String notifySign;
    private String orderCode;
    private String payMode;
    private String code;
    private String pkgSign;
    private String appId;

    /**
     * Returns the bank payment object as stored, or null if setBankPayEntity was never called. No
     * copy is made.
     */
    public final BankPayEntity getBankPayEntity() {
        return bankPayEntity;
    }

    public final void setQueryInfo(String queryInfo) {
        this.queryInfo = queryInfo;
    }

    public final String getPhoneNum() {
        return phoneNum;
    }

    public final void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public final String getServerServiceName() {
        return serverServiceName;
    }

    public final void setExtCode(String extCode) {
        this.extCode = extCode;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public final String getQueryInfo() {
        return queryInfo;
    }

    public final void setUrlver(String urlver) {
        this.urlver = urlver;
    }

    /**
     * Returns 0 until setSdkChannel is called, because the int field has no initializer.
     */
    public final int getSdkChannel() {
        return sdkChannel;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getReturnUrl() {
        return returnUrl;
    }

    /**
     * toString prints this value only as ******, while developSignContent is printed in full.
     */
    public final void setDevelopUserSign(String developUserSign) {
        this.developUserSign = developUserSign;
    }

    public final String getExtCode() {
        return extCode;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getServiceCatalog() {
        return serviceCatalog;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUrlver() {
        return urlver;
    }

    public final void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public final String getTime() {
        return time;
    }

    public final void setPartnerIds(String partnerIds) {
        this.partnerIds = partnerIds;
    }

    public final String getDevelopUserSign() {
        return developUserSign;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setPayType(String payType) {
        this.payType = payType;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getApplicationId() {
        return applicationId;
    }

    /**
     * tradeNo, orderNo and orderCode are three independent fields. Setting one of them does not
     * fill the others.
     */
    public final void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public final String getPartnerIds() {
        return partnerIds;
    }

    /**
     * The amount is kept as text, not as a number. No parsing or format check happens here, so
     * values such as "" or "abc" are stored as well.
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getPayType() {
        return payType;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final String getTradeNo() {
        return tradeNo;
    }

    public final void setProduct(String product) {
        this.product = product;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public final String getAccount() {
        return account;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setYeeOrAliPaySignContent(String yeeOrAliPaySignContent) {
        this.yeeOrAliPaySignContent = yeeOrAliPaySignContent;
    }

    public final String getPkgName() {
        return pkgName;
    }

    /**
     * toString prints ****** for this signature, while the matching content set through
     * setYeeOrAliPaySignContent is printed in full.
     */
    public final void setYeeOrAliPaySign(String yeeOrAliPaySign) {
        this.yeeOrAliPaySign = yeeOrAliPaySign;
    }

    public final String getProduct() {
        return product;
    }

    public final void setDevelopSignContent(String developSignContent) {
        this.developSignContent = developSignContent;
    }

    public final String getProductDesc() {
        return productDesc;
    }

    /**
     * The key stored here is printed by toString only as ******, whatever its value.
     */
    public final void setHuaweiSDKKey(String huaweiSDKKey) {
        this.huaweiSDKKey = huaweiSDKKey;
    }

    public final String getDeviceSn() {
        return deviceSn;
    }

    public final void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    /**
     * Keeps the reference itself. toString prints it through its own toString, or as null.
     */
    public final void setBankPayEntity(BankPayEntity bankPayEntity) {
        this.bankPayEntity = bankPayEntity;
    }

    public final void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * Keeps the caller's map itself, so later puts on that map are seen through getExtraParams.
     */
    public final void setExtraParams(HashMap extraParams) {
        this.extraParams = extraParams;
    }

    public final void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
    }

    public final void setOptions(String[] options) {
        this.options = options;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getSerialNo() {
        return serialNo;
    }

    public final void setEnvironment(String environment) {
        this.environment = environment;
    }

    public final String getYeeOrAliPaySignContent() {
        return yeeOrAliPaySignContent;
    }

    /**
     * accountId, userId and account are three separate fields. This setter changes only accountId.
     */
    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getYeeOrAliPaySign() {
        return yeeOrAliPaySign;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getDevelopSignContent() {
        return developSignContent;
    }

    public final void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setExtSign(String extSign) {
        this.extSign = extSign;
    }

    public final String getEnvironment() {
        return environment;
    }

    public final void setExtReserved(String extReserved) {
        this.extReserved = extReserved;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setPayCardType(String payCardType) {
        this.payCardType = payCardType;
    }

    /**
     * Returns null until setExtJson is called.
     */
    public final JSONObject getExtJson() {
        return extJson;
    }

    public final String getSignedData() {
        return signedData;
    }

    public final int getPayMethod() {
        return payMethod;
    }

    public final String getExtSign() {
        return extSign;
    }

    /**
     * Returns "" rather than null when setExtReserved was never called.
     */
    public final String getExtReserved() {
        return extReserved;
    }

    public final String getTradeType() {
        return tradeType;
    }

    public final String getPayCardType() {
        return payCardType;
    }

    public final String getSubMerchantId() {
        return subMerchantId;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public final String getCpSign() {
        return cpSign;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setPayCardType2(String payCardType2) {
        this.payCardType2 = payCardType2;
    }

    public final String getPayCardType2() {
        return payCardType2;
    }

    /**
     * Stores any int, including negative values. Compare PayRequest.setSdkChannel, which ignores
     * values outside 0 to 3.
     */
    public final void setSdkChannel(int sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public final void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public final String getExtInfo() {
        return extInfo;
    }

    public final void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public final void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Returns the stored array object itself, or null if none was set.
     */
    public final String[] getOptions() {
        return options;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public final int getSdkType() {
        return sdkType;
    }

    public final void setExtInfoJson(String extInfoJson) {
        this.extInfoJson = extInfoJson;
    }

    /**
     * Returns null when no map was set, so callers must check before reading from it.
     */
    public final HashMap getExtraParams() {
        return extraParams;
    }

    public final void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public final String getCallbackUrl() {
        return callbackUrl;
    }

    public final void setTradeKey(String tradeKey) {
        this.tradeKey = tradeKey;
    }

    public final String getExtInfoJson() {
        return extInfoJson;
    }

    public final void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public final String getReturnMsg() {
        return returnMsg;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getTradeKey() {
        return tradeKey;
    }

    public final void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public final String getNotifyUrl() {
        return notifyUrl;
    }

    public final void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSigTime(String sigTime) {
        this.sigTime = sigTime;
    }

    /**
     * Returns 0 both when the state was never set and when it was set to 0.
     */
    public final int getState() {
        return state;
    }

    public final void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * Plain stored count. Nothing in this class increments it or caps it, so a caller that retries
     * has to call setRetryCount itself.
     */
    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Kept apart from yeeOrAliPaySign, developUserSign, extSign and cpSign. Each signature has its
     * own field and accessor pair, and setting one leaves the others unchanged.
     */
    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getAuthCode() {
        return authCode;
    }

    /**
     * Times are kept as strings with no format check. toString prints orderTime and tradeTime
     * exactly as they were given.
     */
    public final void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public final String getClientIp() {
        return clientIp;
    }

    public final void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public final String getSigTime() {
        return sigTime;
    }

    public final void setReservedInfo(String reservedInfo) {
        this.reservedInfo = reservedInfo;
    }

    public final String getSignKey() {
        return signKey;
    }

    /**
     * Stored as given. toString prints ****** in its place whatever the value, even when it is
     * null.
     */
    public final void setClientPass(String clientPass) {
        this.clientPass = clientPass;
    }

    public final String getSign() {
        return sign;
    }

    public final void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public final String getReservedInfo() {
        return reservedInfo;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final String getClientPass() {
        return clientPass;
    }

    /**
     * Stored as given. Only toString replaces it, with ******.
     */
    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public final String getUserIp() {
        return userIp;
    }

    public final void setServerServiceName(String serverServiceName) {
        this.serverServiceName = serverServiceName;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final String getNotifyData() {
        return notifyData;
    }

    /**
     * notifyData and notifySign are stored separately, and nothing in this class checks one
     * against the other.
     */
    public final void setNotifyData(String notifyData) {
        this.notifyData = notifyData;
    }

    public final String getNotifySign() {
        return notifySign;
    }

    public final void setNotifySign(String notifySign) {
        this.notifySign = notifySign;
    }

    public final String getOrderCode() {
        return orderCode;
    }

    /**
     * orderCode is a field of its own, distinct from orderNo and tradeNo.
     */
    public final void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public final String getPayMode() {
        return payMode;
    }

    public final void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getPkgSign() {
        return pkgSign;
    }

    public final void setPkgSign(String pkgSign) {
        this.pkgSign = pkgSign;
    }

    public final String getAppId() {
        return appId;
    }

    /**
     * appId and applicationId are two distinct fields with separate accessors. Setting one leaves
     * the other as it was.
     */
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Some printed labels differ from the field names: userId appears as userID, deviceId as
     * deviceID, userIp as userIP and reservedInfo as reservedInfor. applicationId, partnerIds and
     * requestId appear as applicationID, partnerIDs and requestID.
     */
    @Override
    public final String toString() {
        // Fields declared after tradeTime, from sign through clientIp, are not printed, and
        // neither is notifyUrl. Nulls print as the text null; the SDK key, the two signatures, the
        // phone number and the client password print as ******.
        return "PayEntity [serverServiceName=" + serverServiceName + ", environment=" + environment + ", queryInfo="
                + queryInfo + ", huaweiSDKKey=******" + ", userName=" + userName + ", userID=" + userId
                + ", applicationID=" + applicationId + ", partnerIDs=" + partnerIds + ", channel=" + channel
                + ", payType=" + payType + ", orderNo=" + orderNo + ", tradeNo=" + tradeNo + ", amount=" + amount
                + ", account=" + account + ", deviceID=" + deviceId + ", pkgName=" + pkgName + ", product=" + product
                + ", productDesc=" + productDesc + ", remark=" + remark + ", serialNo=" + serialNo
                + ", yeeOrAliPaySignContent=" + yeeOrAliPaySignContent + ", yeeOrAliPaySign=******"
                + ", developSignContent=" + developSignContent + ", requestID=" + requestId + ", accountId="
                + accountId + ", developUserSign=******" + ", time=" + time + ", sdkChannel=" + sdkChannel
                + ", returnUrl=" + returnUrl + ", serviceCatalog=" + serviceCatalog + ", urlver=" + urlver
                + ", deviceType=" + deviceType + ", phoneNum=******" + ", bankPayEntity=" + bankPayEntity
                + ", sdkVersion=" + sdkVersion + ", userIP=" + userIp + ", clientPass=******"
                + ", reservedInfor=" + reservedInfo + ", orderTime=" + orderTime + ", tradeTime=" + tradeTime + "]";
    }
}
