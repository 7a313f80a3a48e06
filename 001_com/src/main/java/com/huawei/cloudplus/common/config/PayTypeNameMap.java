/*
 * Maps pay-type codes to Integer string resource ids.
 */
package com.huawei.cloudplus.common.config;

import com.huawei.android.hwpay.R;

import java.util.HashMap;

final class PayTypeNameMap extends HashMap {
    PayTypeNameMap() {
        // Keys are Strings, unlike the Integer keys of CardTypeIconMap, so a numeric type must be
        // turned into text first, e.g. String.valueOf(4) gives "4", before get.
        put("1", Integer.valueOf(R.string.huaweipay_pay));
        put("2", Integer.valueOf(R.string.huaweipay_mobilepaypay));
        put("3", Integer.valueOf(R.string.huaweipay_gamepaypay));
        put("4", Integer.valueOf(R.string.huaweipay_bankpay));
        put("5", Integer.valueOf(R.string.huaweipay_alipaypay));
        put("6", Integer.valueOf(R.string.huaweipay_bestpay));
        // Codes 7 to 9 have no entry, so get returns null for them.
        put("10", Integer.valueOf(R.string.huaweipay_cftpay));
        put("11", Integer.valueOf(R.string.huaweipay_szfpay));
        put("12", Integer.valueOf(R.string.huaweipay_tysmspay));
        put("13", Integer.valueOf(R.string.huaweipay_paypalpay));
        put("14", Integer.valueOf(R.string.huaweipay_mobpay));
        put("15", Integer.valueOf(R.string.huaweipay_unpay));
        put("16", Integer.valueOf(R.string.huaweipay_debitpay));
    }
}
