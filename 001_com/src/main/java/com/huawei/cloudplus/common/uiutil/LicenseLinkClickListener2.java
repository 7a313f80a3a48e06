/*
 * Click listener for a license link: it calls finish on the given callback and then reports an
 * event tagged with a page name and a link name.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.FinishableLifecycle;

final class LicenseLinkClickListener2 implements View.OnClickListener
{
    private final FinishableLifecycle callback;

    private final Context context;

    final DialogManager owner;

    LicenseLinkClickListener2(final DialogManager owner,
            final FinishableLifecycle callback, final Context context)
    {
        this.owner = owner;
        this.callback = callback;
        // The Context is kept only to pass to the event report.
        this.context = context;
    }

    @Override
    public final void onClick(final View view)
    {
        this.callback.finish();
        WelmeRio.onEvent(this.context, "recharge_money_page", "license_link");
    }
}
