/*
 * Click listener that finishes the WebViewActivity it was built with, whichever view is clicked.
 */
package com.huawei.pay.ui.setting;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
