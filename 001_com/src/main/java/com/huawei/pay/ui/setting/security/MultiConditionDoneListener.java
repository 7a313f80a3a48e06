/*
 * Completion hook for ForgotPayPassActivity's multi-condition wait. When done() fires, it posts
 * empty message 41 to the activity's messageHandler, so the follow-up work runs on that handler's
 * thread rather than on the caller's thread.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.wallet.common.MultiConditionListener;
import com.huawei.wallet.common.log.Logger;

final class MultiConditionDoneListener implements MultiConditionListener {

    final ForgotPayPassActivity activity;

    /**
     * Constructor
     *
     * @param activity ForgotPayPassActivity
     */
    MultiConditionDoneListener(final ForgotPayPassActivity activity) {
        this.activity = activity;
    }

    /**
     * 多条件处理完成
     */
    @Override
    public final void done() {
        Logger.d("hwpaysdk", "MultiCondition is done.", false);
        activity.messageHandler.sendEmptyMessage(41);
    }
}
