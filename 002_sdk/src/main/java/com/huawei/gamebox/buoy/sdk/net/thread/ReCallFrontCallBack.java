/*
 * Stores the hcrId and sign from a startup reply into the shared DeviceSession on the worker
 * thread, and does nothing on the main-thread step.
 */
package com.huawei.gamebox.buoy.sdk.net.thread;

import android.content.Context;

import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreResponseBean;
import com.huawei.gamebox.buoy.sdk.net.inter.IStoreCallBack;

/**
 * Keeps the new hcrId and sign of a startup request sent again after the server refused the old
 * ones.
 */
final class ReCallFrontCallBack implements IStoreCallBack {
    @Override
    public void prePostResult(StoreRequestBean request, StoreResponseBean response, Context context) {
        // The values are kept only when all three checks pass: the bean is a StartupResponse, the
        // reply was read (responseCode 0) and the server accepted it (rtnCode_ 0); a timeout or a
        // server refusal leaves the session unchanged.
        if (response instanceof StartupResponse && response.responseCode == 0 && response.rtnCode_ == 0) {
            // The session comes from DeviceSession.getInstance with the task's context, so these
            // values are shared with every later request that reads the session.
            DeviceSession session = DeviceSession.getInstance(context);
            session.setHcrId(((StartupResponse) response).hcrId_);
            session.setSign(((StartupResponse) response).sign_);
        }
    }

    @Override
    public void notifyResult(StoreRequestBean request, StoreResponseBean response, Context context) {
        // the session was saved in prePostResult
    }
}
