/*
 * Carries a merchant's payment request as a serializable object filled through setters: account,
 * order, amount, product, signing and page settings. Most setters store their argument as given,
 * and only setSdkChannel filters, accepting nothing outside 0 to 3. Defaults come from the field
 * initializers: sdkChannel 1, serviceCatalog "1", pageStyle DEFAULT_PAGE and a fresh TempState.
 * deviceType is read from PayUtils.getDeviceModel() when the object is constructed. The SDK
 * version is a class constant, and toString builds a log string in which the access token is
 * masked.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 支付请求的封装实体类
 */
@SuppressWarnings("rawtypes")
public final class PayRequest implements Serializable {
    
	
	/**
     * 客户端获取的accessToken
     */
    private String accessToken;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 华为帐号id
     */
    private String accountId;

    /**
     * 华为帐号Name
     */
    private String accountName;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 应用ID
     */
    private String applicationId;

    /**
     * 分区ID
     */
    private String partnerIds;

    /**
     * 金额
     */
    private String amount;

    /**
     * 商户订单号
     */
    private String orderNo;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品描述
     */
    private String productDesc;
    
    /**
     * 请求ID
     */
    private String requestId;
    
    /**
     * 签名
     */
	private String sign;
	
	/**
	 * 环境
	 */
	private String environment;
	
	/**
     * 服务器通知URL
     */
    private String notifyUrl;
	
    /**
     * 交易流水号
     */
    private String tradeNo;
    
    /**
     * 支付接口类型
     */
    private int sdkChannel = 1;
    
    /**
     * 是否使用apk的应用ID
     */
    private boolean userApkAppId = false;

    /**
     * 应用的包名
     */
    private String packageName;
    
    /**
     * 扩展保留字段
     */
    private String extReserved;
    
    /**
     * 请求来源信息
     */
    private String callerInfo;
    
    /**
     * 币种
     */
    private String currency;
    
    /**
     * 参数信息
     */
    private HashMap params;
    
    /**
     * 业务配置信息
     */
    private AccountInfo bizInfo;
    
    /**
     *上报提交信息
     */
    private ReportEntity submitParams;
    
    /**
     * 服务目录
     */
    private String serviceCatalog = "1";
    
    /**
     * url版本
     */
    private String urlver;
    
    /**
     *设备型号
     */
    private String deviceType = PayUtils.getDeviceModel();
    
    /**
     * The same for every request. getSdkVersion returns it, and toString prints it under the label
     * sdkVersion.
     */
    private static final String SDK_VERSION = "2.0.0";
    
    /**
     * 请求类型
     */
    private int requestType;
    /**
     * 返回URL
     */
    private String returnUrl;
    
    /**
     * 签名类型
     */
    private String signType;
    
    
    public static void init() {}
    
    /**
     * 获取sdk的版本号
     */
    public static String getSdkVersion() {
    	return SDK_VERSION;
    }
    
    /**
     * 页面展示类型
     */
    public PageType pageStyle = PageType.DEFAULT_PAGE;
    
    /**
     * 查询请求的相关信息
     */
    public SystemInfo queryInfo;
    
    /**
     * 支付方式Key
     */
    public PayType payType;
    
    /**
     * SDK配置信息
     */ 
    public TempState sdkConfig = new TempState();
    
    /**
     * 客户端是否支持更换帐号
     */
    private boolean canChangeAccount = false;
    
    /**
     * 短信最大支付额度
     */
    private String smsMaxPayAmount;
    
    private boolean smsEnabled = false;
    
    
    
	public final String getEnvironment() {
		return environment;
	}
    
    
	public final String getNotifyUrl() {
		return notifyUrl;
	}
	
    
	/**
	 * Returns "1" until setServiceCatalog is called. setServiceCatalog(null) makes it null.
	 */
	public final String getServiceCatalog() {
		return serviceCatalog;
	}

	public final String getUrlver() {
		return urlver;
	}
    
	
	public final String getReturnUrl() {
		return returnUrl;
	}
    
	public final String getSignType() {
		return signType;
	}
	
	/**
	 * 获取商户订单号
	 * 
	 * @return 商户订单号
	 */
	public final String getOrderNo() {
		return orderNo;
	}
	/**
	 * 设置请求类型
	 * 
	 * @param requestType 请求类型
	 */
	public final void setRequestType(int requestType) {
		// Stored without a range check and not printed by toString.
		this.requestType = requestType;
	}
	/**
	 * 设置业务配置信息
	 * 
	 * @param bizInfo 业务配置信息
	 */
	public final void setBizInfo(AccountInfo bizInfo) {
		// Stored as a reference. Neither this nor submitParams is printed by toString.
		this.bizInfo = bizInfo;
	}
	/**
	 * 设置支付的提交参数信息
	 * 
	 * @param submitParams 提交参数信息
	 */
	public final void setSubmitParams(ReportEntity submitParams) {
		this.submitParams = submitParams;
	}
	/**
	 * 设置商户的订单号
	 * 
	 * @param orderNo 订单号
	 */
	public final void setOrderNo(String orderNo) {
		// Not printed by toString, so orderNo, like tradeNo, does not appear in the log line built
		// here.
		this.orderNo = orderNo;
	}
	/**
	 * 设置参数信息
	 * 
	 * @param params 参数信息
	 */
	public final void setParams(HashMap params) {
		// Keeps the caller's raw map itself, so later changes to that map show through getParams.
		this.params = params;
	}
	
	/**
	 * Only stored here and printed by toString under the label isUserApkAppId. No getter is
	 * declared in this class.
	 */
	public final void setUserApkAppId(boolean userApkAppId) {
		this.userApkAppId = userApkAppId;
	}
	/**
	 * 获取支付的请求类型
	 * 
	 * @return 请求类型
	 */
	public final int getRequestType() {
		return requestType;
	}
	/**
	 * 设置支付接口类型，只接受0到3，其他值忽略
	 * 
	 * @param sdkChannel 支付接口类型
	 */
	public final void setSdkChannel(int sdkChannel) {
		// The loop tests whether sdkChannel equals 0, 1, 2 or 3. Example: setSdkChannel(3) stores
		// 3, and a following setSdkChannel(7) or setSdkChannel(-1) leaves flag false, so the field
		// stays 3.
		boolean flag = false;
		for(int i = 0;i < 4;i++) {
		    if (i == sdkChannel) {
		    	flag = true;
		    	break;
		    }
		}
		// Out-of-range input is dropped silently. No exception or return value tells the caller
		// that it was ignored.
		if(flag) {
			this.sdkChannel = sdkChannel;
		}
	}

	/**
	 * 设置币种
	 * 
	 * @param currency 币种
	 */
	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * 获取币种
	 * 
	 * @return 币种
	 */
	public final String getCurrency() {
		return currency;
	}

	/**
	 * 获取参数信息
     * 
     * @return 参数信息
     */
    public final HashMap getParams() {
        return params;
    }
    
    /**
     * 获取业务配置信息
     * 
     * @return 业务配置信息
     */
    public final AccountInfo getBizInfo() {
        return bizInfo;
    }
    
    
    /**
     * 获取上报提交信息
     * 
     * @return 上报提交信息
     */
    public final ReportEntity getSubmitParams() {
       return submitParams;
    }
    

    /**
     * 设置应用的包名
     * 
     * @param packageName 包名
     */
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
	
	
    /**
     * 获取扩展保留字段
     * 
     * @return 扩展保留字段
     */
    public final String getExtReserved() {
        return extReserved;
    }

    
    /**
     * 设置扩展保留字段
     * 
     * @param extReserved 扩展保留字段
     */
    public final void setExtReserved(String extReserved) {
        this.extReserved = extReserved;
    }
    
 	
	/**
	 * 设置请求来源
	 * 
	 * @param callerInfo 请求来源
	 */
	public final void setCallerInfo(String callerInfo) {
		// Stored for getCallerInfo only. toString leaves it out.
		this.callerInfo = callerInfo;
	}

	/**
	 * 获取请求来源
	 * 
	 * @return 请求来源
	 */
	public final String getCallerInfo() {
		return callerInfo;
	}

	public final void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public final boolean isCanChangeAccount() {
		return canChangeAccount;
	}

	/**
	 * 设置accessToken
	 * 
	 * @param accessToken accessToken
	 */
	public final void setAccessToken(String accessToken) {
		// toString never prints the token itself. It shows ****** when the token is set and null
		// when it is not, so a log still tells whether a token was present.
		this.accessToken = accessToken;
	}

	/**
	 * 设置accountName
	 * 
	 * @param accountName accountName
	 */
	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * 设置accountId
	 * 
	 * @param accountId accountId
	 */
	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * 获取交易流水号
	 * 
	 * @return 交易流水号
	 */
	public final String getTradeNo() {
		return tradeNo;
	}

	/**
	 * 获取包名
	 * 
	 * @return 包名
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * 获取accessToken
	 * 
	 * @return accessToken
	 */
	public final String getAccessToken() {
		return accessToken;
	}
	/**
	 * 设置请求ID
	 * 
	 * @param requestId 请求ID
	 */
	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	/**
	 * 获取accountName
	 * 
	 * @return accountName
	 */
	public final String getAccountName() {
		return accountName;
	}

	/**
	 * 设置短信支付的最大额度
     * 
	 * @param smsMaxPayAmount 短信支付最大额度
	 */
	public final void setSmsMaxPayAmount(String smsMaxPayAmount) {
		// Amount kept as text with no check. No getter is declared, and toString prints it under
		// the label smsMaxPayAmount.
		this.smsMaxPayAmount = smsMaxPayAmount;
	}

	/**
	 * 获取accountId
	 * 
	 * @return accountId
	 */
	public final String getAccountId() {
		return accountId;
	}
    
	/**
	 * 设置商品名称
	 * 
	 * @param productName 商品名称
	 */
	public final void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 设置商品描述
	 * 
	 * @param productDesc 商品描述
	 */
	public final void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	/**
	 * 设置用户名称
	 * 
	 * @param userName 用户名称
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId 用户ID
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * 获取设备类型
	 * 
	 * @return 设备类型
	 */
	public final String getDeviceType() {
		// No setter is declared. The value is whatever PayUtils.getDeviceModel() returned when
		// this request was constructed.
		return deviceType;
	}
    
	/**
     * 设置应用id
	 * 
	 * @param applicationId 应用id
	 */
	public final void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * 
	 * 获取requestId
	 * 
	 * @return requestId
	 */
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * 设置分区ID
	 * 
	 * @param partnerIds 分区ID
	 */
	public final void setPartnerIds(String partnerIds) {
		this.partnerIds = partnerIds;
	}
    
	/**
	 * 获取支付接口的类型
	 * 
	 * @return 支付接口的类型
	 */
	public final int getSdkChannel() {
		// Stays within 0 to 3 through this class's methods, because it starts at 1 and
		// setSdkChannel rejects anything else.
		return sdkChannel;
	}
    
	/**
	 * 设置金额
	 * 
	 * @param amount 金额
	 */
	public final void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取商品名称
	 * 
	 * @return 商品名称
	 */
	public final String getProductName() {
		return productName;
	}
    
	/**
	 * 设置签名
	 * 
	 * @param sign 签名
	 */
	public final void setSign(String sign) {
		// Unlike the access token, sign is printed in full by toString.
		this.sign = sign;
	}

	/**
	 * 获取商品描述
	 * 
	 * @return 商品描述
	 */
	public final String getProductDesc() {
		return productDesc;
	}
    
	/**
	 * 设置环境
	 * 
	 * @param environment 环境
	 */
	public final void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * Entries are separated by " ; ", including one after the last entry before the closing brace,
	 * and nulls print as null. Example: a fresh request with only its amount set to "1.00" prints
	 * amount=1.00, along with sdkChannel=1 and serviceCatalog=1 from the defaults.
	 */
	@Override
    public final String toString() {
        StringBuffer bf = new StringBuffer("{");
        bf.append("userName=").append(userName).append(" ; ");
        bf.append("userID=").append(userId).append(" ; ");
        bf.append("applicationID=").append(applicationId).append(" ; ");
        bf.append("amount=").append(amount).append(" ; ");
        bf.append("productName=").append(productName).append(" ; ");
        bf.append("productDesc=").append(productDesc).append(" ; ");
        bf.append("requestId=").append(requestId).append(" ; ");
        bf.append("sign=").append(sign).append(" ; ");
        bf.append("environment=").append(environment).append(" ; ");
        bf.append("notifyUrl=").append(notifyUrl).append(" ; ");
        bf.append("partnerIDs=").append(partnerIds).append(" ; ");
        bf.append("serviceCatalog=").append(serviceCatalog).append(" ; ");
        bf.append("urlver=").append(urlver).append(" ; ");
        bf.append("smsMaxPayAmount=").append(smsMaxPayAmount).append(" ; ");
        bf.append("deviceType=").append(deviceType).append(" ; ");
        // A missing token prints as null and any present token prints as ******, including an
        // empty string.
        bf.append("accessToken=").append(accessToken == null ? "null" : "******").append(" ; ");
        bf.append("sdkVersion=").append(SDK_VERSION).append(" ; ");
        bf.append("sdkChannel=").append(sdkChannel).append(" ; ");
        bf.append("packageName=").append(packageName).append(" ; ");
        bf.append("isUserApkAppId=").append(userApkAppId).append(" ; ");
        bf.append("canChangeAccount=").append(canChangeAccount).append(" ; ");
        bf.append("accountName=").append(accountName).append(" ; ");
        bf.append("accountId=").append(accountId).append(" ; ");
        bf.append("currency=").append(currency).append(" ; ");
        bf.append("extReserved=").append(extReserved).append(" ; ");
        bf.append("}");
        return bf.toString();
    }




	
	/**
	 * 获取用户名称
	 * 
	 * @return 用户名称
	 */
	public final String getUserName() {
		return userName;
	}
    
	/**
	 * 设置服务器通知Url
	 * 
	 * @param notifyUrl 服务器通知Url
	 */
	public final void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID
	 */
	public final String getUserId() {
		return userId;
	}
    
	/**
	 * 设置服务目录
	 * 
	 * @param serviceCatalog 服务目录
	 */
	public final void setServiceCatalog(String serviceCatalog) {
		this.serviceCatalog = serviceCatalog;
	}

	/**
     * 获取应用id
	 * 
	 * @return 应用id
	 */
	public final String getApplicationId() {
		return applicationId;
	}
    
	/**
	 * 设置url版本
	 * 
	 * @param urlver url版本
	 */
	public final void setUrlver(String urlver) {
		this.urlver = urlver;
	}

	/**
	 * 获取分区ID
	 * 
	 * @return 分区ID
	 */
	public final String getPartnerIds() {
		return partnerIds;
	}

	/**
	 * 设置返回URL
	 * 
	 * @param returnUrl 返回URL
	 */
	public final void setReturnUrl(String returnUrl) {
		// The return URL is not included in toString.
		this.returnUrl = returnUrl;
	}
	
	/**
	 * 获取金额
	 * 
	 * @return 金额
	 */
	public final String getAmount() {
		return amount;
	}
    
	/**
	 * 设置签名类型
	 * 
	 * @param signType 签名类型
	 */
	public final void setSignType(String signType) {
		this.signType = signType;
	}

	
	/**
	 * 获取签名
	 * 
	 * @return 签名
	 */
	public final String getSign() {
		return sign;
	}
	

	
}
