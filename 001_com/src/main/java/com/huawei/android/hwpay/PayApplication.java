/*
 * Sets up process-wide state when the app starts: logging, two account managers, permissions and
 * the shared application context, then a cache of system info. It also holds several registries
 * and listener holders created with the application, and getters hand out these same instances.
 * Before the cache is filled, onCreate compares the stored version name with the installed one. On
 * an upgrade from below a fixed version, it re-reads three stored values under an older two-layer
 * key scheme, writes them back and deletes the old marker entry.
 */
package com.huawei.android.hwpay;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.crypto.Md5Util;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.permission.PermissionManager;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.log.Logger;

public class PayApplication
        extends Application {
    /**
     * Null until onCreate runs, and every later step in onCreate reads through it.
     */
    private Context mContext;
    /**
     * Built once per Application instance, so all callers using the getters below share the same
     * objects for the life of the process.
     */
    private final com.huawei.cloudplus.common.util.BankCardCache accountUtil = new com.huawei.cloudplus.common.util.BankCardCache();
    private final com.huawei.cloudplus.common.util.CallbackRegistry commonUtil = new com.huawei.cloudplus.common.util.CallbackRegistry();
    private final com.huawei.cloudplus.common.util.ListenerMapHolder queryUtil = new com.huawei.cloudplus.common.util.ListenerMapHolder();
    private final com.huawei.cloudplus.common.util.ListenerMapHolder updateListenerHolder = new com.huawei.cloudplus.common.util.ListenerMapHolder();
    private final com.huawei.cloudplus.common.util.ListenerMapHolder keyListenerHolder = new com.huawei.cloudplus.common.util.ListenerMapHolder();
    private final com.huawei.cloudplus.common.util.EventRegistry eventCenter = new com.huawei.cloudplus.common.util.EventRegistry();

    public com.huawei.cloudplus.common.util.BankCardCache getAccountUtil() {
        return accountUtil;
    }

    public com.huawei.cloudplus.common.util.CallbackRegistry getCommonUtil() {
        return commonUtil;
    }

    public com.huawei.cloudplus.common.util.ListenerMapHolder getQueryUtil() {
        return queryUtil;
    }

    public com.huawei.cloudplus.common.util.ListenerMapHolder getUpdateListenerHolder() {
        return updateListenerHolder;
    }

    public com.huawei.cloudplus.common.util.ListenerMapHolder getKeyListenerHolder() {
        return keyListenerHolder;
    }

    public com.huawei.cloudplus.common.util.EventRegistry getEventCenter() {
        return eventCenter;
    }

    /** This app's own package info (the package is always installed, so it is found). */
    public android.content.pm.PackageInfo getPackageInfo2() {
        // Flags 0 ask only for basic package fields; a NameNotFoundException comes back as null,
        // so callers must handle null.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mContext = getApplicationContext();
        Logger.setup(this.mContext, this.mContext.getPackageName(), AppInfo.getVersionName(this.mContext, null,
                false, ""));
        // Two distinct AccountManager2 classes from different packages are both initialized.
        com.huawei.pay.account.AccountManager2.initialize();
        com.huawei.wallet.logic.account.AccountManager2.initialize();
        PermissionManager.getInstance().init(this);
        ContextHolder contextHolder = ContextHolder.getInstance();
        // The lock makes the null check and the assignment one step against other threads using
        // the holder, and an existing context is left as it is, not replaced.
        synchronized (contextHolder.lock) {
            if (contextHolder.appContext == null) {
                if (this != null) {
                    contextHolder.appContext = getApplicationContext();
                } else {
                    HwPayLog.error("initBackGround applicationContext init failed! context==null");
                }
            } else {
                Logger.info("hwpaysdk", "initBackGround applicationContext init not null!", false);
            }
        }
        Logger.debug("hwpaysdk", "proccessedUpdate begin", false);
        // Falls back to an empty string when no version was ever saved, as on a first run.
        String storedVersionName = PayPrefs.getInstance(this.mContext).getValue("version_name", "");
        // Unlike the Logger.setup call, this passes null as the fallback, so an unknown version
        // skips the migration and leaves version_name unchanged.
        String currentVersionName = AppInfo.getVersionName(this.mContext, null, false, null);
        if (currentVersionName == null) {
            Logger.debug("hwpaysdk", "currentVersionName is null", false);
        } else {
            if (PayUtils.isVersionLower(storedVersionName, currentVersionName)) {
                Logger.debug("hwpaysdk", "It is new version", false);
                // Migrate values stored under the old pay_uuid based key
                if ((PayUtils.isVersionLower(storedVersionName, "2.1.12.02"))
                        && (PayPrefs.getInstance(this.mContext).sharedPreferences.contains("pay_uuid"))) {
                    Logger.debug("hwpaysdk", "isContainsOldUUID old aes", false);
                    // The inner-layer key is the MD5 hex of salt plus "pay_uuid", cut to 16
                    // characters; a 32-character hex digest keeps its first 16.
                    String oldLayerKey = Md5Util.md5Hex(CryptoUtils.getSalt(this.mContext) + "pay_uuid");
                    if (oldLayerKey.length() < 16) {
                        // A digest shorter than 16 characters is first lengthened by appending
                        // "pay_uuid" and the salt, so the substring has more characters to take
                        // from.
                        oldLayerKey = new StringBuffer(oldLayerKey).append("pay_uuid").append(CryptoUtils.getSalt(this.mContext)).toString();
                    }
                    oldLayerKey = oldLayerKey.substring(0, 16);
                    // Each value is unwrapped in two steps: aesDecrypt with the inner key, then
                    // CryptoUtils.decrypt with this outer key.
                    String outerKey = CryptoUtils.getKey(this.mContext);
                    String account = PayPrefs.getInstance(this.mContext).getValue("huaweipay_account", "");
                    // An empty stored value is not decrypted and becomes null.
                    if (!TextUtils.isEmpty(account)) {
                        account = CryptoUtils.decrypt(CryptoUtils.aesDecrypt(account, oldLayerKey), outerKey);
                    } else {
                        account = null;
                    }
                    String userId = PayPrefs.getInstance(this.mContext).getValue("huaweipay_userid", "");
                    if (!TextUtils.isEmpty(userId)) {
                        userId = CryptoUtils.decrypt(CryptoUtils.aesDecrypt(userId, oldLayerKey), outerKey);
                    } else {
                        userId = null;
                    }
                    String serviceToken = PayPrefs.getInstance(this.mContext).getValue("pay_st", "");
                    if (!TextUtils.isEmpty(serviceToken)) {
                        serviceToken = CryptoUtils.decrypt(CryptoUtils.aesDecrypt(serviceToken, oldLayerKey), outerKey);
                    } else {
                        serviceToken = null;
                    }
                    // All three values are read before any is written, and pay_uuid is removed
                    // afterwards, so the contains check fails on later starts and the migration
                    // does not repeat.
                    PayPrefs.getInstance(this.mContext).putValue("huaweipay_account", account);
                    PayPrefs.getInstance(this.mContext).putValue("huaweipay_userid", userId);
                    PayPrefs.getInstance(this.mContext).putValue("pay_st", serviceToken);
                    PayPrefs.getInstance(this.mContext).remove("pay_uuid");
                }
                PayPrefs.getInstance(this.mContext).putValue("version_name", currentVersionName);
            }
            Logger.debug("hwpaysdk", "proccessedUpdate end", false);
        }
        // Runs on every start, whether or not a migration happened.
        SystemInfoUtil.initCache();
    }
}
