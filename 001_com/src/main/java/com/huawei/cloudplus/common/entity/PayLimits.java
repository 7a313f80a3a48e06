/*
 * Holds one pay type's no-password setting and its amount threshold, fixed at construction. No
 * getters are declared, and toString prints all three fields.
 */
package com.huawei.cloudplus.common.entity;

import java.io.Serializable;

/**
 * 支付免密限制的封装实体类
 */
public final class PayLimits implements Serializable {
	
	/**
	 * 支付类型
	 */
	private String payType;
	
	/**
	 * 全程免密
	 */
	private String payByNoPass;
	
	/**
	 * 支付限制最大值
	 */
	private long threshold;
	
	public PayLimits(String payType,String payByNoPass,long threshold) {
		this.payByNoPass = payByNoPass;
		this.payType = payType;
		this.threshold = threshold;
	}

	@Override
	public final String toString() {
		return "PayLimits [payType=" + payType + ", payByNoPass=" + payByNoPass + ", threshold=" + threshold + "]";
	}
}
