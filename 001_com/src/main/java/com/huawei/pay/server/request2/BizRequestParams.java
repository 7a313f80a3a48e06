/*
 * Package-visible pair of a ServerBiz and its ResultCallback, which BizRequestTask reads when the
 * request is queued.
 */
package com.huawei.pay.server.request2;

import com.huawei.pay.server.net.ServerBiz;

public final class BizRequestParams {
    ServerBiz baseBiz;
    ResultCallback callback;

    public BizRequestParams(ServerBiz baseBiz, ResultCallback callback) {
        this.baseBiz = baseBiz;
        this.callback = callback;
    }
}
