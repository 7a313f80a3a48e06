/*
 * Describes a bank by id, logo file and short name, and keeps one shared instance per bank
 * alongside sets of codes that identify it. The static lookups scan bankCodeSets, which maps bank
 * instances to code sets, and return the first matching bank's id, logo or instance;
 * getBankIdFromCode instead does a direct lookup in bankCodeToId. Every instance is built during
 * class initialization, and constructors such as BankAbc's read string resources through
 * ContextHolder, so its app context must be set before this class is first touched.
 */
package com.huawei.pay.bank;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BankType {
    public String logoFile;

    public String bankShortName;

    public String bankId;

    /**
     * Static initializers run top to bottom, so these instances and the code sets below already
     * exist when bankCodeToId and bankCodeSets are built at the end; keep those two maps declared
     * last.
     */
    static final BankType icbcBank = new BankIcbc();

    static final BankType cmbchinaBank = new BankCmbchina();

    static final BankType cibBank = new BankCib();

    static final BankType szpaBank = new SzpaBank();

    static final BankType bccbBank = new BccbBank();

    static final BankType shbBank = new ShbBank();

    static final BankType eciticBank = new EciticBank();

    static final BankType cebBank = new CebBank();

    static final BankType hxBank = new HxBank();

    static final BankType cmbcBank = new BankCmbc();

    static final BankType ccbBank = new BankCcb();

    static final BankType psbcBank = new BankPsbc();

    static final BankType spdbBank = new BankSpdb();

    static final BankType gdbBank = new BankGdb();

    private static final BankType sdbBank = new BankSdb();

    static final BankType bocBank = new BankBoc();

    static final BankType abcBank = new BankAbc();

    static final BankType bocoBank = new BankBoco();

    static final BankType bjrcbBank = new BankBjrcb();

    public static final BankType defaultBank = new BankDefault();

    static HashSet<String> icbcCodes = new IcbcCodeSet();

    static HashSet<String> cmbchinaCodes = new CmbchinaCodeSet();

    static HashSet<String> cibCodes = new CibCodeSet();

    static HashSet<String> payhCodes = new PayhCodeSet();

    static HashSet<String> bccbCodes = new BccbCodeSet();

    static HashSet<String> shbCodes = new ShbCodeSet();

    static HashSet<String> eciticCodes = new EciticCodeSet();

    static HashSet<String> cebCodes = new CebCodeSet();

    static HashSet<String> hxbCodes = new HxbCodeSet();


    static HashSet<String> cmbcCodes = new CmbcBankSet();

    static HashSet<String> ccbCodes = new CcbBankSet();

    static HashSet<String> postCodes = new PostBankSet();

    static HashSet<String> spdbCodes = new SpdbBankSet();

    static HashSet<String> gdbCodes = new GdbBankSet();

    static HashSet<String> bocCodes = new BocBankSet();

    static HashSet<String> abcCodes = new AbcBankSet();

    static HashSet<String> bocoCodes = new BocoBankSet();

    static HashSet<String> bjrcbCodes = new BjrcbBankSet();

    static HashSet<String> defaultCodes = new DefaultBankSet();

    private static final HashMap<String, String> bankCodeToId = new BankCodeMap();

    static final HashMap<BankType, HashSet<String>> bankCodeSets = new BankGroupMap();

    public static String getBankIdFromCode(String bankCode) {
        String bankId = null;
        // A null or empty code is only logged and yields null; otherwise null means the code is
        // absent from bankCodeToId.
        if (TextUtils.isEmpty(bankCode)) {
            HwPayLog.logInfo("getBankIdFromBankCodeString is null");
        } else {
            bankId = bankCodeToId.get(bankCode);
        }
        return bankId;
    }

    public static String getBankId(String code) {
        // Checks each code set in turn and the first set containing the code decides the result.
        // HashMap iteration order is unspecified, so a code placed in two sets could resolve to
        // either bank. Nothing matching gives null, not defaultBank.
        for (Map.Entry<BankType, HashSet<String>> entry : bankCodeSets.entrySet()) {
            if (entry.getValue().contains(code)) {
                return entry.getKey().bankId;
            }
        }
        return null;
    }

    public static String getLogoFile(String code) {
        // Same scan as getBankId but returns the logo file; because the code sets also hold logo
        // names such as "icbc.png", passing a logo name finds its bank as well.
        for (Map.Entry<BankType, HashSet<String>> entry : bankCodeSets.entrySet()) {
            if (entry.getValue().contains(code)) {
                return entry.getKey().logoFile;
            }
        }
        return null;
    }

    public static BankType findBank(String code) {
        // Returns the shared instance itself, so writing its public fields changes what every
        // later lookup sees.
        for (Map.Entry<BankType, HashSet<String>> entry : bankCodeSets.entrySet()) {
            if (entry.getValue().contains(code)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static BankType findBankByNumber(String bankCode) {
        // Same scan as findBank; a null code simply fails to match unless some set contains null.
        for (Map.Entry<BankType, HashSet<String>> entry : bankCodeSets.entrySet()) {
            if (entry.getValue().contains(bankCode)) {
                return entry.getKey();
            }
        }
        return null;
    }

}
