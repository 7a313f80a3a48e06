/*
 * Runs app update checks through the SDK's UpdateController and fans results out to the public
 * listeners list. startCheckNewVersion starts an asynchronous check whose replies reach mHandler,
 * while openMarketDetail and startInstall hand off to the app market. getInstance must set the
 * static mContext before UpdateManagerHolder is first touched, because field initialisation calls
 * mContext.getPackageName(). checkState, guarded by stateLock, is 1 while a check runs, 3 after an
 * install starts, and 0 once the handler processes a reply; only state 0 allows a new check.
 */
package com.huawei.pay.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.updatesdk.UpdateController;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateManager {
    /**
     * Replaced in the constructor with a CopyOnWriteArrayList, so the notify loops tolerate
     * concurrent removeListener calls.
     */
    public List<UpdateListener> listeners = null;
    int currentVersionCode = -1;
    boolean downloadInBackground = false;
    int checkState = 0;
    public byte[] stateLock = new byte[0];
    public Handler mHandler = new UpdateHandler(this);

    /**
     * Set at most once by getInstance and then read by the handler and every static helper, which
     * assume getInstance has run.
     */
    public static volatile Context mContext = null;
    String appDetailId = "";
    String appId = "4017130";

    /**
     * Evaluated during construction, so a null mContext at that point throws NullPointerException.
     */
    private final String packageName = mContext.getPackageName();

    private UpdateManager() {
        listeners = new CopyOnWriteArrayList<>();
        currentVersionCode = AppInfo.getVersionCode(mContext, packageName, true);
        // Package names other than the two listed keep the default appId.
        if (TextUtils.isEmpty(packageName)) {
            HwPayLog.logError("UpdateManager initChannel packageName is null.");
        } else if ("com.huawei.android.hwpay".equals(packageName)) {
            appId = "4017129";
        } else if ("com.huawei.wallet".equals(packageName)) {
            appId = "4017130";
        }
    }

    /**
     * Used only by UpdateManagerHolder; the byte argument merely selects this overload.
     */
    UpdateManager(byte ignored) {
        this();
    }

    /**
     * Like the other notify methods, this skips null entries and always returns 0.
     */
    final int notifyInstallStatus(int installStatus) {
        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onInstallStatus(installStatus);
            }
        }
        return 0;
    }

    public static boolean isAppMarketInstalled() {
        for (ApplicationInfo info : UpdateManager.mContext.getPackageManager().getInstalledApplications(0)) {
            if (info.packageName.equals("com.huawei.appmarket")) {
                return true;
            }
        }

        return false;
    }

    // Skips the check when offline or when the last check was less than 24 hours ago.
    public static boolean shouldSkipUpdateCheck() {
        boolean shouldSkip = true;
        long lastCheckTime = PayPrefs.getInstance(UpdateManager.mContext).getLong("check_time", 0L);

        // A missing check_time reads as 0, which makes the elapsed time far above 86,400,000 ms
        // (24 hours), so an online device always checks. A clock set back yields a negative value
        // and skips the check.
        long timeFromLastCheck = System.currentTimeMillis() - lastCheckTime;

        if (!PayUtils.isNetworkAvailable(mContext)) {
            HwPayLog.logError("UpdateManager there is no available network, cannot check update.");
        } else if (timeFromLastCheck < 86400000L) {
            Logger.debug("hwpaysdk", "UpdateManager time < CHECK_TIME_SPAN_24, cannot update.", false);
        } else {
            Logger.debug("hwpaysdk", "UpdateManager time >= CHECK_TIME_SPAN_24, need update.", false);
            shouldSkip = false;
        }

        return shouldSkip;
    }

    /**
     * Converting an int through its decimal string cannot fail to parse, so the result equals size
     * widened to long.
     */
    static long convertAppSize(int size) {
        long appSize = 0;
        try {
            appSize = Long.parseLong(String.valueOf(size));
        } catch (NumberFormatException e) {
            HwPayLog.logDebug("UpdateManager convert to Long exception");
        }

        Logger.debug("hwpaysdk", "UpdateManager mAppSize = " + appSize, false);
        return appSize;
    }

    /**
     * Null, empty or non-integer text such as "12.5" yields 0.
     */
    static long parseLongSafe(String text) {
        long value = 0;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            HwPayLog.logDebug("UpdateManager convert to Long exception");
        }

        return value;
    }

    /**
     * A null context falls back to ContextHolder's appContext, and the first call triggers
     * creation of the holder's instance.
     */
    public static UpdateManager getInstance(Context context) {
        if (mContext == null) {
            if (context != null) {
                mContext = context.getApplicationContext();
            } else {
                mContext = ContextHolder.getInstance().appContext;
            }
        }
        return UpdateManagerHolder.instance;
    }

    // Rounding mode 4 is half-up.
    public static double roundTwoDecimals(double d) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 (stored slightly below)
        // rounds to 2.67.
        return new BigDecimal(d).setScale(2, 4).doubleValue();
    }

    final int notifyProgress(int percent, String progressText) {
        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(percent, progressText);
            }
        }
        return 0;
    }

    final int notifyCheckResult(int checkResult) {
        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onCheckResult(checkResult);
            }
        }
        return 0;
    }

    final int notifyInstallResult(int installResult) {
        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onInstallResult(installResult);
            }
        }
        return 0;
    }

    /**
     * Null returns -1; a listener that is not registered still returns 0.
     */
    public final int removeListener(UpdateListener updateListener) {
        if (updateListener == null) {
            return -1;
        }
        if (listeners.contains(updateListener)) {
            listeners.remove(updateListener);
        }
        return 0;
    }

    /**
     * Does nothing unless checkState is 0. On API 23 and later without READ_PHONE_STATE it only
     * logs a warning and sends no callback.
     */
    public final void startCheckNewVersion() {
        synchronized (stateLock) {
            if (checkState == 0) {
                Context context = UpdateManager.mContext;
                boolean permitted;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                        permitted = true;
                    } else {
                        permitted = false;
                    }
                } else {
                    permitted = true;
                }
                if (permitted) {
                    // The state is set before init, so a failed init posts -88, whose handling
                    // resets the state and reports -1.
                    checkState = 1;
                    if (UpdateController.getInstance().init(UpdateManager.mContext) != 0) {
                        HwPayLog.log("UpdateManager openMarketDetail fail.", 907118168, LogFormatter.buildErrorInfo("UpdateManager.startCheckNewVersion", null), false);
                        mHandler.sendEmptyMessage(-88);
                    } else if (TextUtils.isEmpty(packageName)) {
                        HwPayLog.logError("UpdateManager package name is null.");
                        notifyCheckResult(-1);
                    } else {
                        UpdateController.getInstance().setPackageName(packageName);
                        // The result arrives later as a message on mHandler.
                        UpdateController.getInstance().checkUpdate(UpdateManager.mContext, packageName, mHandler);
                    }
                } else {
                    Logger.warn("UpdateManager ", "UpdateManager startCheckNewVersion hava no Read phone state permission", null, false);
                }
            }
        }
    }

    public final void releaseUpdateSession() {
        synchronized (stateLock) {
            UpdateController.getInstance().release();
        }
    }

    /**
     * When appDetailId is empty in memory it falls back to the stored app_detail_id and caches it.
     * The method returns true unless opening the market throws.
     */
    public final boolean openMarketDetail() {
        boolean flag = false;
        try {
            synchronized (stateLock) {
                String savedDetailId;
                if (TextUtils.isEmpty(appDetailId)) {
                    Logger.debug("hwpaysdk", "UpdateManager memory appDetailId is null.", false);
                    savedDetailId = PayPrefs.getInstance(mContext).getValue("app_detail_id", "");
                    appDetailId = savedDetailId;
                }
                UpdateController.getInstance().openMarketDetail(mContext, appId, appDetailId);
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            HwPayLog.log("UpdateManager openMarketDetail fail.", e, 907118169, LogFormatter.buildErrorInfo("UpdateManager.openMarketDetail", e.getMessage()), false);
            return flag;
        }
    }

    /**
     * Returns false when an install was already started (state 3). In both cases
     * downloadInBackground is cleared, so progress messages reach listeners.
     */
    public final boolean startInstall() {
        boolean flag = false;
        synchronized (stateLock) {
            if (3 != checkState) {
                checkState = 3;
                downloadInBackground = false;
                UpdateController.getInstance().installMarket(UpdateManager.mContext);
                flag = true;
            } else {
                downloadInBackground = false;
            }
            return flag;
        }
    }
}
