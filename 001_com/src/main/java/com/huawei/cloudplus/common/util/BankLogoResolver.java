/*
 * Maps a bank name to a relative logo path under "logo". The name is stripped of the substrings
 * "中国", "银行" and "信用卡" and looked up in BankConstants.bankLogos. On a miss it is matched by single
 * characters against a few fixed keys, with "bank_default_logo.png" as the fallback.
 */
package com.huawei.cloudplus.common.util;

import android.text.TextUtils;

import com.huawei.cloudplus.common.config.BankConstants;

import java.io.File;

public final class BankLogoResolver {

    public static String getBankLogoPath(String bankName) {
        // Kept when bankName is null or empty, so those inputs resolve to the default logo.
        String logoName = "bank_default_logo.png";
        if (!TextUtils.isEmpty(bankName)) {
            bankName = bankName.replaceAll("中国", "")
                    .replaceAll("银行", "")
                    .replaceAll("信用卡", "");
            // For example "中国银行" strips to nothing, so it is looked up under that full key
            // instead.
            if (TextUtils.isEmpty(bankName)) {
                logoName = (String) BankConstants.bankLogos.get("中国银行");
            } else {
                logoName = (String) BankConstants.bankLogos.get(bankName);
                if (TextUtils.isEmpty(logoName)) {
                    int indexPosFa = bankName.indexOf("发");
                    // Needs "发" after the first character; a stripped name that also contains "广"
                    // uses the "广发" entry, checked after "深" and before "浦".
                    if (indexPosFa > 0) {
                        if (bankName.indexOf("深") >= 0) {
                            logoName = (String) BankConstants.bankLogos
                                    .get("深发");
                        } else if (bankName.indexOf("广") >= 0) {
                            logoName = (String) BankConstants.bankLogos
                                    .get("广发");
                        } else if (bankName.indexOf("浦") >= 0) {
                            logoName = (String) BankConstants.bankLogos
                                    .get("浦发");
                        } else {
                            logoName = "bank_default_logo.png";
                        }
                    } else if ((bankName.indexOf("邮") >= 0)
                            && (bankName.indexOf("储") > 0)) {
                        logoName = (String) BankConstants.bankLogos.get("邮储");
                    } else {
                        logoName = "bank_default_logo.png";
                    }
                }
            }
        }
        // File.separator is "/" on Android, giving e.g. "logo/bank_default_logo.png".
        return "logo" + File.separator + logoName;
    }
}
