/*
 * Chrome client that watches load progress in the fragment's WebView. It lifts the first
 * network-image block and closes the loading dialog.
 */
package com.huawei.gamebox.buoy.sdk.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

final class ProgressClient extends WebChromeClient {
    private WebPageFragment fragment;

    ProgressClient(WebPageFragment context) {
        fragment = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Nothing happens while the fragment has no activity attached.
        if (fragment.getActivity() != null) {
            DebugConfig.d("test", "newProgress newProgress:" + newProgress);

            // imagesBlocked is set in onCreateView, and clearing it here means images are
            // unblocked only once, at full progress.
            if ((newProgress >= 100) && fragment.imagesBlocked) {
                fragment.webView.getSettings().setBlockNetworkImage(false);
                fragment.imagesBlocked = false;
            }

            // The dialog closes at half progress, for example at 50 or 73, well before the page
            // finishes loading.
            if ((newProgress >= 50) && (fragment.loadingDialog != null) && fragment.loadingDialog.isShowing()) {
                DebugConfig.d("test", "newProgress proBar.dismiss():" + newProgress);

                fragment.loadingDialog.dismiss();
            }
        }
    }
}
