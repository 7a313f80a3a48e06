package com.huawei.cloudplus.common.entity;

import java.io.Serializable;

/**
 * 账单条目的封装实体类
 */
public final class BillItem implements Serializable {

	/**
	 * 序列号id
	 */
	private String id;

	/**
	 * 请求id
	 */
	private String requestId;
	
	/**
	 * 商户订单号
	 */
	private String orderNo;
	
	/**
	 * 商户id
	 */
	private String merchant;
	
	/**
	 * 商户名称
	 */
	private String merName;
	
	/**
	 * 应用id
	 */
	private String applicationId;
	
	/**
	 * 价格
	 */
	private long price;
	
	/**
	 * 商品名称
	 */
	private String productName;
	
	/**
	 * 订单时间
	 */
	private String orderTime;
	
	/**
	 * 交易时间
	 */
	private String tradeTime;
	
	/**
	 * 支付类型
	 */
	private String payType;
	
	/**
	 * 服务类型
	 */
	private String serviceType;
	
	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 支付信息
	 */
	private String payInfo;
	
	/**
	 * 收入
	 */
	private long income;
	
	/**
	 * 支出
	 */
	private long expenditure;
	
	/**
	 * 渠道
	 */
	private String channel;

	/**
	 * 获取序列号
	 * 
	 * @return 序列号
	 */
	public final String getId() {
		return id;
	}

	/**
	 * 设置价格
	 * 
	 * @param price 价格
	 */
	public final void setPrice(long price) {
		// Price is a plain long with no sign or range check. No other field is derived from it.
		this.price = price;
	}

	/**
	 * 设置序列号
	 * 
	 * @param id 序列号
	 */
	public final void setId(String id) {
		this.id = id;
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
	 * 设置收入
	 * 
	 * @param income 收入
	 */
	public final void setIncome(long income) {
		// Income and expenditure are stored separately from price, and neither is computed from
		// the other.
		this.income = income;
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
	 * 获取商户名称
	 * 
	 * @return 商户名称
	 */
	public final String getMerName() {
		return merName;
	}

	/**
	 * 设置支出
	 * 
	 * @param expenditure 支出
	 */
	public final void setExpenditure(long expenditure) {
		this.expenditure = expenditure;
	}

	/**
	 * 设置商户订单号
	 * 
	 * @param orderNo 商户订单号
	 */
	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 获取价格
	 * 
	 * @return 价格
	 */
	public final long getPrice() {
		return price;
	}

	/**
	 * 设置商户ID
	 * 
	 * @param merchant 商户ID
	 */
	public final void setMerchant(String merchant) {
		this.merchant = merchant;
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
	 * 设置商户名称
	 * 
	 * @param merName 商户名称
	 */
	public final void setMerName(String merName) {
		this.merName = merName;
	}

	/**
	 * 获取订单时间
	 * 
	 * @return 订单时间
	 */
	public final String getOrderTime() {
		return orderTime;
	}

	/**
	 * 设置应用ID
	 * 
	 * @param applicationId 应用ID
	 */
	public final void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * 获取支付类型
	 * 
	 * @return 支付类型
	 */
	public final String getPayType() {
		return payType;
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
	 * 获取状态
	 * 
	 * @return 状态
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * 设置订单时间
	 * 
	 * @param orderTime 订单时间
	 */
	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * 设置支付类型
	 * 
	 * @param payType 支付类型
	 */
	public final void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 设置服务类型
	 * 
	 * @param serviceType 服务类型
	 */
	public final void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * 设置状态
	 * 
	 * @param status 状态
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 设置渠道
	 * 
	 * @param channel 渠道
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * 账单条目
	 */
	@Override
	public final String toString() {
	    // Every field is printed, with null Strings shown as the text null and longs as plain
	    // decimals. For example, a price of 1500 prints as price=1500.
	    return "BillItem [id=" + id + ", requestId=" + requestId + ", orderNo=" + orderNo + ", merchant=" + merchant +
	            ", merName=" + merName + ", applicationID=" + applicationId + ", price=" + price + ", productname=" +
	            productName + ", orderTime=" + orderTime + ", tradeTime=" + tradeTime + ", payType=" + payType +
	            ", serviceType=" + serviceType + ", status=" + status + ", payInfo=" + payInfo + ", income=" + income +
	            ", expenditure=" + expenditure + ", channle=" + channel + "]";
	}	
}
