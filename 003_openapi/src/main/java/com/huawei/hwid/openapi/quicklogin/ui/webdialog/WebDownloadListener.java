/*
 * Sends a download from the quick-login web view to whichever app handles the URL, usually the
 * browser, instead of downloading inside the dialog.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page opens in the browser.
 */
class WebDownloadListener implements DownloadListener {
    private final QuickLoginDialog dialog;

    WebDownloadListener(QuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the URL is used; the agent, disposition, MIME type and length are ignored.
     */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the activity start from a context that may not be an activity; if no app
        // handles the URL, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.getContext().startActivity(intent);
    }
}
