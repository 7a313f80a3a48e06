/*
 * Keeps a process-wide string dictionary of server settings, plus tables derived from it. The
 * dictionary is filled either by initCache, from the JSON saved in PayPrefs, or by
 * SystemInfoCallback after querySystemInfoFromServer. Both paths then call initCreditCards,
 * initBankAgreements and initBankPackUrls, which must run after the load because they read the
 * dictionary. The getters and lookups read these static maps and give null, zero, false or an
 * empty map while nothing is loaded.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankType;
import com.huawei.pay.bank.PayParams;
import com.huawei.pay.server.sysinfo.SystemInfoImpl;
import com.huawei.pay.server.api.response.submit.SubmitHandler;
import com.huawei.pay.server.api.response.submit.SubmitRequest;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SystemInfoUtil implements Serializable {
    /**
     * Keyed by transId followed by the card-type field, as built in initBankAgreements; each
     * value's notifyUrl holds that card type.
     */
    private static final ConcurrentHashMap<String, PayParams> agreements = new ConcurrentHashMap();
    /**
     * Maps a bankId followed by a card type to that card type, as built in initBankPackUrls.
     */
    private static final ConcurrentHashMap<String, String> bankPackUrls = new ConcurrentHashMap();
    /**
     * Null until the first load creates it; later loads merge into it with putAll rather than
     * replacing it.
     */
    static ConcurrentHashMap<String, String> dics;

    public static ArrayList<String> getSecQuestions(Context ctx) {
        // The dictionary key depends on locale: a Chinese locale is checked first, then zh_hk,
        // then zh_tw, and English is used otherwise.
        String key = "PayPassSecQuestion_en";
        if (PayUtils.isChineseLocale(ctx)) {
            key = "PayPassSecQuestion_cn";
        } else if ("zh_hk".equals(PayUtils.getLocale(ctx))) {
            key = "PayPassSecQuestion_hk";
        } else if ("zh_tw".equals(PayUtils.getLocale(ctx))) {
            key = "PayPassSecQuestion_tw";
        }
        String strques = getDic(key);
        if (!TextUtils.isEmpty(strques)) {
            // Questions are separated by "|", so "Q1|Q2" gives [Q1, Q2]. String.split drops
            // trailing empty pieces, so a value of only "|" gives an empty array and null is
            // returned.
            String[] ques = strques.split("\\|");
            if (ques.length > 0) {
                ArrayList<String> questions = new ArrayList();
                int i = 0;
                while (i < ques.length) {
                    questions.add(ques[i]);
                    i++;
                }
                return questions;
            }
        }
        return null;
    }

    public static void querySystemInfo(Handler handler, int successWhat, int failWhat) {
        if (handler == null) {
            HwPayLog.logInfo("querySystemInfo handler is null");
        } else if (dics == null || dics.size() <= 0) {
            querySystemInfoFromServer(handler, successWhat, failWhat);
        } else {
            Logger.d("hwpaysdk", "dicOs is already down.", true);
            handler.sendEmptyMessage(successWhat);
        }
    }

    public static String getDic(String key) {
        return dics != null ? dics.get(key) : null;
    }

    public static int getDicInt(String key) {
        if (dics != null) {
            String value = dics.get(key);
            // A missing key gives null, which parseInt rejects just like non-numeric text, so both
            // cases log and fall through to 0.
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                HwPayLog.log("get int from dics,but is wrong format string", 907118133, LogFormatter.format("SystemInfoUtil.getDicByKey", "value=" + value), false);
            }
        }
        return 0;
    }

    /**
     * Expects a JSON array of objects with name and value strings, so [{"name":"a","value":"1"}]
     * gives {a=1} and a repeated name keeps its last value. Empty input or an empty array gives
     * null. A JSONException on an item returns the entries read before it.
     */
    static HashMap<String, String> parseDics(String json) {
        HashMap<String, String> dicMap = null;
        if (TextUtils.isEmpty(json)) {
            Logger.d("hwpaysdk", "systemInfo parseDics is null.", false);
        } else {
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    dicMap = new HashMap(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        dicMap.put(item.getString("name"), item.getString("value"));
                    }
                } else {
                    dicMap = null;
                }
            } catch (JSONException e) {
                HwPayLog.log("querySystemInfo dics parse error", 907118110, LogFormatter.format("SystemInfoUtil.parseDics", e.getMessage()), false);
            }
        }
        return dicMap;
    }

    // True when the password matches none of the weak patterns.
    public static boolean isWeakPasswd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        String patternStr = getDic("passwd_rule");
        if (TextUtils.isEmpty(patternStr)) {
            patternStr = "0{6}|1{6}|2{6}|3{6}|4{6}|5{6}|6{6}|7{6}|8{6}|9{6}|123456|654321|123123|123321|112233";
        }
        Pattern p;
        try {
            // A dictionary rule that fails to compile falls back to the built-in list instead of
            // throwing.
            p = Pattern.compile(patternStr);
        } catch (PatternSyntaxException e) {
            p = Pattern.compile("0{6}|1{6}|2{6}|3{6}|4{6}|5{6}|6{6}|7{6}|8{6}|9{6}|123456|654321|123123|123321|112233");
        }
        // matches() needs the whole password to fit one alternative. "111111" fits 1{6} and gives
        // false, while "1111112" fits none and gives true. Null or empty input has already
        // returned false above.
        return !p.matcher(pwd).matches();
    }

    private static ConcurrentHashMap<Integer, String> parseKeyValueMap(String key) {
        String strContent = getDic(key);
        ConcurrentHashMap<Integer, String> keyValueMap = new ConcurrentHashMap();
        // A missing key leaves the map empty, so callers get an empty map and never null.
        if (strContent != null) {
            try {
                // Entries are "key=value" pairs joined by "|", so "1=Card|2=Cash" gives {1=Card,
                // 2=Cash}. An entry without "=" is skipped, and "1=a=b" keeps only "a". A
                // non-integer key ends the loop, leaving only the entries parsed before it.
                for (String entry : strContent.split("\\|")) {
                    String[] cell = entry.split("=");
                    if (cell.length >= 2) {
                        keyValueMap.put(Integer.valueOf(cell[0]), cell[1]);
                    }
                }
            } catch (NumberFormatException e) {
                HwPayLog.logError("getSubscriptContent NumberFormatException");
            }
        }
        return keyValueMap;
    }

    public static void querySystemInfoFromServer(Handler handler, int successWhat, int failWhat) {
        if (handler == null) {
            HwPayLog.logInfo("querySystemInfoFromServer handler is null");
            return;
        }
        SubmitHandler submit = new SystemInfoImpl();
        Context ctx = ContextHolder.getInstance().appContext;
        SubmitRequest req = new SubmitRequest();
        req.submitData = "sysinfor";
        submit.submit(ctx, req, new SystemInfoCallback(ctx, handler, successWhat, failWhat));
    }

    public static boolean isDicEmpty() {
        return dics == null || dics.size() == 0;
    }

    public static void initCache() {
        Logger.d("hwpaysdk", "init Cache", false);
        // The derived tables are rebuilt even when nothing was cached, and in that case they keep
        // their previous contents because every lookup returns null.
        String dicStr = PayPrefs.getInstance(ContextHolder.getInstance().appContext).getValue("dicJsonStr", "");
        if (TextUtils.isEmpty(dicStr)) {
            Logger.d("hwpaysdk", "get dicJsonStr from SP,but is empty", false);
        } else {
            HashMap<String, String> cacheDics = parseDics(dicStr);
            if (!(cacheDics == null || cacheDics.size() == 0)) {
                if (dics == null) {
                    dics = new ConcurrentHashMap();
                }
                dics.putAll(cacheDics);
            }
        }
        initCreditCards();
        initBankAgreements();
        initBankPackUrls();
    }

    public static void initCreditCards() {
        String credits = getDic("SupportedCredit_20101");
        if (!TextUtils.isEmpty(credits)) {
            // Each list is replaced only when its key has a non-empty value; otherwise the old
            // entries stay. Credit values fill allowedAccounts and debit values fill
            // blockedAccounts, split on "|".
            NoPassGuard.allowedAccounts.clear();
            NoPassGuard.allowedAccounts.addAll(Arrays.asList(credits.split("\\|")));
        }
        String debits = getDic("SupportedDebit_20101");
        if (!TextUtils.isEmpty(debits)) {
            NoPassGuard.blockedAccounts.clear();
            NoPassGuard.blockedAccounts.addAll(Arrays.asList(debits.split("\\|")));
        }
    }

    static void initBankPackUrls() {
        String strPackUrl = getDicValue("bankPackUrlCard", null);
        if (!TextUtils.isEmpty(strPackUrl)) {
            bankPackUrls.clear();
            for (String cell : strPackUrl.split(";")) {
                // Each ";"-separated cell is "bankId|cardType" and any extra fields are ignored,
                // so "B1|2;B3|1" stores B12 -> 2 and B31 -> 1.
                String[] cellPackUrls = cell.split("\\|");
                if (cellPackUrls.length >= 2) {
                    String bankId = cellPackUrls[0];
                    String cardType = cellPackUrls[1];
                    bankPackUrls.put(bankId + cardType, cardType);
                } else {
                    HwPayLog.logInfo("bankPackUrlCard is illeagle");
                }
            }
        }
    }

    static void initBankAgreements() {
        String strAgreements = getDicValue("bankAgreement", null);
        if (!TextUtils.isEmpty(strAgreements)) {
            agreements.clear();
            for (String cell : strAgreements.split(";")) {
                String[] cellAgreements = cell.split("\\|");
                // A cell needs at least four "|" fields, taken in order as transId, notifyUrl,
                // signData and extra; the key is the first two joined together.
                if (cellAgreements.length >= 4) {
                    PayParams entity = new PayParams();
                    entity.transId = cellAgreements[0];
                    entity.notifyUrl = cellAgreements[1];
                    entity.signData = cellAgreements[2];
                    entity.extra = cellAgreements[3];
                    agreements.put(entity.transId + entity.notifyUrl, entity);
                } else {
                    HwPayLog.logInfo("bankAgreementParamters is illeagle");
                }
            }
        }
    }

    /**
     * Chinese locales read the _cn entry and all others read the _en entry.
     */
    public static ConcurrentHashMap<Integer, String> getSubscriptContent() {
        boolean isCn = PayUtils.isChineseLocale(ContextHolder.getInstance().appContext);
        String key = "subscript_en";
        if (isCn) {
            key = "subscript_cn";
        }
        return parseKeyValueMap(key);
    }

    /**
     * Uses the same locale choice and entry format as getSubscriptContent, for the paytype_tips
     * keys.
     */
    public static ConcurrentHashMap<Integer, String> getPayTypeTips() {
        boolean isCn = PayUtils.isChineseLocale(ContextHolder.getInstance().appContext);
        String key = "paytype_tips_en";
        if (isCn) {
            key = "paytype_tips_cn";
        }
        return parseKeyValueMap(key);
    }

    public static PayParams getAgreementEntity(String bankId, String cardType) {
        if (TextUtils.isEmpty(bankId)) {
            Logger.d("hwpaysdk", "getAgreementEntity bankCode null", false);
            return null;
        } else if (TextUtils.isEmpty(cardType)) {
            Logger.d("hwpaysdk", "getAgreementEntity bankType null", false);
            return null;
        } else {
            PayParams entity = agreements.get(bankId + cardType);
            if (entity == null) {
                return null;
            }
            // The key is a plain concatenation, so checking the stored card type rejects a
            // different split of the same text. With B1|23 stored under B123, a lookup for B12 and
            // 3 finds the entry, but 3 differs from 23, so null is returned.
            if (cardType.equals(entity.notifyUrl)) {
                return entity;
            }
            return null;
        }
    }

    public static boolean isNeedBankPackUrlByCard(String bankId, String cardType) {
        return isNeedBankPackUrl(BankType.getBankIdFromCode(bankId), cardType);
    }

    public static boolean isNeedBankPackUrl(String bankId, String cardType) {
        boolean needed = false;
        if (TextUtils.isEmpty(bankId)) {
            Logger.d("hwpaysdk", "isNeedBankPackUrl bankCode null", false);
        } else if (TextUtils.isEmpty(cardType)) {
            Logger.d("hwpaysdk", "isNeedBankPackUrl bankType null", false);
        } else {
            String strTmpType = bankPackUrls.get(bankId + cardType);
            // A hit counts only when the stored value equals cardType, the same guard against
            // concatenation clashes as in getAgreementEntity.
            if (TextUtils.isEmpty(strTmpType) || !strTmpType.equals(cardType)) {
                needed = false;
            } else {
                needed = true;
            }
            Logger.d("hwpaysdk", "isNeedBankPackUrl::" + bankId + cardType + needed, false);
        }
        return needed;
    }

    /**
     * defaultValue is used only when the map itself is missing; a missing key in a loaded map
     * returns null.
     */
    public static String getDicValue(String key, String defaultValue) {
        if (dics != null) {
            return dics.get(key);
        }
        return defaultValue;
    }
}
