/*
 * Lifecycle handler for the dialog shown after a successful APK download. start2 hands the file to
 * the system installer and then ends the payment activity. If a calling pid is present, it
 * finishes with result code 30006; otherwise it simply finishes the activity. stop finishes with
 * result code 30000.
 */
package com.huawei.cloudplus.common.update;

import android.content.Intent;
import android.net.Uri;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayUtils;

final class InstallCallback implements Lifecycle {
    final ApkUpdater updater;

    InstallCallback(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    final public void start2() {
        PayResult resultToReturn;
        // Sets the file to 644 again before the installer reads it from the app's cache dir.
        PayUtils.chmodFile("644", updater.apkPath);
        Intent intent = new Intent("android.intent.action.VIEW");
        PayUtils.logError(ApkUpdater.TAG, "positiveButtonClick");
        intent.setDataAndType(Uri.parse(new StringBuilder("file://")
                .append(updater.apkPath).toString()),
                "application/vnd.android.package-archive");
        updater.activity.startActivity(intent);
        // A null calling pid means there is no caller to return a PayResult to, so the activity is
        // just finished.
        if (updater.payConfig.sdkConfig.getCallingPid() != null) {
            resultToReturn = new PayResult(updater.activity,
                    updater.payConfig.sdkConfig.getCallingPid(), updater.payConfig.getUserName(),
                    updater.payConfig.getRequestId(), updater.payConfig.getAmount(),
                            PayUtils.getTimestamp());
            resultToReturn.setReturnCode("30006");
            resultToReturn.setErrMsg(updater.activity.getResources().getString(
                R.string.returnCode30006));
            resultToReturn.finishWithResult();
        } else {
            updater.activity.finish();
        }
    }

    @Override
    final public void stop() {
        PayResult resultToReturn;

        resultToReturn = new PayResult(updater.activity, updater.payConfig.sdkConfig.getCallingPid(),
                updater.payConfig.getUserName(), updater.payConfig.getRequestId(),
                updater.payConfig.getAmount(), PayUtils.getTimestamp());
        resultToReturn.setReturnCode("30000");
        resultToReturn.setErrMsgResId(R.string.returnCode30000);
        resultToReturn.finishWithResult();
    }
}
