/*
 * Describes a payment event by its target, one of the pay, recharge, bind-card or unbind-card
 * constants, and an id from getPid.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IPayEvent {
    //支付动作
    public static  final int  PAY = 1;  
    //充值动作
    public static  final int  RECHARGE = 2;  
    //绑卡
    public static  final int  BINDCARD = 3;  
  //解绑
    public static  final int  UNBINDCARD = 4; 
	
    public  int getPayTarget();
    public  String getPid();
    
}
