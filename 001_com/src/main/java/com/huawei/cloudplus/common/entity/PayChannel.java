/*
 * Adapts a payment channel id to the Item interface: getName returns the id given to the
 * constructor, and getId always returns 1.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.common.callback.Item;

/**
 * 支付渠道的封装实体类
 */
public final class PayChannel implements Item {
	
	private String channelId;
	
	private int channelType = 1;
    
	public PayChannel(String channelId) {
		this.channelId = channelId;
	}
	
	@Override
	public final int getId() {
		return channelType;
	}
	
	@Override
	public final String getName() {
		return channelId;
	}

}
