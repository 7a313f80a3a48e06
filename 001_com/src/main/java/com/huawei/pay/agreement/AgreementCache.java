/*
 * Keeps a cached privacy-policy HTML file under the app's files/agreement/ directory, named by
 * device locale and agreement version. dealWithFetchResult Base64-decodes the zipped content of a
 * fetched response with the static table and deletes older policy files for the same locale
 * prefix. It then writes the bytes as a .zip, unzips them to the .html name and removes the zip.
 * getAgreementFile finds the cached file by the same prefix and suffix, so both must build names
 * through getPolicyFileName. sendMessage reports outcomes to a caller's Handler.
 */
package com.huawei.pay.agreement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.agreement.AgreementResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.zip.ZipInputStream;

public final class AgreementCache {
    // Maps Base64 characters to their 6-bit values, -1 for characters outside the alphabet
    static final byte[] base64DecodeTable = new byte[256];

    /**
     * Returns null when the directory is missing or unreadable, or holds no name that starts with
     * the locale prefix and ends in .html. With several matches, the first in listFiles order,
     * which is unsorted, is returned.
     */
    public static final File getAgreementFile() {
        File file = new File(getAgreementDir());
        String prefix = getPolicyFileName();
        File[] files = file.listFiles(new AgreementFileFilter(prefix, ".html"));
        if (files == null || files.length <= 0) {
            return null;
        }
        return files[0];
    }

    static {
        // Every byte value starts at -1, then the standard alphabet is filled. 'A'-'Z' (65-90)
        // give 0-25, 'a'-'z' (97-122) give 26-51 (for example 'a' gives 26), '0'-'9' (48-57) give
        // 52-61, '+' (43) gives 62 and '/' (47) gives 63. '=' stays -1, so padding is skipped
        // while decoding.
        int i;
        for (i = 0; i < 256; i++) {
            base64DecodeTable[i] = (byte) -1;
        }
        for (i = 65; i <= 90; i++) {
            base64DecodeTable[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; i++) {
            base64DecodeTable[i] = (byte) ((i + 26) - 97);
        }
        for (i = 48; i <= 57; i++) {
            base64DecodeTable[i] = (byte) ((i + 52) - 48);
        }
        base64DecodeTable[43] = (byte) 62;
        base64DecodeTable[47] = (byte) 63;
    }

    /**
     * Does nothing for a null handler; the Message is taken from the platform pool through
     * Message.obtain.
     */
    static void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    // Decodes the Base64 zipped agreement, replaces the cached policy file and removes the zip
    static void dealWithFetchResult(AgreementResponse response) {
        if (!TextUtils.isEmpty(response.agreementContent)) {
            try {
                byte[] bytes = response.agreementContent.getBytes("UTF-8");
                // The output size is three bytes per four input characters, rounded up, minus one
                // for each trailing '='. For example, "QQ==" gives (4+3)/4*3 = 3, then 2, then 1.
                int length = (bytes.length + 3) / 4 * 3;
                if (bytes.length > 0 && bytes[bytes.length - 1] == 61) {
                    length--;
                }
                byte[] decoded = new byte[bytes.length > 1 && bytes[bytes.length - 2] == 61 ? length - 1 : length];
                int count = 0;
                int accumulator = 0;
                int bitCount = 0;
                // Each alphabet character adds 6 bits, and once 8 or more are held the top 8 are
                // emitted. For "QQ==", 'Q' is 16; after both, the accumulator is 1040 with 12
                // bits, so 1040>>4 = 65 is written, 4 bits remain and both '=' are skipped. High
                // bits shifting out of the int do no harm, because only the low bitCount+8 bits
                // are ever read.
                for (int index = 0; index < bytes.length; index++) {
                    byte value = base64DecodeTable[bytes[index] & 0xff];
                    if (value >= 0) {
                        bitCount += 6;
                        accumulator = accumulator << 6 | value;
                        if (bitCount >= 8) {
                            bitCount -= 8;
                            decoded[count++] = (byte) (accumulator >> bitCount & 0xff);
                        }
                    }
                }
                // Characters skipped as invalid, such as line breaks, leave count below the
                // expected size; in that case an empty array is written in place of the decoded
                // bytes.
                byte[] zipBytes = count != decoded.length ? new byte[0] : decoded;
                String agreementDir = getAgreementDir();
                String prefix = getPolicyFileName();
                // For locale en-US and version 3, the name is privacy_en-US_3.html and the
                // temporary archive is privacy_en-US_3.html.zip.
                String fileName = prefix + "_" + response.agreementVersion + ".html";
                // The version comes from the response, so both names are resolved against the
                // directory first. A name that leads outside it, for example through "..", drops
                // the whole result before anything is deleted or written.
                if (!isInsideDir(agreementDir, fileName) || !isInsideDir(agreementDir, fileName + ".zip")) {
                    HwPayLog.logError("dealWithfetchResult invalid agreement file name");
                    return;
                }
                // Older files with the same locale prefix are deleted before the new file is
                // written. This keeps getAgreementFile, which returns only the first match, on the
                // newest version.
                File[] oldFiles = new File(agreementDir).listFiles(new AgreementFileFilter(prefix, ".html"));
                if (oldFiles != null) {
                    for (File oldFile : oldFiles) {
                        Logger.logDebug("hwpaysdk", "delete " + oldFile.delete(), false);
                    }
                }
                writeFileBytes(agreementDir, fileName + ".zip", zipBytes);
                String zipPath = agreementDir + fileName + ".zip";
                unzipFile(zipPath, agreementDir, fileName);
                if (!TextUtils.isEmpty(zipPath)) {
                    File zipFile = new File(zipPath);
                    if (zipFile.exists()) {
                        Logger.logDebug("hwpaysdk", "delete " + zipFile.delete(), false);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                HwPayLog.logError("dealWithfetchResult UnsupportedEncodingException ");
            }
        }
    }

    static String getPolicyFileName() {
        return "privacy_" + getLanguageCode();
    }

    /**
     * Compares canonical paths, so "." and ".." parts and symbolic links are resolved first. The
     * target must lie strictly below dir, and an IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    static String getAgreementDir() {
        // The trailing slash matters, because callers build paths by plainly joining this
        // directory and a file name.
        return ContextHolder.getInstance().appContext.getFilesDir().getPath() + "/agreement/";
    }

    /**
     * Writes every entry of the archive to the single file destDir + fileName, so with several
     * entries only the last one's bytes remain, since each FileOutputStream truncates. Returns
     * false on an IOException or when a directory cannot be made, and true even for an archive
     * with no entries.
     */
    public static boolean unzipFile(String zipPath, String destDir, String fileName) {
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                String parent = zipFile.getParent();
                if (TextUtils.isEmpty(parent)) {
                    return false;
                }
                if (!new File(parent).mkdirs()) {
                    return false;
                }
            }
            fileInputStream = new FileInputStream(zipPath);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            while (zipInputStream.getNextEntry() != null) {
                byte[] buffer = new byte[4096];
                File destFile = new File(destDir + fileName);
                String parent = destFile.getParent();
                if (TextUtils.isEmpty(parent)) {
                    return false;
                }
                File parentDir = new File(parent);
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    return false;
                }
                fileOutputStream = new FileOutputStream(destFile);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 4096);
                int read;
                while ((read = zipInputStream.read(buffer, 0, 4096)) != -1) {
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                fileOutputStream.close();
                bufferedOutputStream.close();
            }
            fileInputStream.close();
            zipInputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.logDebug("hwpaysdk", "fis close IOException", false);
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Logger.logDebug("hwpaysdk", "dest close IOException", false);
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Logger.logDebug("hwpaysdk", "zis close IOException", false);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.logDebug("hwpaysdk", "fos close IOException", false);
                }
            }
        }
    }

    /**
     * Creates destDir when it is missing, then overwrites destDir + filePath with the given bytes.
     * Returns false when the directory cannot be made or the write fails.
     */
    static boolean writeFileBytes(String destDir, String filePath, byte[] fileBytes) {
        FileOutputStream fileOutputStream = null;
        File parentDir = new File(destDir);
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            return false;
        }
        try {
            fileOutputStream = new FileOutputStream(new File(destDir + filePath));
            fileOutputStream.write(fileBytes);
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e2) {
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    Logger.logDebug("hwpaysdk", "stream close IOException", false);
                }
            }
        }
    }

    public static String getCountry() {
        Context context = ContextHolder.getInstance().appContext;
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getCountry().toLowerCase(Locale.US);
    }

    /**
     * Joins the lower-case language and the upper-case country; for example, "en" and "us" give
     * "en-US". With no country set, the result ends in a bare "-", such as "en-".
     */
    public static String getLanguageCode() {
        Context context = ContextHolder.getInstance().appContext;
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().toLowerCase(Locale.US) + "-" + getCountry().toUpperCase(Locale.US);
    }
}
