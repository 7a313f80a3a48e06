/*
 * Runnable posted by IdentifyCallback that, when run, submits the payment on the callback's owning
 * fragment.
 */
package com.huawei.pay.ui.auth;

final class DelayedRefresh implements Runnable {
    final IdentifyCallback parent;

    DelayedRefresh(IdentifyCallback parent)
    {
        super();
        this.parent = parent;
    }

    public final void run()
    {
        this.parent.owner.submitPayment();
    }
}
