/*
 * Copies a text asset bundled with the app (bank/card_bin.txt) line by line into a file the caller
 * names, writing it as UTF-8 with the platform line separator. ensureDir is a separate helper that
 * creates a directory path; copyCardBin never calls it, so the target's parent folder must already
 * exist or the open fails and is logged as an IO error.
 */
package com.huawei.pay.core;

import android.content.Context;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public final class CardBinFile {
    /**
     * This path is resolved against the app's assets through AssetManager.open, not against the
     * file system.
     */
    public static final String CARD_BIN_PATH = "bank" + File.separator + "card_bin.txt";

    // Returns true only when the folder did not exist and was created.
    public static boolean ensureDir(String path) {
        // A null path gives false, the same as an existing folder, so false alone doesn't show
        // which case happened.
        if (path == null) {
            return false;
        }
        File folder = new File(path);
        if (folder.exists()) {
            return false;
        }
        // mkdirs also creates any missing parent folders, and returns false if creation fails.
        return folder.mkdirs();
    }

    // Copies the bundled card bin asset into the given file, replacing any existing copy.
    public static void copyCardBin(Context context, File file) {
        BufferedReader reader = null;
        OutputStreamWriter outputstream = null;
        FileOutputStream outputStream = null;
        // A null context makes the method a silent no-op; file must be non-null, because
        // file.exists() is called on it outside any null check.
        if (context != null) {
            try {
                reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets()
                        .open(CARD_BIN_PATH), "utf-8"));
                // The delete result is only logged; if it fails, opening the FileOutputStream
                // still truncates the file.
                if (file.exists()) {
                    Logger.d("hwpaysdk", "isDeleteOK in setOriginalCardBin: " + file.delete(), false);
                }
                outputStream = new FileOutputStream(file);
                outputstream = new OutputStreamWriter(outputStream, "UTF-8");
                // readLine strips line endings, so every line, the last included, gets this
                // separator: "a\r\nb" is written as "a\nb\n" where the separator is "\n".
                String separator = System.getProperty("line.separator");
                String line = reader.readLine();
                while (line != null) {
                    outputstream.write(line + separator);
                    line = reader.readLine();
                }
                outputstream.flush();
                // Each stream is cleared once closed so the finally block skips it.
                outputstream.close();
                outputstream = null;
                outputStream.close();
                outputStream = null;
                reader.close();
                reader = null;
            } catch (UnsupportedEncodingException e) {
                HwPayLog.logError("getaeskey error.");
            } catch (IOException e) {
                // A missing asset or an unwritable target lands here and may leave a partly
                // written file.
                HwPayLog.log("setOriginalCardBin io exception", 907118101,
                        LogFormatter.format("FileUtil.setOriginalCardBin", e.getMessage()), true);
            } finally {
                // The nested finally blocks try each close in turn even if an earlier close
                // throws.
                try {
                    if (outputstream != null) {
                        outputstream.close();
                    }
                } catch (IOException e) {
                    HwPayLog.logError("outputstream close error.");
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        HwPayLog.logError("fileoutputstream close error.");
                    } finally {
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (IOException e) {
                            HwPayLog.logError("reader close error.");
                        }
                    }
                }
            }
        }
    }
}
