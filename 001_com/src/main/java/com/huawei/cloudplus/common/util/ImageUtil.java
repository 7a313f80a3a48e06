/*
 * Turns a bank name into a logo asset path under "logo". The name is normalised, then looked up in
 * Constant.bankLogo, then matched by character rules, and bank_default_logo.png is used when
 * nothing matches.
 */
package com.huawei.cloudplus.common.util;

import android.text.TextUtils;

import com.huawei.cloudplus.common.constant.Constant;

import java.io.File;

public class ImageUtil {

    public static String getBankLogo(String bankName) {
        String bank_logo = "bank_default_logo.png";
        if (!TextUtils.isEmpty(bankName)) {
            // Removes every "中国" and "银行", so "中国农业银行" is looked up as "农业".
            bankName = bankName.replaceAll("中国", "").replaceAll("银行", "");
            if (TextUtils.isEmpty(bankName)) {
                // The name was only those words, so the logo for "中国银行" is looked up.
                String value = Constant.bankLogo.get("中国银行");
                if (!TextUtils.isEmpty(value)) {
                    bank_logo = value;
                }
            } else {
                String value = Constant.bankLogo.get(bankName);
                if (!TextUtils.isEmpty(value)) {
                    bank_logo = value;
                } else {
                    // indexOf > 0 requires "发" to appear after the first character. In the same
                    // way, "储" must appear after the first character for the "邮储" branch.
                    if (bankName.indexOf("发") > 0) {
                        if (bankName.indexOf("深") >= 0) {
                            bank_logo = Constant.bankLogo.get("深发");
                        } else if (bankName.indexOf("广") >= 0) {
                            bank_logo = Constant.bankLogo.get("广发");
                        } else if (bankName.indexOf("浦") >= 0) {
                            bank_logo = Constant.bankLogo.get("浦发");
                        }
                    } else if (bankName.indexOf("邮") >= 0 && bankName.indexOf("储") > 0) {
                        bank_logo = Constant.bankLogo.get("邮储");
                    }
                }
            }
        }

        return "logo" + File.separator + bank_logo;
    }

}
