/*
 * Handles the reply to a front (session) request: when it succeeded and is a StoreRequestParams,
 * its auth token and sign are saved in the shared SessionStore for later requests.
 */
package com.huawei.updatesdk.service.storeagent;

import android.text.TextUtils;

import com.huawei.updatesdk.sdk.service.net.bean.ResponseListener;
import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;
import com.huawei.updatesdk.service.config.SessionStore;
import com.huawei.updatesdk.store.request.bean.StoreRequestParams;

final class SessionInfoListener implements ResponseListener {
    @Override
    public final void onResponse(ServiceResponse resp) {
        if (resp != null && resp.responseCode == 0 && (resp instanceof StoreRequestParams)) {
            StoreRequestParams requestParams = (StoreRequestParams) resp;
            // Empty values are skipped, so a reply missing one field keeps the previously stored
            // token or sign.
            if (!TextUtils.isEmpty(requestParams.authToken)) {
                SessionStore.getInstance().setAuthToken(requestParams.authToken);
            }
            if (!TextUtils.isEmpty(requestParams.sign)) {
                SessionStore.getInstance().setSign(requestParams.sign);
            }
        }
    }
}
