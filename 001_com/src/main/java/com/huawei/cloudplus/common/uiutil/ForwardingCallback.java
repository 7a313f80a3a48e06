/*
 * Lifecycle wrapper that forwards start2 and stop to an inner Lifecycle and does nothing when that
 * inner one is null, so holders can call it without null checks.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class ForwardingCallback implements Lifecycle
{
    private final Lifecycle callback;

    final DialogManager owner;

    ForwardingCallback(final DialogManager owner,
            final Lifecycle callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void start2()
    {
        if (this.callback != null)
        {
            this.callback.start2();
        }
    }

    @Override
    public final void stop()
    {
        if (this.callback != null)
        {
            this.callback.stop();
        }
    }
}
