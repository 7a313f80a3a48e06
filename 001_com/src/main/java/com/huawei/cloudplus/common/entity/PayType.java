/*
 * Pairs an int pay type id with an optional bank payment object. The no-argument constructor
 * leaves the id at -1, so getPayType returns -1 until an id is set. toString labels its output
 * MyPayType and prints the bank entity through its own toString, or as null.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;

import java.io.Serializable;

/**
 * 支付类型Key的封装实体类
 */
public final class PayType implements Serializable{
	
	/**
     * 支付类型ID
     */
    private int payType = -1;
    
    /**
     * 银行支付的Entity
     */
    private BankPayEntity bankPayEntity;
    
    /**
     * 获取支付类型
     * 
     * @return 支付类型
     */
    public final int getPayType() {
    	return payType;
    }
    
    /**
     * 设置支付类型
     * 
     * @param payType 支付类型
     */
    public final void setPayType(int payType) {
    	this.payType = payType;
    }
    
    /**
     * 设置银行支付实体类
     * 
     * @param bankPayEntity 银行支付实体类
     */
    public final void setBankPayEntity(BankPayEntity bankPayEntity) {
    	this.bankPayEntity = bankPayEntity;
    }
    
    /**
     * 获取银行支付实体类
     * 
     * @return 银行支付实体类
     */
    public final BankPayEntity getBankPayEntity() {
    	return bankPayEntity;
    }
    
    
    public PayType() {}
    
    /**
     * 支付类型
     * 
     * @param payType 支付类型
     */
    public PayType(int payType) {
    	// Example: new PayType(2).getPayType() returns 2, while new PayType().getPayType() returns
    	// -1.
    	this.payType = payType;
    }
    
    @Override
    public final String toString() {
    	return "MyPayType [payType=" + payType + ", bankPayEntity=" + bankPayEntity + "]";
    }
}
