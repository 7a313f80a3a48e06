/*
 * Timer task that posts empty message 1004 to the web activity's handler, so the timeout work runs
 * on the handler's thread instead of the Timer thread.
 */
package com.huawei.pay.ui.card;

import java.util.TimerTask;

final class BankPackTimeoutTask extends TimerTask
{

    BankPackTimeoutTask(BankPackWebViewClient bankpackwebviewclient)
    {
        super();
        webClient = bankpackwebviewclient;
    }

    public final void run()
    {
        webClient.webActivity.handler.sendEmptyMessage(1004);
    }

    final BankPackWebViewClient webClient;
}
