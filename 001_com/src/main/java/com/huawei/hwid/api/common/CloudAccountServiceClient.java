/*
 * Holds the account service interface in a package-visible field that is filled from outside.
 * onServiceBound only logs whether that field is set at the moment it is called.
 */
package com.huawei.hwid.api.common;

import com.huawei.cloudservice.ICloudAccount;
import com.huawei.hwid.core.oplog.LogUtil;

/**
 * Client of the account app's cloud account service: CloudServiceConnection sets its interface
 * when bound (null if none was obtained or the binding is lost).
 */
class CloudAccountServiceClient {
    ICloudAccount cloudAccount;

    void onServiceBound() {
        // Nothing here guards cloudAccount, so code that reads the field must handle null itself.
        LogUtil.info("CloudAccountServiceClient", cloudAccount != null ? "service bound" : "service not available");
    }
}
