/*
 * Handler owned by a BasePayView2 that reacts to message codes 17 and 20 the same way: it sets the
 * session's payReady flag, calls the view's onReady, and then checks the close button for 17 or
 * unchecks it for 20. Other codes are ignored. A message that arrives after the activity has
 * started finishing is dropped with an error log, so no view work runs on a closing screen.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class BasePayHandler extends Handler
{
    final BasePayView2 owner;

    BasePayHandler(final BasePayView2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        if (owner.activity.isFinishing())
        {
            PayUtils.logError(BasePayView2.TAG, "activity isfinishing");
            return;
        }
        switch (msg.what)
        {
            case 17:
                PayUtils.logDebug(BasePayView2.TAG, "toShowSmallPayDialog ");
                owner.payContext.session.payReady = true;
                owner.onReady();
                // The close button is left null by the BasePayView2 constructor, so this check is
                // needed until the view has assigned it.
                if (null != owner.closeButton)
                {
                    PayUtils.checkCheckbox(owner.closeButton);
                }
                break;
            case 20:
                owner.payContext.session.payReady = true;
                owner.onReady();
                if (null != owner.closeButton)
                {
                    PayUtils.uncheckCheckbox(owner.closeButton);
                }
                break;
            default:
                break;

        }
    }
}
