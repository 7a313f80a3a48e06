/*
 * On the dialog's handler thread, reveals the web view and dismisses the progress dialog, but only
 * while the view exists and pageLoaded is still set; a new navigation during the 100 ms delay
 * clears that flag.
 */
package com.huawei.cloudplus.biz.alipay;

import android.view.View;

final class PageShowRunnable implements Runnable {

    final PageShowTask task;

    PageShowRunnable(PageShowTask pageshowtask) {
        this.task = pageshowtask;
    }

    @Override
    public final void run() {
        if (task.owner.owner.webView != null && task.owner.owner.pageLoaded) {
            task.owner.owner.payInfo.sdkConfig.getDialogHelper().dismissDialog();
            task.owner.owner.webView.setVisibility(View.VISIBLE);
        }
    }
}
