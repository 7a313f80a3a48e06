/*
 * Records registration requests as operation logs in OpLogStore and uploads the store's contents.
 * While state is 0, each recorded request is added to the main log and an upload is tried at once.
 * Once an upload request has been sent, state becomes 1, and later requests are only queued as
 * pending. flushOpLog merges the pending logs and uploads again, and setState is the only way back
 * to state 0. Every method holds the class lock, which is reentrant.
 */
package com.huawei.hwid.core.oplog;

import android.content.Context;

import com.huawei.hwid.core.datatype.OpLogStore;
import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.model.checknickname.OpLogRequest;
import com.huawei.hwid.core.sms.AccountUtils;

public class OpLogUtil {
    /**
     * When false, uploadOpLog returns before sending, so records only build up in the store.
     */
    private static boolean enabled = true;
    // 0: new logs are uploaded right away, 1: an upload was sent and new logs are queued
    private static volatile int state = 0;

    public static void setState(int newState) {
        state = newState;
    }

    public static synchronized void flushOpLog(Context context) {
        synchronized (OpLogUtil.class) {
            if (!OpLogStore.getInstance(context).getPendingLogs().isEmpty()) {
                // Pending logs are merged before the upload, because the upload sends whatever the
                // store's toString produces.
                OpLogStore.getInstance(context).mergePendingLogs();
                uploadOpLog(context);
            }
        }
    }

    public static synchronized void recordOpLog(RegisterRequest registerRequest, Context context) {
        synchronized (OpLogUtil.class) {
            LogUtil.debug("OpLogUtil", "recordOpLog");
            if (registerRequest != null && context != null) {
                if (state == 0) {
                    OpLogStore.getInstance(context).addLog(registerRequest);
                    uploadOpLog(context);
                } else if (1 == state) {
                    OpLogStore.getInstance(context).addPendingLog(registerRequest);
                }
            }
        }
    }

    private static synchronized void uploadOpLog(Context context) {
        synchronized (OpLogUtil.class) {
            if (!enabled) {
                return;
            }
            // With no network or an empty log, nothing is sent and state stays 0, so later records
            // keep going to the main log.
            if (AccountUtils.isNetworkAvailable(context) && !OpLogStore.getInstance(context).getLogs().isEmpty()) {
                OpLogRequest opLogRequest = new OpLogRequest(OpLogStore.getInstance(context).toString());
                opLogRequest.sendRequest(context, opLogRequest, null, (com.huawei.cloudservice.CloudRequestHandler) null);
                // Set after sendRequest returns; it is never reset here.
                state = 1;
            }
        }
    }
}
