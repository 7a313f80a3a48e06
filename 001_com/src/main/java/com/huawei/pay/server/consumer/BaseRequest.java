/*
 * Base for request objects sent to the consumer service, carrying device serial, request id, type
 * and signature state, and supporting shallow copies.
 */
package com.huawei.pay.server.consumer;

import java.io.Serializable;

public abstract class BaseRequest implements Serializable, Cloneable {
	public String deviceSn;
	public String requestId;
	public int requestType;
	public String sign;
	public boolean isSigned = false;

	/**
	 * Delegates to copy, so a subclass that overrides copy changes what clone returns too.
	 */
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public BaseRequest copy() throws CloneNotSupportedException {
		// Object.clone gives a field-by-field shallow copy; implementing Cloneable keeps it from
		// throwing.
		return (BaseRequest) super.clone();
	}
}
