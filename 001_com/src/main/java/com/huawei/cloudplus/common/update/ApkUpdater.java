/*
 * Starts the forced-update flow for the payment activity. startUpdate shows a progress dialog and
 * runs a "queryOtherinfo" request through ServiceRequestThread. Success (9) and failure (11) go to
 * UpdateHandler, which then drives download and install. apkUrl and apkPath are state shared by
 * UpdateHandler, ApkDownloadTask and InstallCallback.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.os.Handler;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;

public class ApkUpdater {
    static final String TAG = ApkUpdater.class.getSimpleName();
    Activity activity;
    PayRequest payConfig;
    String apkUrl = null;
    String apkPath = null;

    public ApkUpdater(Activity activity, PayRequest payConfig) {
        super();
        this.activity = activity;
        this.payConfig = payConfig;
    }

    /**
     * Created at construction, so it binds to the Looper of the thread that builds the ApkUpdater,
     * where all update messages are then handled.
     */
    private Handler updateHandler = new UpdateHandler(this);

    final public void startUpdate() {
        payConfig.sdkConfig.getDialogHelper().showProgressDialog(activity,
            R.string.huaweipay_check_ver, false);
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("queryOtherinfo");
        entity.setQueryInfo("00001");
        entity.setEnvironment(payConfig.getEnvironment());
        // A null sign is passed through to queryOtherInfo, which does not take it; codes 9 and 11
        // must match the cases in UpdateHandler.
        ServiceRequestThread thread = new ServiceRequestThread(entity, null, updateHandler,
            9, 11);
        thread.start();
    }
}
