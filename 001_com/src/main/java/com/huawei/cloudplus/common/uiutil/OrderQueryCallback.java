/*
 * Confirm callback bound to a ProductInfoHandler. Confirming shows a loading dialog with the
 * bank-paying text through the session's dialog manager, then posts message 2010 to that handler.
 * Cancelling calls onQueryCancelled on the handler's owner.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.ConfirmCallback;

final class OrderQueryCallback implements ConfirmCallback
{
    final ProductInfoHandler handler;

    OrderQueryCallback(final ProductInfoHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onConfirm()
    {
        handler.owner.payContext.session.getDialogManager().showLoading(handler.owner.activity,
                R.string.huaweipay_bank_paying, false);
        handler.sendEmptyMessage(2010); // 发送查单消息
    }

    @Override
    public final void onCancel()
    {
        handler.owner.onQueryCancelled();
    }
}
