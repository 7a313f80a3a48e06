/*
 * Pairs a pay type and a no-password flag string with a numeric threshold; the constructor sets
 * all three, and the setters can change them afterwards.
 */
package com.huawei.cloudplus.common.bean;

import java.io.Serializable;

public class PayLimits implements Serializable {
	private String payType;
	private String payByNoPass;
	/**
	 * A long, so unlike the two strings it cannot be null and is never absent.
	 */
	private long threshold;
	
	public PayLimits(String payType, String payByNoPass, long threshold) {
		this.payByNoPass = payByNoPass;
		this.payType = payType;
		this.threshold = threshold;
	}

	public long getThreshold() {
		return threshold;
	}

	public void setThreshold(long threshold) {
		this.threshold = threshold;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayByNoPass() {
		return payByNoPass;
	}

	public void setPayByNoPass(String payByNoPass) {
		this.payByNoPass = payByNoPass;
	}

	@Override
	public String toString() {
		return "PayLimits [payType=" + payType + ", payByNoPass=" + payByNoPass + ", threshold=" + threshold + "]";
	}
	
}
