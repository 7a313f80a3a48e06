/*
 * Receives the server reply to the market app-list query and turns it into messages for
 * UpdateController's handlers. A successful reply is searched for the market package. A match is
 * posted to downloadHandler as message 9 carrying its UpgradeInfo, while an empty list or no match
 * posts message 16 with no payload. Failed replies go to mHandler instead, as message 18 when
 * responseCode is 2 and 17 otherwise. Nothing is posted at all when mHandler is null.
 */
package com.huawei.updatesdk;

import android.os.Message;

import com.huawei.updatesdk.service.appmgr.bean.AppListResponse;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.service.net.base.ServerCallback;
import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;

/**
 * 查询应用市场下载信息的回调.
 */
final class AppListCallback implements ServerCallback {
    /**
     * 引用
     */
    final UpdateController updateController;

    AppListCallback(UpdateController updateController) {
        this.updateController = updateController;
    }

    /**
     * 查询更新回调
     */
    @Override
    public final void notifyResult(ServiceResponse response) {
        // The success branches post to downloadHandler, but they are still skipped whenever
        // mHandler is null, so the whole reply is dropped.
        if (updateController.mHandler == null) {
            return;
        }
        AppListResponse appListResponse = (AppListResponse) response;
        if ((response instanceof AppListResponse)) {
            // Success needs both the transport code and the server return code to be 0. For
            // example, responseCode 0 with rtnCode 1 falls through to the error logging below and
            // posts message 17.
            if ((response.responseCode == 0)
                    && (response.rtnCode == 0)) {
                // An empty list means the server offered nothing, so message 16 asks the handler
                // to use the built-in download info instead.
                if (appListResponse.appList.size() == 0) {
                    Message msg = updateController.downloadHandler.obtainMessage(
                            16, null);
                    updateController.downloadHandler.sendMessage(msg);
                    return;
                }
                // The list may hold several packages, and only the entry for the fixed market
                // package name is used.
                final UpgradeInfo updateInfo = UpdateController.findUpgradeInfo(
                        "com.huawei.appmarket", appListResponse.appList);
                if ((updateInfo == null)
                        && (updateController.downloadHandler != null)) {

                    Message msg = updateController.downloadHandler.obtainMessage(
                            16, null);
                    updateController.downloadHandler.sendMessage(msg);
                    return;
                }

                Message msg = updateController.downloadHandler.obtainMessage(
                        9, updateInfo);
                updateController.downloadHandler.sendMessage(msg);
                return;
            }

            // A responseCode of 2 is logged and reported as a timeout, separate from every other
            // failure.
            if (response.responseCode == 2) {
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
