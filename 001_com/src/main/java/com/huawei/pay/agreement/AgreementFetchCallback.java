/*
 * Handles the agreement fetch result. A return code of "0" refreshes the cache through
 * AgreementCache and reports success. Any other code reports success only if a cached policy file
 * already exists, and otherwise reports failure. Success is sent with what 1005 and no object;
 * failure is sent with what 1002 and the server return code as obj.
 */
package com.huawei.pay.agreement;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.agreement.AgreementResponse;
import com.huawei.wallet.common.log.Logger;

public final class AgreementFetchCallback implements Callback {
    final AgreementCache agreementCache;
    final Handler handler;
    final int failWhat;
    final int successWhat;

    public AgreementFetchCallback(AgreementCache agreementCache, Handler handler) {
        this.agreementCache = agreementCache;
        this.handler = handler;
        this.successWhat = 1005;
        this.failWhat = 1002;
    }

    @Override
    public final void onResult(BaseResult2 result) {
        // The result must be an AgreementResponse, or this cast throws ClassCastException.
        AgreementResponse response = (AgreementResponse) result;
        if ("0".equals(response.returnCode)) {
            AgreementCache.dealWithFetchResult(response);
            AgreementCache.sendMessage(this.handler, this.successWhat, null);
        } else if (AgreementCache.getAgreementFile() == null) {
            Logger.logDebug("hwpaysdk", "fetch agreement failed, and there is no cache policy file", false);
            AgreementCache.sendMessage(this.handler, this.failWhat, response.returnCode);
        } else {
            Logger.logDebug("hwpaysdk", "fetch agreement failed, and there is cache policy file", false);
            AgreementCache.sendMessage(this.handler, this.successWhat, null);
        }
    }
}
