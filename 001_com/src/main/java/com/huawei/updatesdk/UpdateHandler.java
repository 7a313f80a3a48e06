/*
 * Starts the download of the market app in one of two ways. Message 16 uses the built-in row of
 * marketDownloadInfo chosen by ServerRegion.getRegionIndex(). Message 9 uses the UpgradeInfo the
 * server returned. Both paths end in UpdateController.downloadApp with the same argument order.
 * Other message codes are ignored, and no download starts when getDownloadService returns null.
 */
package com.huawei.updatesdk;

import android.os.Handler;
import android.os.Message;

import com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo;
import com.huawei.updatesdk.service.region.ServerRegion;
import com.huawei.updatesdk.service.deamon.download.DownloadService;
import com.huawei.updatesdk.service.deamon.download.DownloadServiceHolder;

/**
 * 处理UpdateController handle消息的回调.
 */
final class UpdateHandler extends Handler {
    /**
     * Supplies mContext, which is checked before a server-driven download, and the per-region
     * marketDownloadInfo table.
     */
    final UpdateController updateController;

    UpdateHandler(UpdateController updateController) {
        this.updateController = updateController;
    }

    /**
     * 处理handle消息回调
     * 9 - 按服务端返回的更新信息下载应用市场
     * 16 - 按内置的下载信息下载应用市场
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 16: {
                DownloadServiceHolder.getInstance();
                final DownloadService downloadService = DownloadServiceHolder.getDownloadService();
                if (downloadService != null) {
                    // Columns 0 to 3 of the region row fill the same parameter slots that case 9
                    // fills with downloadUrl, versionCode, fileSize and fileHash. The name and
                    // package arguments are fixed strings here.
                    UpdateController.downloadApp(downloadService,
                            updateController.marketDownloadInfo[ServerRegion.getRegionIndex()][0],
                            "\u534e\u4e3a\u5e94\u7528\u5e02\u573a\u00a0",
                            "com.huawei.appmarket",
                            updateController.marketDownloadInfo[ServerRegion.getRegionIndex()][1],
                            updateController.marketDownloadInfo[ServerRegion.getRegionIndex()][2],
                            updateController.marketDownloadInfo[ServerRegion.getRegionIndex()][3]);
                }

                break;
            }
            case 9:
                UpgradeInfo updateInfo = (UpgradeInfo) msg.obj;
                // A null payload leaves nothing to download, so the message is dropped.
                if (updateInfo != null) {
                    DownloadServiceHolder.getInstance();
                    final DownloadService downloadService = DownloadServiceHolder.getDownloadService();
                    // Unlike case 16, this path also requires a non-null mContext on the
                    // controller.
                    if ((this.updateController.mContext != null)
                            && (downloadService != null)) {
                        // versionCode is converted to text to fit the same parameter that case 16
                        // fills from column 1.
                        UpdateController.downloadApp(downloadService, updateInfo.downloadUrl,
                                updateInfo.name, updateInfo.packageName, updateInfo.versionCode + "",
                                updateInfo.fileSize, updateInfo.fileHash);
                    }
                }
                break;
            default:
                break;
        }
    }
}
