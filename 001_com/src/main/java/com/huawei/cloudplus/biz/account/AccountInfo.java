/*
 * Serializable holder for account and balance data, attached to a PayRequest as its biz info.
 * Login fills name, id and service token, the token exchange adds the access token, and the user
 * info query refreshes name and id. toString masks the password and both tokens so an instance can
 * be written to logs.
 */
package com.huawei.cloudplus.biz.account;

import com.huawei.cloudplus.common.entity.SecurityObj;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 账号信息
 */
@SuppressWarnings("serial")
public final class AccountInfo implements Serializable {

	private String clientPass;

	private String accountName;
	private int webPort;
	private String accountId;
	private String serviceToken;
	private String deviceId;
	private String deviceType;
	/**
	 * -1 marks a balance not yet known; getBalance returns it as stored, so callers must treat -1
	 * as unset rather than as a real amount.
	 */
	private long balance = -1;

	private String tipBalance;
	private String tipZero;
	/**
	 * Same -1 convention as balance: a count of -1 means not loaded yet.
	 */
	private long totalOrders = -1;

	private SecurityObj securityObj;
	/**
	 * Both arrays are stored and returned by reference, so changes through either side are shared
	 * with the caller.
	 */
	private String[] rchSrvCts;
	private String[] nonRchSrvCts;

	/**
	 * Raw HashMap kept by reference; toString prints its entries through HashMap.toString.
	 */
	private HashMap payLimits;
	private String accessToken; // serviceToken换取的accessToken
	private String content; // biz content sent with the Alipay paySign request

	public SecurityObj getSecurityObj() {
		return securityObj;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setSecurityObj(SecurityObj securityObj) {
		this.securityObj = securityObj;
	}

	public void setTipBalance(String tipBalance) {
		this.tipBalance = tipBalance;
	}

	public void setPayLimits(HashMap payLimits) {
		this.payLimits = payLimits;
	}

	public HashMap getPayLimits() {
		return payLimits;
	}

	public void setRchSrvCts(String[] rchSrvCts) {
		this.rchSrvCts = rchSrvCts;
	}

	public String getTipBalance() {
		return tipBalance;
	}

	public void setTotalOrders(long totalOrders) {
		this.totalOrders = totalOrders;
	}

	public void setTipZero(String tipZero) {
		this.tipZero = tipZero;
	}

	public void setNonRchSrvCts(String[] nonRchSrvCts) {
		this.nonRchSrvCts = nonRchSrvCts;
	}

	public String getTipZero() {
		return tipZero;
	}

	public void setServiceToken(String serviceToken) {
		this.serviceToken = serviceToken;
	}

	public String getServiceToken() {
		return serviceToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getContent() {
		return content;
	}

	public void setClientPass(String clientPass) {
		this.clientPass = clientPass;
	}

	/**
	 * 
	 * @return 默认-1
	 */
	public long getBalance() {
		return balance;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getClientPass() {
		return clientPass;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountId() {
		return accountId;
	}

	/**
	 * 
	 * @return 默认 -1
	 */
	public long getTotalOrders() {
		return totalOrders;
	}

	public String[] getRchSrvCts() {
		return rchSrvCts;
	}

	public String[] getNonRchSrvCts() {
		return nonRchSrvCts;
	}

	/**
	 * Only clientPass, serviceToken and accessToken pass through mask; name, id, balance and the
	 * other fields print as stored, and null arrays print as "null" via Arrays.toString.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("AccountInfo [clientPass=").append(mask(clientPass)).append(", AccountName=").append(accountName)
				.append(", webPort=").append(webPort).append(", accountId=").append(accountId)
				.append(", serviceToken=").append(mask(serviceToken)).append(", deviceID=").append(deviceId)
				.append(", deviceType=").append(deviceType).append(", balance=").append(balance)
				.append(", tipBalance=").append(tipBalance).append(", tipZero=").append(tipZero)
				.append(", totalOrders=").append(totalOrders).append(", securityObj=").append(securityObj)
				.append(", rchSrvCts=").append(Arrays.toString(rchSrvCts)).append(", nonRchSrvCts=")
				.append(Arrays.toString(nonRchSrvCts)).append(", payLimits=").append(payLimits)
				.append(", accessToken=").append(mask(accessToken)).append("]");
		return buffer.toString();
	}

	/**
	 * Hides both content and length: null or "" gives "empty", any other value, such as "abc" or a
	 * long token, gives "***".
	 */
	private static String mask(String value) {
		return (value == null || value.length() == 0) ? "empty" : "***";
	}
}
