package com.huawei.updatesdk.service.config;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.support.util.ConfigHelper;

import java.util.Map;

/**
 * The store URL, and the backup URLs of assets/config.properties ("backupips", by use: default,
 * second, third) that take over once a request could not reach the store.
 */
public final class BackupUrlConfig {
    private static final String STORE_URL = "https://store.example:8080/market/api/";
    private static volatile boolean backupMode;

    private BackupUrlConfig() {
    }

    public static boolean isBackupMode() {
        return backupMode;
    }

    public static void switchToBackupMode() {
        backupMode = true;
    }

    public static String getDefaultUrl() {
        return backupMode ? backupUrl("default") : STORE_URL;
    }

    public static String getSecondModeUrl() {
        return backupMode ? backupUrl("second") : STORE_URL;
    }

    public static String getThirdModeUrl() {
        return backupMode ? backupUrl("third") : STORE_URL;
    }

    private static String backupUrl(String use) {
        Map<String, String> urls = ConfigHelper.getInstance(UpdateController.getInstance().mContext).getBackupUrls();
        return urls == null ? null : urls.get(use);
    }
}
