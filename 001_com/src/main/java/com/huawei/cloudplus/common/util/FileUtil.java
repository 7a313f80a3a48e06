/*
 * Keeps payment settings in the "payInitParams" SharedPreferences file and reads them back, and
 * also reports data-partition sizes and copies a bundled asset to a file. Every stored value goes
 * through writeFile and is read by readFile or readFileLong, where -123456789 is both the default
 * for a missing long and the flag that makes writeFile store a string instead of a long. The
 * encrypted helpers wrap that string store with Util AES calls, most using the key from
 * Util.getUUIDkey. For the version-query timestamps, saveQueryDate keeps the previous time in
 * query_version_last_time so that a later updateQueryDate can restore it.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.cloudplus.common.constant.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtil {

    private static final String TAG = FileUtil.class.getName();

    /**
     * The flag is stored under "isAcceptAgreement", which getYesOrNo(context, type) reads whenever
     * type is not "YES".
     */
    public static void setYesOrNo(String yesOrNo, Context context) {
        FileUtil.writeFile(context, "isAcceptAgreement", yesOrNo);
    }

    /**
     * Passes "YES" as the type, so this overload returns "YES" every time without reading storage.
     */
    public static String getYesOrNo(Context context) {
        return getYesOrNo(context, "YES");
    }

    /**
     * Passes null, so the stored agreement flag is read, and "NO" is returned when nothing or an
     * empty string was stored.
     */
    public static String isAgreeLicense(Context context) {
        return getYesOrNo(context, null);
    }

    /**
     * Only the exact type "YES" skips the read; any other type, null included, returns the stored
     * value or "NO".
     */
    public static String getYesOrNo(Context context, String type) {
        String result = "YES";
        if (!"YES".equals(type)) {
            result = readFile(context, "isAcceptAgreement");
            if (TextUtils.isEmpty(result)) {
                result = "NO";
            }
        }
        return result;
    }

    /**
     * Generates the id once; later calls, and getUUID, return the same stored "pay_uuid" value.
     */
    public static String writeUUID(Context context) {
        String uuid = readFile(context, "pay_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = Util.generateUUID();
            writeFile(context, "pay_uuid", uuid);
        }
        return uuid;
    }

    /**
     * AES读写存储卡信息
     */
    public static void writeCardAes(Context context, String key, String cardNumber) {
        String newContent;
        try {

            // getCardAes decrypts with this same Util.getUUIDkey key, so it can read back values
            // written here.
            String aeskey = Util.getUUIDkey(context);
            newContent = Util.getStringEncryptAES(cardNumber, aeskey);
            Util.logDetaile(TAG, "newContent " + newContent);
            writeFile(context, key, newContent);
        } catch (Exception e) {
            Util.logDetaile(TAG, "writeAESFile ERROR!");
        }
    }

    /**
     * AES读取 密文
     */
    public static String getCardAes(Context context, String key) {
        String content = readFile(context, key);
        String newContent;
        Util.logDetaile(TAG, "content " + content);
        // A missing or empty entry returns null without trying to decrypt.
        if (Util.isNullorEmpty(content)) {
            return null;
        } else {
            try {
                String aeskey = Util.getUUIDkey(context);
                newContent = Util.getStringDecryptAES(content, aeskey);
                Util.logDetaile(TAG, "getCardAes decrypted");
                return newContent;
            } catch (Exception e) {
                Util.logDetaile(TAG, "readAESFile ERROR!");
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns true when more than 889032704 ms have passed since the time stored under
     * "query_creditcardbin_time". If that key was never written, readFileLong returns -123456789,
     * so the interval is now plus 123456789, which is above the threshold, and the result is true.
     */
    public static boolean isToCheckCreditCardBin(Context context) {
        long lastValue = readFileLong(context, "query_creditcardbin_time");
        long curValue = System.currentTimeMillis();
        long interTime = curValue - lastValue;
        Util.logDetaile(TAG, new StringBuffer("lastValue ").append(lastValue)
                .append(" query_creditcardbin_time interval ").append(interTime).toString());
        if (interTime > 889032704L) {
            return true;
        } else {
            return false;
        }
    }

    public static String getUUID(Context context) {
        return writeUUID(context);
    }

    public static void writeNewVersion(Context context, String yesOrNo) {
        FileUtil.writeFile(context, "hasNewVersion", yesOrNo);
    }

    public static boolean hasNewVersion(Context context) {
        if ("YES".equals(readFile(context, "hasNewVersion"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when no time has been stored, and otherwise only when more than 432000000 ms
     * have passed. For example, a stored time of now minus 1000 gives false.
     */
    public static boolean isQueryExpored(Context context) {
        boolean result = true;
        long lastValue = readFileLong(context, "query_version_time");
        if (lastValue != -123456789) {
            long curValue = System.currentTimeMillis();
            long interTime = curValue - lastValue;
            Util.logDetaile(TAG, "lastValue " + lastValue + " update interval " + interTime);
            if (interTime > 432000000L) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public static void saveQueryDate(Context context) {

        // Copies the current time into query_version_last_time before overwriting it, using 0 when
        // none existed. Because of that, the sentinel is never saved as the last time.
        long lastValue = readFileLong(context, "query_version_time");
        if (lastValue == -123456789) {
            lastValue = 0;
        }
        FileUtil.writeFile(context, "query_version_last_time", lastValue);
        FileUtil.writeFile(context, "query_version_time", System.currentTimeMillis());
    }

    /**
     * 回退上一次查询版本的时间
     */
    public static void updateQueryDate(Context context) {

        // Restores the time that saveQueryDate kept. If saveQueryDate never ran, this reads
        // -123456789, and writeFile then takes the string branch with null content instead of
        // storing a long.
        long lastValue = readFileLong(context, "query_version_last_time");
        FileUtil.writeFile(context, "query_version_time", lastValue);
    }

    /**
     * Stores info encrypted under a key named by dicVer itself, then points "dicVer" at that key.
     * The pointer is written after the content. An empty dicVer is ignored when a version is
     * already stored and becomes "00000000" when none is; a dicVer equal to the stored one is a
     * no-op.
     */
    public static void updateSystemInfo(Context context, String dicVer,
            String info) {

        String lastDicVer = readFile(context, "dicVer");
        if (TextUtils.isEmpty(dicVer)) {
            if (!TextUtils.isEmpty(lastDicVer)) {
                return;
            } else {
                dicVer = "00000000";
            }
        } else if (dicVer.equals(lastDicVer)) {
            return;
        }
        String aeskey = Util.getUUIDkey(context);
        FileUtil.writeFile(context, dicVer, Util.getStringEncryptAES(info, aeskey));
        FileUtil.writeFile(context, "dicVer", dicVer);
    }

    public static String getSystemInfo(Context context) {
        // Follows the "dicVer" pointer to the stored info and decrypts it with the Util.getUUIDkey
        // key.
        return readAESFile(context, readFile(context, "dicVer"), Util.getUUIDkey(context));
    }

    /**
     * Decrypts with Util.getStringDecryptSdkAES, passing the key first and the ciphertext second.
     * It returns null for a missing or empty entry and on any decryption failure.
     */
    public static String readAESFile(Context context, String key, String huaweiSDKKey) {
        String content = readFile(context, key);
        String newContent;
        Util.logDetaile(TAG, "content " + content);
        if (Util.isNullorEmpty(content)) {
            return null;
        } else {
            try {
                newContent = Util.getStringDecryptSdkAES(huaweiSDKKey, content);
                Util.logDetaile(TAG, "readAESFile decrypted");
                return newContent;
            } catch (Exception e) {
                Util.logDetaile(TAG, "readAESFile ERROR!");
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Encrypts with Util.getStringEncryptAES under the given key. Failures are only logged, and
     * nothing is stored in that case.
     */
    public static void writeAESFile(Context context, String key, String content,
            String huaweiSDKKey) {
        String newContent;
        try {
            newContent = Util.getStringEncryptAES(content, huaweiSDKKey);
            Util.logDetaile(TAG, "newContent "
                    + newContent + "key" + key);
            writeFile(context, key, newContent);
        } catch (Exception e) {
            Util.logDetaile(TAG, "writeAESFile ERROR!");
        }
    }

    public static void writeFile(Context context, String key, String content) {
        writeFile(context, key, content, -123456789);
    }

    public static void writeFile(Context context, String key, long value) {

        writeFile(context, key, null, value);
    }

    public static void writeFile(Context context, String key, String content, long value) {

        SharedPreferences settings = context.getSharedPreferences(
                "payInitParams", 0);
        SharedPreferences.Editor editor = settings.edit();
        // The sentinel chooses the branch: -123456789 stores content as a string, and any other
        // value is stored as a long, with content ignored.
        if (value == -123456789) {
            editor.putString(key, content);
        } else {
            editor.putLong(key, value);
        }
        Util.logDetaile(TAG, "key  " + key + "  value  " + value);
        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }

    public static long readFileLong(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(
                "payInitParams", 0);
        // -123456789 marks a missing key; isQueryExpored, saveQueryDate and isToCheckCreditCardBin
        // depend on it.
        return settings.getLong(key, -123456789);
    }

    public static String readFile(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(
                "payInitParams", 0);
        return settings.getString(key, null);
    }

    /**
     * get total space
     */
    @SuppressWarnings("deprecation")
    public static long getTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // restat reloads the file-system figures for the path before they are read.
        stat.restat(path.getPath());
        long blockSize = stat.getBlockSize();
        // getBlockCount is multiplied by the long blockSize, so the product is computed as a long.
        long total = stat.getBlockCount() * blockSize;
        return total;
    }

    /**
     * get available size
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only the blocks that are available to the app, so the result can be lower than
        // the free space.
        long availableBlocks = stat.getAvailableBlocks();
        long available = availableBlocks * blockSize;
        return available;
    }

    /**
     * Copies the credit-card-bin asset line by line into afterFile as UTF-8. It returns true only
     * after every line has been written and flushed; any exception returns false and can leave a
     * partial file.
     */
    public static boolean setOriginalCardBin(Context context, File afterFile) {
        BufferedReader breader = null;
        OutputStreamWriter writer = null;
        boolean isFinish = false;
        Util.logDetaile(TAG, "setOriginalCardBin");
        try {
            String line;
            breader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(Constant.creditcard_bin_assets),
                    "utf-8"));
            if (afterFile.exists()) {
                // The target is deleted first, so the output holds only the asset's lines.
                afterFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(afterFile);
            writer = new OutputStreamWriter(fos, "UTF-8");
            String streamLinerSeparator = System.getProperty("line.separator"); // 分隔符
            while ((line = breader.readLine()) != null) {
                // Each line, the last one included, is followed by the platform line separator, so
                // the copy always ends with one.
                writer.write(line + streamLinerSeparator);
            }
            writer.flush();
            Util.logDetaile(TAG, "setOriginalCardBin afterFile " + afterFile.length());
            isFinish = true;
        } catch (Exception e) {
            e.printStackTrace();
            isFinish = false;
        } finally {
            // Closing the writer also closes the FileOutputStream it wraps; each close failure is
            // only printed so that the other close still runs.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (breader != null) {
                try {
                    breader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isFinish;
    }

}
