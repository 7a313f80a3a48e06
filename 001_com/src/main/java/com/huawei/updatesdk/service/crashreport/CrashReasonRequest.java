/*
 * Carries a crash-reason text to the store under method client.crashReason, with service type set
 * to 0.
 */
package com.huawei.updatesdk.service.crashreport;

import com.huawei.updatesdk.store.request.BaseRequest;

public final class CrashReasonRequest extends BaseRequest {
    public String crashReason;

    public CrashReasonRequest(String crashReason) {
        this.method = "client.crashReason";
        this.crashReason = crashReason;
        this.serviceType = 0;
    }
}
