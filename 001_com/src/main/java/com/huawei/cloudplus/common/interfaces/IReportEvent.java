/*
 * Describes a report event by its state, checked against these two constants, and the pay event it
 * carries.
 */
package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.common.bean.PayEvent;

public interface IReportEvent {
	 //上报报表
    public static  final int  ReportBegin = 1;  
    //不需要上报报表
    public static  final int  ReportOver = 2;  
	
    public  int getReportState();
    public  PayEvent getPayEvent();
    
}
