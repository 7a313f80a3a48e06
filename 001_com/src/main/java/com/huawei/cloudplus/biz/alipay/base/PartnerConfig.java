/*
 * Public constants giving the WAP payment request address and the callback and interrupt
 * addresses.
 */
package com.huawei.cloudplus.biz.alipay.base;

public class PartnerConfig {
	// 请求地址
	public static final String REQ_URL = "http://wappaygw.alipay.com/service/rest.htm";
	public static  final String callbackurl = "http://192.168.201.102:8080/TradeWebService/alipayWapReturn.action";
	public static  final String interrupt_url ="http://192.168.201.102:8080/TradeWebService/alipayWapInterrupt.action" ;

}
