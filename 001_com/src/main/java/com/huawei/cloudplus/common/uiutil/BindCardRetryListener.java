/*
 * Retry action for a failed card bind. Starting it either launches the bind at once under a
 * loading dialog or first sends the user through login, whose result reaches the page's handler as
 * message 2001.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.callback.Lifecycle;

/**
 * 绑卡重试监听
 * 
 */
final class BindCardRetryListener implements Lifecycle {
    final BindCardPage page;

    BindCardRetryListener(BindCardPage bindCardPage) {
        this.page = bindCardPage;
    }

    @Override
    public final void start2() {
        // 校验AccountId，如果登录过，就仅取出AccountId，否则执行登录操作
        AccountInfo accountInfo = page.payContext.getBizInfo();
        if ((accountInfo != null) && (!TextUtils.isEmpty(accountInfo.getAccountId()))) {
            page.payContext.sdkConfig.getDialogHelper().showProgressDialog(page.context, R.string.loading, false);

            FetchWaitThread task = new FetchWaitThread(page);
            task.start();
        } else {
            // Code 2001 routes the login result to BindCardHandler, which repeats this account
            // check once login succeeds.
            HwAccountHelper helper = new HwAccountHelper(page.context, page.handler, 2001, page.payContext);
            helper.login(false);
        }
    }

    /**
     * There is nothing to undo on stop.
     */
    @Override
    public final void stop() {
    }
}
