/*
 * Loads config.properties from the app assets into a lazily created singleton and reads the backup
 * URL table from it. getInstance must succeed before getBackupUrls has data. While loading has not
 * succeeded, each getInstance call builds a fresh instance and tries again.
 */
package com.huawei.updatesdk.support.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

import com.huawei.updatesdk.sdk.foundation.utils.IoUtils;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public class ConfigHelper {
    private static ConfigHelper instance = null;
    private boolean loaded = false;
    private Properties properties = new Properties();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance(Context context) {
        // The loaded flag is checked again inside the lock, so threads that waited do not reload
        // after another thread has loaded.
        if (instance == null || !instance.loaded) {
            synchronized (ConfigHelper.class) {
                if (instance == null || !instance.loaded) {
                    instance = new ConfigHelper();
                    InputStream inputStream = null;
                    try {
                        // A newly built instance always has empty properties, so this branch runs
                        // on every attempt.
                        if (instance.properties.isEmpty()) {
                            inputStream = context.getAssets().open("config.properties");
                            instance.properties.load(inputStream);
                            instance.loaded = true;
                        }
                    } catch (Exception e) {
                        AppLogger.e("ConfigHelper", "load config.properties exception", e);
                        // A failed load leaves the instance unloaded, and its properties may be
                        // empty or partly filled.
                        instance.loaded = false;
                    } finally {
                        // Runs on success and failure alike, including when open threw and the
                        // stream is still null.
                        IoUtils.closeQuietly(inputStream);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Parses the "backupips" property as JSON of the form {"uris":[{"use":...,"uri":...}]} and
     * maps each use to its uri. For example, {"uris":[{"use":"store","uri":"h1"}]} gives
     * {store=h1}. If the key is missing or empty, it returns an empty map.
     */
    public final Map<String, String> getBackupUrls() {
        Map<String, String> backupUrlMap = new HashMap();
        try {
            String backupIps = null;
            if (!(this.properties == null || !this.properties.containsKey("backupips"))) {
                backupIps = this.properties.getProperty("backupips");
            }
            if (!TextUtils.isEmpty(backupIps)) {
                JSONArray uris = new JSONObject(backupIps).getJSONArray("uris");
                int size = uris.length();
                for (int i = 0; i < size; i++) {
                    JSONObject curObj = uris.getJSONObject(i);
                    String use = curObj.getString("use");
                    String uri = curObj.getString("uri");
                    // Entries with an empty use or uri are skipped. A later entry with the same
                    // use replaces the earlier one.
                    if (!(TextUtils.isEmpty(use) || TextUtils.isEmpty(uri))) {
                        backupUrlMap.put(use, uri);
                    }
                }
            }
            return backupUrlMap;
        } catch (Exception e) {
            AppLogger.e("ConfigHelper", "getStoreBackupUrl error", e);
            // Malformed JSON, or an entry missing "use" or "uri", returns null rather than an
            // empty map.
            return null;
        }
    }
}
