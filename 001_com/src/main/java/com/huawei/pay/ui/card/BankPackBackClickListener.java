/*
 * Handles a click by asking the owning BankPackWebViewActivity to cancel and finish; the clicked
 * view itself is ignored.
 */
package com.huawei.pay.ui.card;

import android.view.View;

final class BankPackBackClickListener
    implements android.view.View.OnClickListener
{

    BankPackBackClickListener(BankPackWebViewActivity bankpackwebviewactivity)
    {
        webActivity = bankpackwebviewactivity;
    }

    public final void onClick(View view)
    {
        webActivity.cancelAndFinish();
    }

    final BankPackWebViewActivity webActivity;
}
