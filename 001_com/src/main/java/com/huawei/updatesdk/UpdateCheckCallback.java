/*
 * Handles the server reply to an update check for the package stored in
 * UpdateController.packageName and reports the outcome to its mHandler. On success, the reply's
 * appList is searched first and extraAppList second. The first match is posted as message 1 with
 * its UpgradeInfo, and a miss in both lists posts message 2. Failures post message 18 when
 * responseCode is 2 and 17 otherwise. The reply is dropped when mHandler is null, and also when
 * the check succeeded but packageName is empty.
 */
package com.huawei.updatesdk;

import android.os.Message;

import com.huawei.updatesdk.service.appmgr.bean.AppListResponse;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo;
import com.huawei.updatesdk.sdk.foundation.utils.StringUtil;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.service.net.base.ServerCallback;
import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;

import java.util.List;

/**
 * 各更新检测回调.
 */
final class UpdateCheckCallback implements ServerCallback {
    /**
     * 引用
     */
    final UpdateController updateController;

    UpdateCheckCallback(UpdateController updateController) {
        this.updateController = updateController;
    }

    /**
     * 比对更新版本
     */
    @Override
    public final void notifyResult(ServiceResponse response) {
        if (updateController.mHandler == null) {
            AppLogger.d("updateSDK", "notifyResult mHandler is null");
            return;
        }
        AppListResponse appListResponse = (AppListResponse) response;
        if ((response instanceof AppListResponse)) {
            // The reply is read as a result only when both codes are 0. For example, responseCode
            // 0 with rtnCode 1 skips the timeout test and reaches the final else, which posts
            // message 17.
            if ((response.responseCode == 0)
                    && (response.rtnCode == 0)) {
                // With an empty packageName, a successful reply matches neither else branch, so no
                // message is sent and the caller hears nothing.
                if (!StringUtil.isEmpty(updateController.packageName)) {

                    final List<UpgradeInfo> appList = appListResponse.appList;
                    final List<UpgradeInfo> extraAppList = appListResponse.extraAppList;
                    // findUpgradeInfo picks the entry for the host package from the primary list.
                    // extraAppList is consulted only when this lookup finds nothing.
                    final UpgradeInfo appListInfo = UpdateController.findUpgradeInfo(
                            updateController.packageName, appList);
                    if ((appListInfo != null)
                            || (updateController.mHandler == null)) {
                        //有更新
                        AppLogger.d("updateSDK", "notifyResult OK,has update");
                        android.os.Message msg = updateController.mHandler
                                .obtainMessage(1, appListInfo);
                        updateController.mHandler.sendMessage(msg);
                    } else {
                        // This is the fallback lookup in the second list. A match here is reported
                        // exactly like a primary match, as message 1 with its UpgradeInfo.
                        final UpgradeInfo extraAppListInfo = UpdateController.findUpgradeInfo(
                                updateController.packageName, extraAppList);
                        if (extraAppListInfo != null) {
                            //有更新
                            AppLogger.d("updateSDK", "notifyResult OK,has update");
                            android.os.Message msg = updateController.mHandler
                                    .obtainMessage(1, extraAppListInfo);
                            updateController.mHandler.sendMessage(msg);
                        } else {
                            //无更新
                            AppLogger.d("updateSDK","notifyResult OK,no update");
                            // Message 2 carries no payload, because neither list held an entry for
                            // the package.
                            android.os.Message msg = updateController.mHandler
                                    .obtainMessage(2, null);
                            updateController.mHandler.sendMessage(msg);
                        }
                    }

                    return;
                }
            } else if (response.responseCode == 2) {
                AppLogger.e("updateSDK",
                        "notifyResult TIMEOUT ,errorCode = "
                                + response.responseCode);
                Message msg = updateController.mHandler
                        .obtainMessage(18);
                updateController.mHandler.sendMessage(msg);
            } else {
                AppLogger.e("updateSDK",
                        "notifyResult ERROR ,errorCode = "
                                + response.responseCode);
                Message msg = updateController.mHandler
                        .obtainMessage(17);
                updateController.mHandler.sendMessage(msg);
            }
        }

    }
}
