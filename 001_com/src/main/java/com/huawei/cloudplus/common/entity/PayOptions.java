/*
 * Public mutable page mode, page items and flags, with no behavior.
 */
package com.huawei.cloudplus.common.entity;

/**
 * 支付选项
 */
public final class PayOptions {
	
	public int pageMode ;
	
	public String[] pageItems;
	
	public int pageFlags;

}
