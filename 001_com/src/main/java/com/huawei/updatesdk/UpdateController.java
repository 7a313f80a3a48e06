package com.huawei.updatesdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.service.download.bean.DownloadTask;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeInfo;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeRequest;
import com.huawei.updatesdk.service.deamon.download.DownloadService;
import com.huawei.updatesdk.service.deamon.download.DownloadServiceHolder;
import com.huawei.updatesdk.service.storeagent.RequestRegistry;
import com.huawei.updatesdk.service.storeagent.StoreAgentInvoker;

import java.util.List;

/**
 * Entry of the update SDK. The caller's handler (mHandler) gets 1 (UpgradeInfo) or 2 (no update)
 * for a check, 17 on an error and 18 on a timeout; installing the market reports 4, 5, 6 for its
 * download and 7 once the market package is added.
 */
public final class UpdateController {
    private static final String MARKET = "com.huawei.appmarket";
    private static final UpdateController INSTANCE = new UpdateController();

    public Context mContext;
    public Handler mHandler;
    Handler downloadHandler;
    String packageName;
    private PackageAddedReceiver addedReceiver;

    /**
     * The market download used when the server names none, by region (ServerRegion): URL,
     * version code, size, SHA-256 (empty: not checked).
     */
    final String[][] marketDownloadInfo = {
        {"https://store.example:8080/market/appdl/" + MARKET + ".apk", "0", "0", ""},
        {"https://store.example:8080/market/appdl/overseas/" + MARKET + ".apk", "0", "0", ""},
    };

    private UpdateController() {
    }

    public static UpdateController getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 when ready, -1 without a context.
     */
    public int init(Context context) {
        if (context == null) {
            return -1;
        }
        mContext = context.getApplicationContext();
        if (downloadHandler == null) {
            downloadHandler = new UpdateHandler(this);
        }
        RequestRegistry.init();
        AppLogger.init(mContext.getFilesDir().getPath() + "/");
        return 0;
    }

    public void setPackageName(String name) {
        packageName = name;
    }

    public void checkUpdate(Context context, String name, Handler handler) {
        init(context);
        mHandler = handler;
        packageName = name;
        StoreAgentInvoker.invokeStore(UpgradeRequest.create(mContext, name), new UpdateCheckCallback(this)::notifyResult);
    }

    /**
     * Downloads and installs the market: asks the server for its download, falling back to the
     * built-in table.
     */
    public void installMarket(Context context) {
        init(context);
        if (addedReceiver == null) {
            addedReceiver = new PackageAddedReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            mContext.registerReceiver(addedReceiver, filter);
        }
        mContext.startService(new Intent(mContext, DownloadService.class));
        StoreAgentInvoker.invokeStore(UpgradeRequest.create(mContext, MARKET), new AppListCallback(this)::notifyResult);
    }

    public void openMarketDetail(Context context, String appId, String detailId) {
        Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
        intent.setPackage(MARKET);
        intent.putExtra("appId", appId);
        intent.putExtra("appDetailId", detailId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.e("updateSDK", "market detail page not found");
        }
    }

    public void release() {
        if (addedReceiver != null && mContext != null) {
            mContext.unregisterReceiver(addedReceiver);
            addedReceiver = null;
        }
        mHandler = null;
    }

    public static void cancelDownload() {
        DownloadService service = DownloadServiceHolder.getDownloadService();
        if (service != null) {
            service.cancel();
        }
    }

    static UpgradeInfo findUpgradeInfo(String name, List<UpgradeInfo> list) {
        if (list != null) {
            for (UpgradeInfo info : list) {
                if (info != null && name.equals(info.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    static void downloadApp(DownloadService service, String url, String name, String pkg, String versionCode,
            String size, String hash) {
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.name = name;
        task.packageName = pkg;
        task.versionCode = versionCode;
        task.size = size;
        task.hash = hash;
        service.startDownload(task);
    }
}
