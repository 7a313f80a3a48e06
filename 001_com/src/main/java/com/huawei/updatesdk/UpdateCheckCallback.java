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
    public final void notifyResult(ServiceResponse paramServiceResponse) {
        // The result is only delivered through mHandler, so without it there is nothing to do.
        if (updateController.mHandler == null) {
            AppLogger.d("updateSDK", "notifyResult mHandler is null");
            return;
        }
        AppListResponse localAppListResponse = (AppListResponse) paramServiceResponse;
        // A response of any other type posts nothing.
        if ((paramServiceResponse instanceof AppListResponse)) {
            if ((paramServiceResponse.responseCode == 0)
                    && (paramServiceResponse.rtnCode == 0)) {
                // With an empty package name, a successful response posts no message at all.
                if (!StringUtil.isEmpty(updateController.packageName)) {

                    final List<UpgradeInfo> localList1 = localAppListResponse.appList;
                    final List<UpgradeInfo> localList2 = localAppListResponse.extraAppList;
                    // appList is searched first, and extraAppList only when appList has no entry
                    // for the package. The first hit is sent as message 1.
                    final UpgradeInfo localSelfUpdateInfo1 = UpdateController.findUpgradeInfo(
                            updateController.packageName, localList1);
                    if ((localSelfUpdateInfo1 != null)
                            || (updateController.mHandler == null)) {
                        //有更新
                        AppLogger.d("updateSDK", "notifyResult OK,has update");
                        android.os.Message localMessage = updateController.mHandler
                                .obtainMessage(1, localSelfUpdateInfo1);
                        updateController.mHandler.sendMessage(localMessage);
                    } else {
                        final UpgradeInfo localSelfUpdateInfo2 = UpdateController.findUpgradeInfo(
                                updateController.packageName, localList2);
                        if (localSelfUpdateInfo2 != null) {
                            //有更新
                            AppLogger.d("updateSDK", "notifyResult OK,has update");
                            android.os.Message localMessage = updateController.mHandler
                                    .obtainMessage(1, localSelfUpdateInfo2);
                            updateController.mHandler.sendMessage(localMessage);
                        } else {
                            //无更新
                            AppLogger.d("updateSDK","notifyResult OK,no update");
                            // Message 2 means the check succeeded but neither list holds this
                            // package.
                            android.os.Message localMessage = updateController.mHandler
                                    .obtainMessage(2, null);
                            updateController.mHandler.sendMessage(localMessage);
                        }
                    }

                    return;
                }
            } else if (paramServiceResponse.responseCode == 2) {
                AppLogger.e("updateSDK",
                        "notifyResult TIMEOUT ,errorCode = "
                                + paramServiceResponse.responseCode);
                Message localMessage = updateController.mHandler
                        .obtainMessage(18);
                updateController.mHandler.sendMessage(localMessage);
            } else {
                AppLogger.e("updateSDK",
                        "notifyResult ERROR ,errorCode = "
                                + paramServiceResponse.responseCode);
                Message localMessage = updateController.mHandler
                        .obtainMessage(17);
                updateController.mHandler.sendMessage(localMessage);
            }
        }

    }
}
