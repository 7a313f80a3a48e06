/*
 * Main-thread state machine for ApkUpdater's forced update, fed by ServiceRequestThread and
 * ApkDownloadTask. Code 9 carries the queryOtherinfo JSON; a usable apkUrl starts an
 * ApkDownloadTask thread, and anything else shows a retry dialog. Code 11 (request failed) shows a
 * connection-failure dialog, code 2 (download failed) shows the retry dialog, and code 1 (download
 * done) asks to install. Every branch first dismisses the current progress dialog, so only one
 * dialog is shown at a time.
 */
package com.huawei.cloudplus.common.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateHandler extends Handler {
    final ApkUpdater updater;

    UpdateHandler(ApkUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    final public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                updater.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                updater.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(updater.activity,
                    new UpdateCancelCallback(this));
                break;
            case 9:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // getString throws JSONException when apkUrl is absent, which skips this
                    // assignment.
                    updater.apkUrl = json.getString("apkUrl");
                    PayUtils.logDebug(ApkUpdater.TAG, "URL " +updater.apkUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // apkUrl lives on ApkUpdater and persists between rounds, so after a parse failure
                // it still holds whatever an earlier round stored, or null on the first round.
                if (TextUtils.isEmpty(updater.apkUrl)) {
                    updater.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                    updater.payConfig.sdkConfig.getDialogHelper().showDialogWithCancel(
                        R.string.get_download_url_error, R.string.retry, updater.activity,
                        new RetryCallback(updater));
                } else {
                    // The download runs on a new thread because it blocks; it reports back to this
                    // handler with 1 or 2.
                    Thread thread = new Thread(new ApkDownloadTask(this));
                    thread.start();
                }
                break;
            // A failed download shows the same retry dialog as a missing URL, and retrying
            // restarts from the server query.
            case 2:
                updater.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                updater.payConfig.sdkConfig.getDialogHelper().showDialogWithCancel(
                    R.string.get_download_url_error, R.string.retry, updater.activity,
                    new RetryCallback(updater));
                break;
            case 1:
                updater.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                updater.payConfig.sdkConfig.getDialogHelper().showDialogWithCancel(
                    R.string.huaweipay_install_otherapk, R.string.confirm,
                    updater.activity, new InstallCallback(updater));
                break;
            default:
                PayUtils.logDebug(ApkUpdater.TAG, "default");
        }
    }
}
