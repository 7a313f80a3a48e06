/*
 * Maps int pay type codes to string resource ids for their display names, nine entries in all: 1,
 * 2, 4, 5, 16, 17, 20, 21 and 23. PayChannel.getPayTypeId reads it and throws for codes not listed
 * here.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;

import java.util.HashMap;

final class PayTypeIdMap extends HashMap<Integer, Integer> {
    PayTypeIdMap() {
        put(Integer.valueOf(1), StringResourceIds.paytype_hcoin);
        put(Integer.valueOf(20), StringResourceIds.paytype_balance);
        put(Integer.valueOf(5), StringResourceIds.paytype_alipay);
        put(Integer.valueOf(2), StringResourceIds.paytype_mobole_recharge_card);
        put(Integer.valueOf(23), StringResourceIds.paytype_calls_pay);
        put(Integer.valueOf(4), StringResourceIds.paytype_credit_card);
        put(Integer.valueOf(16), StringResourceIds.paytype_debit_card);
        put(Integer.valueOf(21), StringResourceIds.huaweipay_hcoin_card_recharge);
        put(Integer.valueOf(17), StringResourceIds.huaweipay_wechat_pay);
    }
}
