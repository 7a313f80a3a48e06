/*
 * Turns the update SDK's messages for a version check, download and install into stored
 * preferences and UpdateListener callbacks on the owning UpdateManager. Every message except
 * download progress (what 4) resets the manager's checkState to 0 under stateLock, which lets
 * startCheckNewVersion and startInstall act again. Several end states also call
 * releaseUpdateSession. The handler reads and writes the manager's package-private fields
 * directly.
 */
package com.huawei.pay.update;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.log.HwPayLog;
import com.huawei.updatesdk.UpdateController;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.util.Map;

final class UpdateHandler extends Handler {
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds
     * UpdateManager, so messages are handled there.
     */
    UpdateHandler(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        Logger.debug("hwpaysdk", "UpdateManager handler msg what===== " + what, false);
        // Progress messages leave checkState alone, so the value 3 set by startInstall survives
        // the stream of progress updates.
        if (what != 4) {
            synchronized (this.manager.stateLock) {
                this.manager.checkState = 0;
            }
        }
        switch (what) {
            // Posted by startCheckNewVersion when SDK init fails; reports -1 without releasing the
            // session.
            case -88:
                this.manager.notifyCheckResult(-1);
                break;
            // A null obj neither stores anything nor notifies listeners, although checkState has
            // already been reset.
            case 1:
                if (message.obj != null) {
                    com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo upgradeInfo = (com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo) message.obj;
                    this.manager.appDetailId = upgradeInfo.detailId;
                    PayPrefs.getInstance(UpdateManager.mContext).putString("app_detail_id", this.manager.appDetailId);
                    PayPrefs.getInstance(UpdateManager.mContext).putLong("check_time", System.currentTimeMillis());
                    int newVersionCode = upgradeInfo.versionCode;
                    PayPrefs.getInstance(UpdateManager.mContext).putLong("last_check_upgrade_time", System.currentTimeMillis());
                    Logger.debug("hwpaysdk", "UpdateManager check new version success, new versionCode " + newVersionCode, false);
                    // new_version_code holds the highest version code seen, and the stored details
                    // are rewritten only for a higher offer. Example: installed 10, stored 12,
                    // offered 13 sets is_new_upgrade_info and stores 13. On a first check the
                    // stored value is 0, which is not above 10, so the flag is not set.
                    int oldVersionCode = PayPrefs.getInstance(UpdateManager.mContext).getInt("new_version_code", 0);
                    if (newVersionCode > oldVersionCode) {
                        if (oldVersionCode > this.manager.currentVersionCode) {
                            PayPrefs.getInstance(UpdateManager.mContext).putBoolean("is_new_upgrade_info", true);
                        }
                        PayPrefs.getInstance(UpdateManager.mContext).putInt("new_version_code", newVersionCode);
                        PayPrefs.getInstance(UpdateManager.mContext).putString("new_version_name", upgradeInfo.version);
                        PayPrefs.getInstance(UpdateManager.mContext).putLong("new_version_size", UpdateManager.convertAppSize(upgradeInfo.size));
                        PayPrefs.getInstance(UpdateManager.mContext).putString("new_version_description", upgradeInfo.newFeatures);
                        PayPrefs.getInstance(UpdateManager.mContext).putBoolean("is_new_version_viewed", false);
                    }
                    // The force flag is rewritten on every result with upgrade info, even when the
                    // offered version is not newer.
                    PayPrefs.getInstance(UpdateManager.mContext).putBoolean("is_force_updates", upgradeInfo.isCompulsoryUpdate == 1);
                    this.manager.notifyCheckResult(0);
                }
                break;
            // Reports install result 0, opens the market page for the saved detail id, then
            // releases the session.
            case 7:
                this.manager.notifyInstallResult(0);
                UpdateController.getInstance().openMarketDetail(UpdateManager.mContext, this.manager.appId, this.manager.appDetailId);
                this.manager.releaseUpdateSession();
                break;
            // Stores the installed version as new_version_code, so any later offer above it counts
            // as new; it also clears the force flag and reports -2.
            case 2:
                PayPrefs.getInstance(UpdateManager.mContext).putLong("last_check_upgrade_time", System.currentTimeMillis());
                PayPrefs.getInstance(UpdateManager.mContext).putBoolean("is_force_updates", false);
                PayPrefs.getInstance(UpdateManager.mContext).putLong("check_time", System.currentTimeMillis());
                PayPrefs.getInstance(UpdateManager.mContext).putInt("new_version_code", this.manager.currentVersionCode);
                this.manager.notifyCheckResult(-2);
                this.manager.releaseUpdateSession();
                break;
            case 4:
                if (message.obj != null) {
                    Logger.info("hwpaysdk", "downloading apk, mIsDownloadBg : " + this.manager.downloadInBackground, false);
                    // Background downloads send no progress callbacks.
                    if (!this.manager.downloadInBackground) {
                        int percent = message.arg1;
                        String downloadSize = "";
                        String totalSize = "";

                        if (message.obj != null) {
                            Map progressInfo = (Map) message.obj;
                            String sizeDownloaded = (String) progressInfo.get("DOWNLOADED_SIZE");
                            String sizeTotal = (String) progressInfo.get("TOTAL_SIZE");
                            downloadSize = sizeDownloaded;
                            totalSize = sizeTotal;
                        }

                        Logger.info("hwpaysdk", "notifyProgress : " + percent, false);
                        // Sizes arrive as byte counts in strings, and missing or non-numeric
                        // values parse to 0. Example: "5242880" of "10485760" gives the text "5.0
                        // MB/10.0 MB", using the platform's file separator.
                        double downloadMB = UpdateManager.roundTwoDecimals(UpdateManager.parseLongSafe(downloadSize) / 1024.0 / 1024.0);
                        double totalMB = UpdateManager.roundTwoDecimals(UpdateManager.parseLongSafe(totalSize) / 1024.0 / 1024.0);
                        this.manager.notifyProgress(percent, downloadMB + " MB" + File.separator + totalMB + " MB");
                    }
                }
                break;
            // Download success is reported without releasing the session, unlike the failure codes
            // below.
            case 5:
                for (UpdateListener i : this.manager.listeners) {
                    if (i != null) {
                        i.onDownloadResult(0);
                    }
                }
                break;
            case 6:
            case 99:
                for (UpdateListener i : this.manager.listeners) {
                    if (i != null) {
                        i.onDownloadResult(-1);
                    }
                }
                this.manager.releaseUpdateSession();
                break;
            case 8:
                int installType = message.arg1;
                int installState = message.arg2;
                Logger.debug("hwpaysdk", "UpdateManager handlerInstallType installType ===" + installType, false);
                Logger.debug("hwpaysdk", "UpdateManager handlerInstallType installState ===" + installState, false);
                // arg1 of 2 or 3 reports install status 101 and any other type reports 102; arg2
                // of 4 also reports install result -3.
                if (2 == installType || 3 == installType) {
                    this.manager.notifyInstallStatus(101);
                } else {
                    this.manager.notifyInstallStatus(102);
                }
                if (4 == installState) {
                    HwPayLog.logInfo("UpdateManager handlerInstallType install fail.");
                    this.manager.notifyInstallResult(-3);
                    break;
                }
                break;
            // Reports a failed check (-1) and releases the session.
            case 17:
                this.manager.notifyCheckResult(-1);
                this.manager.releaseUpdateSession();
                break;
            // Unknown codes are only logged, but they have already reset checkState.
            default:
                Logger.info("hwpaysdk", "UpdateManager handler unknow what===== " + what, false);
                break;
        }
    }

    private final UpdateManager manager;
}
