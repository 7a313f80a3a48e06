/*
 * Describes an account event by its bind state, checked against these constants, and an account
 * id.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IAccountEvent {
	  //开始绑定
    public static  final int  bind_STARTED = 1;  
    //解绑
    public static  final int  unbind_STARTED = 2; 
	
    public  int getBindState();
    public  String getAccountId();
    
}
