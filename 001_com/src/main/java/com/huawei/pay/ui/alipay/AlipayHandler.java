/*
 * Routes result messages back to an AlipayActivity. Each message code is handed, with the message
 * payload, to one of the activity's static result methods. Messages that arrive after the activity
 * is gone are dropped.
 */
package com.huawei.pay.ui.alipay;

import android.os.Handler;
import android.os.Message;

import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class AlipayHandler extends Handler
{
    /**
     * Held weakly so that messages still in the queue do not keep a finished activity from being
     * collected.
     */
    private WeakReference<AlipayActivity> activityRef;
    
    public AlipayHandler(AlipayActivity alipay)
    {
        activityRef = new WeakReference<AlipayActivity>(alipay);
    }

    @Override
    public final void handleMessage(Message message)
    {
        if ((activityRef == null) || (activityRef.get() == null))
        {
            return;
        }
        
        AlipayActivity alipay = activityRef.get();
        switch (message.what)
        {
            default:
            {
                break;
            }
            case 1006:
            case 1007:
                AlipayActivity.dealPayAndSignResult(alipay, message.obj);
                break;

            case 1004:
            case 1005:
                AlipayActivity.dealSignPayResult(alipay, message.obj);
                break;

            // Only this code turns the payload into a string first, and a null payload is passed
            // on as null.
            case 1003:
                Logger.d("hwpaysdk", "alipay result call back", false);
                String result = null;
                if (message.obj != null)
                {
                    result = message.obj.toString();
                }
                AlipayActivity.dealAlipayResult(alipay, result);
                break;

            case 1001:
            case 1002:
                AlipayActivity.dealPaySignResult(alipay, message.obj);
                break;
        }

        super.handleMessage(message);
    }
}
