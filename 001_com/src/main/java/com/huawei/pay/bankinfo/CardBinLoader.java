/*
 * Loads bank card records from a comma-separated file in the app cache into the shared
 * NoPassGuard.pendingRequests list when run. run() acts only while that list is empty. It first
 * refreshes the cache file through CardBinFile.copyCardBin when the file is nearly empty or the
 * version name stored in PayPrefs differs from the current one, then parses the file. Parsing
 * fills a local list and only then replaces the shared list's contents in one synchronized step.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.core.CardBinFile;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.log.LogFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CardBinLoader implements Runnable {

    private Context context;

    public CardBinLoader(Context context) {
        this.context = context;
    }

    private static void loadCardBinFile(File file) {
        // Parsed records collect here first, so the shared list is touched only once, after the
        // file is fully read or reading has failed.
        List list = Collections.synchronizedList(new ArrayList(0));
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                String[] split = readLine.split(",");
                // Only lines with exactly seven fields are kept, read as 0 bank name, 1 bank code,
                // 2 card name, 3 length, 5 card number and 6 type, with field 4 unused.
                // String.split drops trailing empty fields, so a line such as "a,b,c,16,x,y,"
                // yields six fields and is skipped.
                if (split.length == 7) {
                    BankCardInfo bankCardInfo = new BankCardInfo();
                    bankCardInfo.otherInfo = "";
                    bankCardInfo.bankCode = split[1];
                    bankCardInfo.bankName = split[0];
                    bankCardInfo.cardName = split[2];
                    bankCardInfo.cardNo = split[5];
                    try {
                        // A non-numeric length field drops the whole line through continue, before
                        // the record reaches the list.
                        bankCardInfo.length = Integer.parseInt(split[3]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    bankCardInfo.otherInfo = "0";
                    // Type codes "1" to "4" get a fixed display name. Any other code is kept as
                    // given with the name "unknown", so "9" gives cardType "9".
                    if (split[6].equals("1")) {
                        bankCardInfo.cardType = "1";
                        bankCardInfo.cardTypeName = "借记卡";
                    } else if (split[6].equals("2")) {
                        bankCardInfo.cardType = "2";
                        bankCardInfo.cardTypeName = "贷记卡";
                    } else if (split[6].equals("3")) {
                        bankCardInfo.cardType = "3";
                        bankCardInfo.cardTypeName = "预付费卡";
                    } else if (split[6].equals("4")) {
                        bankCardInfo.cardType = "4";
                        bankCardInfo.cardTypeName = "准贷记卡";
                    } else {
                        bankCardInfo.cardType = split[6];
                        bankCardInfo.cardTypeName = "unknown";
                    }
                    list.add(bankCardInfo);
                }
            }
        } catch (FileNotFoundException e) {
            HwPayLog.reportEvent("FileNotFoundException in setList", 907118125, LogFormatter.format("ReadFileRunnable.setList", e.getMessage()), false);
        } catch (IOException e) {
            HwPayLog.reportEvent("IOException in setList", 907118101, LogFormatter.format("ReadFileRunnable.setList", e.getMessage()), false);
        } finally {
            // an inner stream is only closed once the reader wrapping it had been created
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    HwPayLog.logWarning("IOException in setList");
                } finally {
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e) {
                            HwPayLog.logWarning("IOException in setList");
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    HwPayLog.logWarning("IOException in setList");
                                }
                            }
                        }
                    }
                }
            }
        }
        // This step runs even after a read failure. A missing file leaves the shared list cleared
        // and empty, and lines parsed before an IOException are still published.
        synchronized (NoPassGuard.pendingRequests) {
            NoPassGuard.pendingRequests.clear();
            NoPassGuard.pendingRequests.addAll(list);
        }
    }

    @Override
    public final void run() {
        // Once a load has filled the list, later runs do nothing.
        if (NoPassGuard.pendingRequests == null || NoPassGuard.pendingRequests.isEmpty()) {
            String cacheDir = this.context.getCacheDir().getAbsolutePath();
            File file = new File(cacheDir + "creditcard_bin");
            // refresh the cached card bin file when it is empty or was written by another version
            if (file.length() <= 1 || !PayPrefs.getInstance(this.context).getValue("cardbin_version_name", AppInfo.getVersionName(this.context, null, false, null)).equals(AppInfo.getVersionName(this.context, null, false, null))) {
                CardBinFile.copyCardBin(this.context, file);
                // Recording the current version stops later runs from copying again while the file
                // stays non-empty.
                PayPrefs.getInstance(this.context).putValue("cardbin_version_name", AppInfo.getVersionName(this.context, null, false, null));
            }
            loadCardBinFile(file);
        }
    }
}
