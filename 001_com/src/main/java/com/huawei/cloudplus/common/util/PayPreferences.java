/*
 * Stores and reads payment settings in the private SharedPreferences file "payInitParams" and
 * writes each change with commit. -123456789L is both the "write a string" marker of savePrefValue
 * and the "missing" default of getLongPref. On that base it keeps timestamps that throttle
 * card-bin and version queries, strings encrypted with PayUtils.getPayUuid, a versioned encrypted
 * dictionary, a persisted pay UUID and a disk copy of the bundled card-bin asset.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.cloudplus.common.config.BankConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPreferences {
    private static final String TAG = PayPreferences.class.getName();

    // -123456789L marks a string entry; any other value is stored as a long
    private static void savePrefValue(Context context, String key,
                                      String content, long value) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Because the marker is also a legal long, saveLong(context, key, -123456789L) writes a
        // null string instead of a long.
        if (-123456789L == value) {
            editor.putString(key, content);
        } else {
            editor.putLong(key, value);
        }

        PayUtils.logDebug(TAG, "key  " + key + "  value  " + value + " content "
                + content);
        editor.commit();
    }

    public static boolean isCardBinQueryExpired(Context context) {
        long lastValue = getLongPref(context,
                "query_creditcardbin_time");
        long currentTime = System.currentTimeMillis();
        // A timestamp that was never saved reads as -123456789, so the interval becomes the
        // current time plus 123456789 ms and exceeds the fixed 889032704 ms threshold, reporting
        // the data as expired.
        long interval = currentTime - lastValue;
        PayUtils.logDebug(
                TAG,
                "lastValue " + lastValue + " query_creditcardbin_time interval "
                        + interval);
        return interval > 889032704L;
    }

    public static void setLocalVersion(Context context, int value) {
        saveInt(context, "localVersion", value);
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        // Absent keys read as false; saveTrue is the only boolean writer here.
        return share.getBoolean(key, false);
    }

    public static String getString2(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        // Returns null for an absent key.
        return share.getString(key, null);
    }

    private static String decryptPrefValue(Context context, String content,
                                           String key) {
        String aes = null;
        // The argument is used as a preference key: getDecryptedDicVersion passes the stored
        // version string, so the encrypted dictionary saved under that version is what gets
        // decrypted.
        content = getString2(context, content);
        if (!PayUtils.isEmptyString(content)) {
            try {
                // Returns null when nothing is stored or decryption throws.
                aes = PayUtils.decryptWithKey(key, content);
                PayUtils.logDebug(TAG, "newContent  " + aes);
            } catch (Exception e) {
                PayUtils.logDebug(TAG, "readAESFile ERROR!");
                e.printStackTrace();
            }
        }

        return aes;
    }

    public static boolean copyCardBinFromAssets(Context context, File file) {
        BufferedReader reader = null;
        OutputStreamWriter writer = null;
        try {

            PayUtils.logDebug(TAG, "setOriginalCardBin");
            reader = new BufferedReader(new InputStreamReader(context
                    .getResources().getAssets()
                    .open(BankConstants.cardBinPath), "utf-8"));

            // The existing file is deleted first, so the copy always starts from an empty file.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream outputStream = new FileOutputStream(file);

            writer = new OutputStreamWriter(outputStream, "UTF-8");

            String ls = System.getProperty("line.separator");
            String line = reader.readLine();
            // Lines are rewritten with the platform line separator, so original line endings are
            // normalised and a separator follows the last line.
            while (line != null) {
                writer.write(line + ls);
                line = reader.readLine();
            }

            writer.flush();
            PayUtils.logDebug(TAG, "setOriginalCardBin afterFile " + file.length());
            // True only after every line was written and flushed; any exception, such as a missing
            // asset, returns false after the streams are closed.
            return true;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isVersionQueryDue(Context context) {
        long lastValue = getLongPref(context,
                "query_version_time");
        // With no stored query time a query is always due.
        if (-123456789L != lastValue) {
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - lastValue;
            // getIntValue returns RESET_INT for an absent key, so both 26 and -1 count as "not
            // set" here.
            int MANIFEST_QUERY_VERSION_INTERVAL = getIntValue(context,
                    "query_version_interval");
            // fall back to config.properties when no interval was stored
            if (RESET_INT == MANIFEST_QUERY_VERSION_INTERVAL
                    || -1 == MANIFEST_QUERY_VERSION_INTERVAL) {
                MANIFEST_QUERY_VERSION_INTERVAL = ConfigProperties.getIntConfig(
                        context, "query_version_interval");
                // If config.properties lacks it too, the interval becomes 0, so any time elapsed
                // since the last query makes one due.
                if (-123456789 == MANIFEST_QUERY_VERSION_INTERVAL) {
                    MANIFEST_QUERY_VERSION_INTERVAL = 0;
                }
            }
            PayUtils.logDebug(
                    TAG,
                    new StringBuffer("lastValue ").append(lastValue)
                            .append(" update interval ").append(interval)
                            .append(" query_version_interval ")
                            .append(MANIFEST_QUERY_VERSION_INTERVAL)
                            .toString());
            // Scaled by 86400000 ms, e.g. an interval of 3 needs more than 259200000 ms since the
            // recorded query time.
            return interval > (long) MANIFEST_QUERY_VERSION_INTERVAL
                    * 86400000L;
        }

        return true;
    }

    public static String getOrCreatePayUuid(Context context) {
        // Generated once and persisted, so later calls return the same value while the preference
        // exists.
        String payUuid = getString2(context, "pay_uuid");
        if (TextUtils.isEmpty(payUuid)) {
            payUuid = PayUtils.generateUuidSuffix();
            saveString(context, "pay_uuid", payUuid);
        }

        return payUuid;
    }

    /**
     * Default that getIntValue returns for absent int keys, so getLocalVersion reports 26 until
     * setLocalVersion is called.
     */
    private static final int RESET_INT = 26;

    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes on the data partition, e.g. 1000 available blocks of 4096 bytes give 4096000.
        return availableBlocks * blockSize;
    }

    private static int getIntValue(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        return share.getInt(key, RESET_INT);
    }

    public static void setHasNewVersion(Context context, String value) {
        saveString(context, "hasNewVersion", value);
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, value);
        PayUtils.logDebug(TAG, "key  " + key + "  value  " + value);
        editor.commit();
    }

    public static String getAesString(Context context, String key) {

        String aes = null;
        String content = getString2(context, key);
        PayUtils.logDebug(TAG, new StringBuffer(key).append("  getStringAes content ")
                .append(content).toString());
        if (!PayUtils.isEmptyString(content)) {
            try {
                // Counterpart of saveStringAes, which encrypts with encryptRaw and the same
                // getPayUuid value; the result is null when the key is absent or decryption fails.
                aes = PayUtils.decryptRaw(content, PayUtils.getPayUuid(context));
                PayUtils.logDebug(TAG, "getStringAes decrypted");
            } catch (Exception e) {
                PayUtils.logDebug(TAG, "readAESFile ERROR!");
                e.printStackTrace();
            }
        }

        return aes;
    }

    private static long getLongPref(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        return share.getLong(key, -123456789L);
    }

    public static void saveLong(Context context, String key, long value) {
        savePrefValue(context, key, null, value);
    }

    public static int getLocalVersion(Context context) {
        return getIntValue(context, "localVersion");
    }

    public static void recordVersionQueryTime(Context context) {
        long lastValue = getLongPref(context,
                "query_version_time");
        // The previous timestamp is read before it is overwritten and kept under
        // query_version_last_time, as 0 when none existed, so restoreVersionQueryTime can roll
        // back.
        if (-123456789L == lastValue) {
            lastValue = 0;
        }
        savePrefValue(context, "query_version_last_time", null,
                lastValue);
        long currentTime = System.currentTimeMillis();
        savePrefValue(context, "query_version_time", null,
                currentTime);
    }

    public static void restoreVersionQueryTime(Context context) {
        long lastValue = getLongPref(context,
                "query_version_last_time");
        // If query_version_last_time was never written, its default -123456789L acts as the string
        // marker and a null string is written, which the editor treats as removing
        // query_version_time, so the next isVersionQueryDue returns true.
        savePrefValue(context, "query_version_time", null,
                lastValue);
    }

    public static String getDecryptedDicVersion(Context context) {
        String content = getString2(context, "dicVer");
        // The stored version string is passed on as the key to read, and the pay UUID as the
        // decryption key.
        String payUuid = PayUtils.getPayUuid(context);
        return decryptPrefValue(context, content, payUuid);
    }

    public static void saveDicVersion(Context context, String dicVer,
                                      String content) {
        String oldVer = getString2(context, "dicVer");
        String key = null;
        // An empty version with none stored is saved under "00000000"; an empty version when one
        // exists, or the stored version again, changes nothing; any new version stores its content
        // under the version string itself.
        if (TextUtils.isEmpty(dicVer)) {
            if (TextUtils.isEmpty(oldVer)) {
                key = dicVer = "00000000";
            } else {
                return;
            }
        } else if (dicVer.equals(oldVer)) {
            return;
        } else {
            key = dicVer;
        }

        // Content is written before the pointer, so "dicVer" only names a version whose content
        // was already saved.
        saveString(context, key, PayUtils.encryptRaw(content, PayUtils.getPayUuid(context)));
        saveString(context, "dicVer", dicVer);
    }

    public static void setAcceptAgreement(String value, Context context) {
        saveString(context, "isAcceptAgreement", value);
    }

    public static String isAcceptAgreement(Context context) {
        String content = null;
        boolean isAuthSt = false;
        if ("YES".equals(content)) {
            isAuthSt = true;
        }
        String isAcceptAgreement = "NO";
        if (isAuthSt) {
            isAcceptAgreement = "YES";
        } else {
            // The value written by setAcceptAgreement decides the result; a missing or empty value
            // reads as "NO".
            isAcceptAgreement = getString2(context,
                    "isAcceptAgreement");
            if (TextUtils.isEmpty(isAcceptAgreement)) {
                isAcceptAgreement = "NO";
            }
        }
        return isAcceptAgreement;
    }

    public static void saveTrue(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences(
                "payInitParams", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(key, true);
        PayUtils.logDebug(TAG, "key  " + key + "  value  true");
        editor.commit();
    }

    public static void saveStAndSite(JSONObject data, Context context) {

        try {
            // Each field is saved encrypted only when present and non-null; a JSONException skips
            // any field not yet saved.
            if (!data.isNull("st")) {
                String st = data.getString("st");
                saveStringAes(context, "st", st);
            }
            if (!data.isNull("stSite")) {
                String stSite = data.getString("stSite");
                saveStringAes(context, "stSite", stSite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void saveString(Context context, String key, String value) {
        savePrefValue(context, key, value, -123456789L);
    }

    public static void saveStringAes(Context context, String key, String value) {
        try {
            String payUuid = PayUtils.getPayUuid(context);
            String newContent = PayUtils.encryptRaw(value, payUuid);
            PayUtils.logDebug(TAG, "writeStringAes  newContent " + newContent);
            saveString(context, key, newContent);
        } catch (Exception e) {
            // The failure is logged and swallowed, so the key keeps its previous value.
            PayUtils.logDebug(TAG, "writeAESFile ERROR!");
        }
    }
}
