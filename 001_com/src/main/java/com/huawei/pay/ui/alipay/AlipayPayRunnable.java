/*
 * Runs one Alipay payment with the SDK's PayTask on whatever thread executes it. It then posts the
 * raw result string as message 1003 to the activity's requestListener, and AlipayHandler hands
 * that message to dealAlipayResult.
 */
package com.huawei.pay.ui.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.huawei.wallet.common.log.Logger;

final class AlipayPayRunnable implements Runnable
{
    final AlipayActivity activity;
    final String orderInfo;
    
    AlipayPayRunnable(AlipayActivity activity, String orderInfo)
    {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }
    
    @Override
    public final void run()
    {
        Logger.d("hwpaysdk", "pay alipay begin", false);
        PayTask alipay = new PayTask(activity);
        Logger.d("hwpaysdk", "pay alipay sdk version : " + alipay.getVersion(),false);
        // Blocks until the SDK returns a result, so run has to stay off the UI thread.
        String result = alipay.pay(orderInfo, false);
        Logger.d("hwpaysdk", "pay alipay end", false);
        Message msg = this.activity.requestListener.obtainMessage(1003, result);
        this.activity.requestListener.sendMessage(msg);
    }
}
