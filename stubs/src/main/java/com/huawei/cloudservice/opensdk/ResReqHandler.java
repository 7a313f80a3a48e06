/*
 * Stand-in for the open SDK's request callback (see com.huawei.cloudservice.SignInService).
 */
package com.huawei.cloudservice.opensdk;

import android.os.Bundle;

public abstract class ResReqHandler {
    public abstract void onComplete(Bundle result);
}
