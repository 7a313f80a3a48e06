/*
 * Registers the response class for three store methods, so replies to client.front2,
 * client.diffUpgrade2 and client.crashReason are bound to StoreRequestParams, AppListResponse and
 * the plain BaseResponse.
 */
package com.huawei.updatesdk.service.storeagent;

import com.huawei.updatesdk.sdk.service.net.ResponseRegistry;
import com.huawei.updatesdk.service.appmgr.bean.AppListResponse;
import com.huawei.updatesdk.store.request.BaseResponse;
import com.huawei.updatesdk.store.request.bean.StoreRequestParams;

public class RequestRegistry {
    public static final String TAG = RequestRegistry.class.getSimpleName();

    public static void init() {
        ResponseRegistry.register("client.front2", StoreRequestParams.class);
        ResponseRegistry.register("client.diffUpgrade2", AppListResponse.class);
        ResponseRegistry.register("client.crashReason", BaseResponse.class);
    }
}
