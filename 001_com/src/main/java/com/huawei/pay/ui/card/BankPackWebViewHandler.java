/*
 * Runs BankPackWebViewActivity work on the handler's thread by message code: 1001 loads the URL,
 * 1002 shows the network error, 1003 checks the network and then loads, and 1004 handles a load
 * timeout. The activity is held only weakly. Once it has been collected, messages log an error and
 * do nothing.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class BankPackWebViewHandler extends Handler
{

    private BankPackWebViewHandler(BankPackWebViewActivity bankpackwebviewactivity)
    {
        activityRef = new WeakReference(bankpackwebviewactivity);
    }


    public final void handleMessage(Message message)
    {
        BankPackWebViewActivity bankpackwebviewactivity = (BankPackWebViewActivity)activityRef.get();
        if(bankpackwebviewactivity == null)
        {
            HwPayLog.logError("BankPactWebViewActivity is finish, but handler event is excuting");
        } else
        {
            switch(message.what)
            {
            default:
                break;

            case 1001:
                bankpackwebviewactivity.loadUrl();
                break;

            case 1002:
                bankpackwebviewactivity.showNetworkError();
                break;

            case 1003:
                bankpackwebviewactivity.checkNetworkAndLoad();
                break;

            case 1004:
                bankpackwebviewactivity.onLoadTimeout();
                break;
            }
            super.handleMessage(message);
        }
    }

    private WeakReference activityRef;

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    BankPackWebViewHandler(BankPackWebViewActivity bankpackwebviewactivity, byte byte0)
    {
        this(bankpackwebviewactivity);
    }
}
