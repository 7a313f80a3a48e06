/*
 * Maps seventeen upper-case bank short names to four-digit code strings. Several of these codes
 * reappear inside the per-bank code sets, for example "1030" under "ABC" and in AbcBankSet. The
 * short names match the bankShortName values that BankType subclasses such as BccbBank set.
 */
package com.huawei.pay.bank;

import java.util.HashMap;

final class BankCodeMap extends HashMap<String, String> {
    BankCodeMap() {
        put("ICBC", "1020");
        put("CCB", "2527");
        put("ABC", "1030");
        put("BOC", "1040");
        put("CMBCHINA", "3080");
        put("CEB", "6303");
        put("PSBC", "1000");
        put("GDB", "3060");
        put("CIB", "3090");
        put("SPDB", "6302");
        put("ECITIC", "6310");
        put("CMBC", "3050");
        put("SZPA", "5105");
        put("BCCB", "6403");
        put("HX", "6304");
        put("SHB", "4012");
        put("BJRCB", "1418");
    }
}
