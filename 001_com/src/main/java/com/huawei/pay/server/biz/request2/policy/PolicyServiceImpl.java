/*
 * Starts an asynchronous agreement fetch. The request is wrapped in an AgreementServerBiz and the
 * callback in an AgreementCallbackAdapter, and both are handed to RequestExecutor's pool. The
 * method returns at once, and any callback fires later on a pool thread.
 */
package com.huawei.pay.server.biz.request2.policy;

import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.agreement.AgreementFetcher;
import com.huawei.pay.server.agreement.AgreementRequest;
import com.huawei.pay.server.agreement.AgreementResponse;

public final class PolicyServiceImpl implements AgreementFetcher {
    @Override
    public final void fetchAgreement(AgreementRequest request, Callback<AgreementResponse> callback) {
        AgreementServerBiz agreementServerBiz = new AgreementServerBiz(request);
        RequestExecutor.getInstance();
        RequestExecutor.execute(new BizRequestParams(agreementServerBiz, new AgreementCallbackAdapter(callback)));
    }
}
