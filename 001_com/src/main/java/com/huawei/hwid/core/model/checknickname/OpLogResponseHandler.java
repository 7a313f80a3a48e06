/*
 * Callback for an opLog upload. On success it empties the OpLogStore, sets OpLogUtil's state back
 * to 0 and flushes again. On failure it only resets the state, so the stored logs stay in the
 * store.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.OpLogStore;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.oplog.OpLogUtil;

/**
 * After an opLog upload: the logs the server took are dropped; either way new logs go straight to
 * the store again and those recorded meanwhile are sent.
 */
final class OpLogResponseHandler extends RequestCallback {
    OpLogResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        OpLogStore.getInstance(context).clearLogs();
        OpLogUtil.setState(0);
        OpLogUtil.flushOpLog(context);
    }

    @Override
    public void onFail(Bundle bundle) {
        OpLogUtil.setState(0);
    }
}
