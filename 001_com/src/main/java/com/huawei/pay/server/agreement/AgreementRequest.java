/*
 * Plain holder for the agreement type, country code and service id used to ask for an agreement;
 * all three fields start as null.
 */
package com.huawei.pay.server.agreement;

/**
 * 用户协议请求对象
 */
public final class AgreementRequest {
	public String agreementType;
	public String countryCode;
	public String serviceId;
}
