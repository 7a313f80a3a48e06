/*
 * Maps each BankType constant to its code set, nineteen pairs in all, ending with defaultBank
 * mapped to defaultCodes. Each set holds numeric codes alongside a logo file name, so both kinds
 * of string sit in one collection. Some set names differ from their bank names: szpaBank pairs
 * with payhCodes, psbcBank with postCodes and hxBank with hxbCodes. Adding a bank needs a BankType
 * constant, a code set and a line here.
 */
package com.huawei.pay.bank;

import java.util.HashMap;
import java.util.HashSet;

final class BankGroupMap extends HashMap<BankType, HashSet<String>> {
    BankGroupMap() {
        put(BankType.icbcBank, BankType.icbcCodes);
        put(BankType.cmbchinaBank, BankType.cmbchinaCodes);
        put(BankType.cibBank, BankType.cibCodes);
        put(BankType.szpaBank, BankType.payhCodes);
        put(BankType.bccbBank, BankType.bccbCodes);
        put(BankType.shbBank, BankType.shbCodes);
        put(BankType.eciticBank, BankType.eciticCodes);
        put(BankType.cebBank, BankType.cebCodes);
        put(BankType.hxBank, BankType.hxbCodes);
        put(BankType.cmbcBank, BankType.cmbcCodes);
        put(BankType.ccbBank, BankType.ccbCodes);
        put(BankType.psbcBank, BankType.postCodes);
        put(BankType.spdbBank, BankType.spdbCodes);
        put(BankType.gdbBank, BankType.gdbCodes);
        put(BankType.bocBank, BankType.bocCodes);
        put(BankType.abcBank, BankType.abcCodes);
        put(BankType.bocoBank, BankType.bocoCodes);
        put(BankType.bjrcbBank, BankType.bjrcbCodes);
        put(BankType.defaultBank, BankType.defaultCodes);
    }
}
