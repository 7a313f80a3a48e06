/*
 * Runnable that clears the fragment WebView's back history; WebPageClient posts it after a tab
 * switch.
 */
package com.huawei.gamebox.buoy.sdk.activity;

final class ClearHistoryTask implements Runnable {
    private WebPageClient client;

    ClearHistoryTask(WebPageClient webPageClient) {
        client = webPageClient;
    }

    @Override
    public void run() {
        client.fragment.webView.clearHistory();
    }

}
