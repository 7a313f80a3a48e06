/*
 * Reads the eMMC card id from sysfs in getEmmcIdDirect; a read failure gives "" instead of an
 * exception.
 */
package com.huawei.wallet.common.device;

import com.huawei.pay.log.HwPayLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The card id (CID) of the device's eMMC storage; "" when it cannot be read.
 */
public final class EmmcUtils {
    /**
     * Only the vendor framework reports it this way; plain Android has no such service, so "".
     */
    public static String getEmmcIdFromFramework() {
        return "";
    }

    public static String getEmmcIdDirect() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/sys/block/mmcblk0/device/cid"), "UTF-8"));
            // Only the first line is read and trimmed, and an empty file gives "".
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            HwPayLog.logInfo("read emmc id failed");
            return "";
        } finally {
            // Closed in finally, so the file is released on both the success and the error path; a
            // failing close is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    HwPayLog.logInfo("close emmc id file failed");
                }
            }
        }
    }
}
