/*
 * Supplies a PayEvent on request through its single method, getResponse.
 */
package com.huawei.cloudplus.common.callback;

import com.huawei.cloudplus.common.entity.PayEvent;

public interface ResponseProvider {

	PayEvent getResponse();
}
