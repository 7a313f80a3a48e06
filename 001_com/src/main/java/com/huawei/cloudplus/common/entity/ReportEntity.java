/*
 * Serializable record of one payment's outcome: return code, error text, order and trade numbers
 * and times, sign content and sign, pay type, channel, a small flag and the bank payment details.
 * Each field is filled through its own setter, and toString prints all twelve fields on one line.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;

import java.io.Serializable;

public final class ReportEntity implements Serializable {
	/**
	 * Held by reference; getBankPayEntity returns the same object that was passed to the setter.
	 */
	private BankPayEntity bankPayEntity;
	private String errMsg;
	private String returnCode;
	private String orderNo;
	private String tradeNo;
	private String orderTime;
	private String tradeTime;
	private String yeeOrAliPaySignContent;
	/**
	 * Sign content and sign are kept as two separate Strings, and nothing in this class relates
	 * one to the other.
	 */
	private String yeeOrAliPaySign;
	private String payType;
	private String channel;
	/**
	 * Starts false and can only be switched on through markSmall; no method sets it back to false.
	 */
	private boolean small = false;

	public String getReturnCode() {
		return this.returnCode;
	}

	public void setBankPayEntity(BankPayEntity bankPayEntity) {
		this.bankPayEntity = bankPayEntity;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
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

	public String getYeeOrAliPaySignContent() {
		return yeeOrAliPaySignContent;
	}

	public void setYeeOrAliPaySignContent(String yeeOrAliPaySignContent) {
		this.yeeOrAliPaySignContent = yeeOrAliPaySignContent;
	}

	public String getYeeOrAliPaySign() {
		return yeeOrAliPaySign;
	}

	public void setYeeOrAliPaySign(String yeeOrAliPaySign) {
		this.yeeOrAliPaySign = yeeOrAliPaySign;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getChannel() {
		return this.channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isSmall() {
		return this.small;
	}

	/**
	 * A one-way switch, so calling it a second time changes nothing.
	 */
	public void markSmall() {
		this.small = true;
	}

	public BankPayEntity getBankPayEntity() {
		return this.bankPayEntity;
	}

	@Override
	public String toString() {
		// String concatenation prints the bank payment entity through its own toString, or "null"
		// when unset, at the end of the line.
		return "ReportEntity [payType=" + payType + ", channle=" + channel
				+ ", returnCode=" + returnCode + ", isSmall=" + small
				+ ", errMsg=" + errMsg + ", orderNo=" + orderNo + ", tradeNo="
				+ tradeNo + ", orderTime=" + orderTime + ", tradeTime="
				+ tradeTime + ", yeeOrAliPaySignContent="
				+ yeeOrAliPaySignContent + ", yeeOrAliPaySign="
				+ yeeOrAliPaySign + ", bankPayEntity="
				+ bankPayEntity + "]";
	}
}
