/*
 * Token-based request used by the delete and query-by-token calls; its sign fields are separate
 * from the inherited sign.
 */
package com.huawei.pay.server.consumer;

public final class TokenQueryRequest extends BaseRequest {
	public String token;
	public String appId;
	public String playerId;
	public String packageName;
	public String signAlgo;
	public String signVersion;
	public String signData;
	public String orderId;
	public String verifyType;

}
