/*
 * Parses a wallet information reply from JSON into balances, orders, order totals, service code
 * lists, security and identity data, bound and client cards, resources, sign-pay limits and a
 * payment habit. The three-argument constructor does all the parsing: it reads the result code
 * first and stops unless that code is "0". It then fills each field only when its key is present,
 * calling the static parse helpers. aesKey decrypts the identity data and the client card strings.
 * The constructor catches and logs parse errors, so a bad reply yields a partly filled object
 * rather than an exception.
 */
package com.huawei.pay.server.api.response.wallet;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.model.CardLimit;
import com.huawei.pay.server.model.ExtraInfo;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.server.model.OrderItem;
import com.huawei.pay.server.model.PayToken;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.server.net.UnicodeUnescaper;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包信息查询结果
 */
public final class WalletInfoResponse extends BaseResult2 {
    /**
     * orders
     */
    public ArrayList<OrderItem> orders;

    /**
     * totalOrders
     */
    public long totalOrders;

    /**
     * cashBalance
     */
    public long cashBalance;

    /**
     * creditBalance
     */
    public long creditBalance;

    /**
     * orderTotal
     */
    public HashMap<String, ExtraInfo> orderTotal;

    /**
     * rchServiceCodes
     */
    public String[] rchServiceCodes;

    /**
     * nonRchServiceCodes
     */
    public String[] nonRchServiceCodes;

    /**
     * 绑定卡列表
     */
    public ArrayList<BindedCard> bindedCards;

    /**
     * 资源列表
     */
    public ArrayList<BindedResourceInfo> resources;

    /**
     * 认证状态
     */
    public String caStatus = "0";

    /**
     * validST
     */
    public boolean validSt = false;

    /**
     * 客户端卡列表
     */
    public ArrayList<BindedCard> clientCards;

    /**
     * secInfo
     */
    public SecurityInfo secInfo;

    /**
     * identityInfo
     */
    public LabeledValue identityInfo;

    /**
     * secPhone
     */
    public String secPhone;

    /**
     * signPayLimits
     */
    public ArrayList<CardLimit> signPayLimits;

    /**
     * habit
     */
    public PayToken habit;

    /**
     * WalletInfoResponse
     */
    public WalletInfoResponse() {
        // Leaves every field at its default: caStatus "0", validSt false, balances 0 and
        // collections null.
        super();
    }

    /**
     * WalletInfoResponse
     * 
     * @param returnCode
     *            returnCode
     */
    public WalletInfoResponse(String returnCode) {
        // Sets only the result code; no parsing happens.
        super(returnCode);
    }

    /**
     * WalletInfoResponse
     * 
     * @param source
     *            source
     * @param simEnAcctStr
     *            simEnAcctStr
     * @param aesKey
     *            aesKey
     */
    public WalletInfoResponse(String source, String simEnAcctStr, String aesKey) {
        // source is the reply text, simEnAcctStr selects the client card list and aesKey decrypts
        // identity and card data.
        super();
        // An empty or null source skips parsing, and the else branch sets returnCode to "-1".
        if (!TextUtils.isEmpty(source)) {
            try {
                JSONObject data = null;
                try {
                    data = new JSONObject(source);
                } catch (JSONException e) {
                    // A first parse failure is retried once after unescaping Unicode sequences in
                    // source; if the retry also fails, the JSONException reaches the outer catch.
                    Logger.d("hwpaysdk", "walletInfoQuery wrong json",
                            false);
                    // The doubled length is only the writer's starting capacity; the buffer grows
                    // if needed.
                    StringWriter w = new StringWriter(source.length() * 2);
                    UnicodeUnescaper.unescapeJson(w, source);
                    data = new JSONObject(w.toString());
                }
                // getString throws if returnCode is missing, which ends the parse. returnDesc is
                // kept in extraInfo, and enReturnDesc, read with optString, becomes an empty
                // string when absent.
                returnCode = data.getString("returnCode");
                extraInfo = data.getString("returnDesc");
                errorDesc = data.optString("enReturnDesc");
                Logger.d("hwpaysdk",
                        "wallet info manager parseResult returnCode = "
                                + returnCode + " returnDesc=" + extraInfo
                                + " returnDescEn=" + errorDesc, false);

                // Any code other than "0" leaves all data fields at their defaults.
                if (!"0".equals(returnCode)) {
                    return;
                }

                // Each section below runs only when its key exists; a JSONException in one section
                // stops all later sections, while earlier ones stay filled.
                if (data.has("accInfo")) {
                    JSONArray json = data.getJSONArray("accInfo");
                    parseAccounts(json);
                }

                if (data.has("ordersInfo")) {
                    JSONArray json = data.getJSONArray("ordersInfo");
                    this.orders = parseOrders(json);
                }

                if (data.has("totalOrders")) {
                    this.totalOrders = data.getLong("totalOrders");
                }

                if (data.has("orderTotal")) {
                    JSONArray json = data.getJSONArray("orderTotal");
                    this.orderTotal = parseOrderTotal(json);
                }

                // caStatusTmp is reused: it holds the status first, then the encrypted caInfor
                // text, then the decrypted form.
                String caStatusTmp = null;
                if (data.has("secInfor")) {
                    JSONObject secInfoJson = data.getJSONObject("secInfor");
                    this.secInfo = SecurityInfo.parseJson(secInfoJson);
                    // identityInfo and caStatus are touched only when caStatus is present in
                    // secInfor.
                    if (secInfoJson.has("caStatus")) {
                        caStatusTmp = secInfoJson.optString("caStatus");
                        this.caStatus = caStatusTmp;
                        caStatusTmp = secInfoJson.optString("caInfor");
                        LabeledValue identity = null;
                        if (!TextUtils.isEmpty(caStatusTmp)) {
                            // The decrypted text is split on "|": "a|b|c" gives LabeledValue("c",
                            // "a", "b"). A null result or fewer than three parts leaves identity
                            // null.
                            caStatusTmp = CryptoUtil.decrypt(
                                    caStatusTmp, aesKey);
                            if (caStatusTmp != null) {
                                String[] data2 = caStatusTmp.split("\\|");
                                if (data2.length >= 3) {
                                    Logger.d("hwpaysdk",
                                            "parse identify info ", false);
                                    identity = new LabeledValue(data2[2],
                                            data2[0], data2[1]);
                                }
                            }
                        }
                        // Overwrites identityInfo with null when caInfor is empty or does not
                        // decrypt into three parts.
                        this.identityInfo = identity;
                    }
                }

                // parseServiceCodes copies the service code lists entry by entry into String
                // arrays.
                if (data.has("rchSrvCts")) {
                    JSONArray json = data.getJSONArray("rchSrvCts");
                    this.rchServiceCodes = parseServiceCodes(json);
                }

                if (data.has("nonRchSrvCts")) {
                    JSONArray json = data.getJSONArray("nonRchSrvCts");
                    this.nonRchServiceCodes = parseServiceCodes(json);
                }

                if (data.has("clientList")) {
                    JSONArray json_map = data.getJSONArray("clientList");
                    // simEnAcctStr is passed as the accountId parameter, so only the client entry
                    // whose clientID equals it is used.
                    clientCards = parseClientCards(json_map, simEnAcctStr,
                            aesKey);
                }

                if (data.has("bindedCards")) {
                    this.bindedCards = parseBindCards(
                            data.getJSONArray("bindedCards"));
                }

                if (data.has("resources")) {
                    this.resources = parseBindResources(
                            data.getJSONArray("resources"));
                }

                if (data.has("signPay")) {
                    this.signPayLimits = parseSignPay(
                            data.getJSONArray("signPay"));
                }
                // validSt is true only for the string "1"; any other value sets it false.
                if (data.has("validST")) {
                    this.validSt = "1".equals(data.getString("validST"));
                }

                if (data.has("secPhone")) {
                    this.secPhone = data.getString("secPhone");
                }

                if (data.has("habit")) {
                    // habit arrives as a string containing JSON, so it is parsed a second time; a
                    // missing bindId gives an empty string.
                    String simHabit = data.getString("habit");
                    JSONObject habbit_json = new JSONObject(simHabit);
                    this.habit = new PayToken(
                            habbit_json.optString("bindId"));
                }

            } catch (JSONException e) {
                // JSON errors and unescaping errors are logged with distinct codes and swallowed;
                // returnCode keeps whatever value it had when the failure happened.
                HwPayLog.log("walletInfoQuery", e, 907118110,
                        LogFormatter.format("WalletInfoQueryImpl.parseResult",
                                e.getMessage()), false);
            } catch (IOException e) {
                HwPayLog.log("walletInfoQuery.", e, 907118101,
                        LogFormatter.format("WalletInfoQueryImpl.parseResult",
                                e.getMessage()), false);
            }
        } else {
            returnCode = "-1";
        }
    }

    /**
     * 截取客户端卡列表
     * 
     * 
     * @param json
     *            参数类型
     * @param aesKey
     *            参数类型
     * @param accountId
     *            参数类型
     * @exception JSONException
     * @return 返回类型
     */
    private static ArrayList<BindedCard> parseClientCards(JSONArray json,
            String accountId, String aesKey) throws JSONException {
        // Returns the cards of the first entry whose clientID equals accountId. It returns null
        // when accountId is empty, when no entry matches or when the matching cardList is empty.
        ArrayList<BindedCard> list_map = null;
        if (TextUtils.isEmpty(accountId)) {
            Logger.d("hwpaysdk", "accountId is null or empty.", false);
            return list_map;
        }
        for (int i = 0; i < json.length(); i++) {
            // clientID and cardList are read before the match test, so every entry checked must
            // have both keys, or a JSONException reaches the constructor.
            String card_list = ((JSONObject) json.opt(i)).getString("clientID");
            JSONArray jsonArray = ((JSONObject) json.opt(i))
                    .getJSONArray("cardList");
            if (TextUtils.isEmpty(card_list) || !card_list.equals(accountId)) {
                continue;
            }
            if (jsonArray == null || jsonArray.length() == 0) {
                Logger.d("hwpaysdk",
                        "getCardList: cardList is null or empty.", false);
                return null;
            }
            // A new list is built only for the matching entry, and the method returns right after
            // it, so later entries with the same clientID are ignored.
            list_map = new ArrayList<BindedCard>();

            for (int j = 0; j < jsonArray.length(); j++) {
                String card = jsonArray.getString(j);
                // Each card is a cached string, turned into a BindedCard with aesKey.
                list_map.add(BindedCard.fromCacheString(card, aesKey));
            }
            return list_map;
        }
        return null;
    }

    /**
     * parseServiceCodes
     * 
     * @param json
     *            json
     * @return string[]
     */
    private static String[] parseServiceCodes(JSONArray json) {
        // A null array gives an empty array, never null.
        if (json == null) {
            Logger.d("hwpaysdk", "setRchSrvCts : rch is empty", false);
            return new String[0];
        }
        int len = json.length();
        // The array is sized up front, so if getString fails at index 2 of 5, the result still has
        // five slots with the last three null.
        String[] serviceCodes = new String[len];
        try {
            for (int i = 0; i < len; i++) {
                serviceCodes[i] = json.getString(i);
            }
        } catch (JSONException e) {
            HwPayLog.logError("json error.");
        }
        return serviceCodes;
    }

    /**
     * parseOrderTotal
     * 
     * @param json
     *            json
     * @exception JSONException
     * @return hashmap
     */
    private static HashMap<String, ExtraInfo> parseOrderTotal(JSONArray json)
            throws JSONException {
        // A null array gives null; an empty array gives an empty map.
        HashMap<String, ExtraInfo> hashMap = null;
        if (json != null) {
            int len = json.length();
            hashMap = new HashMap<String, ExtraInfo>();
            for (int i = 0; i < len; i++) {
                JSONObject obj = json.getJSONObject(i);
                ExtraInfo ot = new ExtraInfo();
                // Entries are keyed by their item text, which optString makes empty when absent. A
                // repeated item replaces the earlier entry, so two "x" entries leave one key.
                ot.remark = obj.optString("item");
                hashMap.put(ot.remark, ot);
            }
        }
        return hashMap;
    }

    /**
     * parseAccounts
     * 
     * @param json
     *            json
     * @exception JSONException
     */
    private void parseAccounts(JSONArray json) throws JSONException {
        // Sets cashBalance from type "0000" and creditBalance from type "2000" and ignores other
        // types; if a type repeats, the last balance wins.
        if (json == null || json.length() <= 0) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.getJSONObject(i);
            if (obj != null) {
                // A missing type or balance throws, and the exception ends the whole constructor
                // parse.
                String type = obj.getString("type");
                long balance = obj.getLong("balance");
                if ("0000".equals(type)) {
                    this.cashBalance = balance;
                } else if ("2000".equals(type)) {
                    this.creditBalance = balance;
                }
            }
        }
    }

    /**
     * parseOrders
     * 
     * @param json
     *            json
     * @exception JSONException
     * @return arraylist
     */
    private static ArrayList<OrderItem> parseOrders(JSONArray json)
            throws JSONException {
        // Returns null, not an empty list, for a null or empty array.
        ArrayList<OrderItem> list = null;
        if (json == null || json.length() == 0) {
            // 没有具体内容
            HwPayLog.logInfo("ordersInfo is null or empty");
        } else {
            list = new ArrayList<OrderItem>();
            int len = json.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = json.getJSONObject(i);
                // A failing entry throws to the constructor before the assignment, so no partial
                // order list is stored.
                OrderItem ot = OrderItem.parseJson(obj);
                list.add(ot);
            }
        }
        return list;
    }

    /**
     * parseSignPay
     * 
     * @param json
     *            json
     * @return arraylist
     */
    private static ArrayList<CardLimit> parseSignPay(JSONArray json) {
        // Returns null for a null or empty array.
        ArrayList<CardLimit> list = null;
        if (json != null && json.length() > 0) {
            list = new ArrayList<CardLimit>();
            try {
                for (int i = 0, len = json.length(); i < len; i++) {
                    JSONObject obj = json.getJSONObject(i);
                    // optLong gives 0 when noPassLimit is missing, and optString gives an empty
                    // channel when channel is missing.
                    CardLimit bean = new CardLimit(obj.optString("channel"),
                            Long.valueOf(obj.optLong("noPassLimit")));
                    list.add(bean);
                }
            } catch (JSONException e) {
                // A bad entry is logged and ends the loop; limits parsed before it are still
                // returned.
                HwPayLog.logFailure("parse json exception.", 907118110,
                        LogFormatter.format(
                                "WalletInfoQueryImpl.parseSignPayInfo",
                                e.getMessage()), false);
            }
        }
        return list;
    }

    /**
     * parseBindResources
     * 
     * @param resourcelist
     *            resourcelist
     * @return ArrayList<BindedResourceInfo>
     */
    private static ArrayList<BindedResourceInfo> parseBindResources(
            JSONArray resourcelist) {
        // Same shape as parseSignPay: null for null or empty input, and on a bad entry the
        // resources built so far are returned.
        ArrayList<BindedResourceInfo> resources = null;
        if (resourcelist != null && resourcelist.length() > 0) {
            resources = new ArrayList<BindedResourceInfo>();
            try {
                for (int i = 0, len = resourcelist.length(); i < len; i++) {
                    JSONObject obj = resourcelist.getJSONObject(i);
                    BindedResourceInfo bean = new BindedResourceInfo(obj);
                    resources.add(bean);
                }
            } catch (JSONException e) {
                HwPayLog.logFailure("parse json exception.", 907118110,
                        LogFormatter.format(
                                "WalletInfoQueryImpl.parseBindResource",
                                e.getMessage()), false);
            }
        }

        return resources;
    }

    /**
     * parseBindCards
     * 
     * @param jarray
     *            jarray
     * @return ArrayList<BindedCard>
     */
    private static ArrayList<BindedCard> parseBindCards(JSONArray jarray) {
        // Builds BindedCard objects via BindedCard.parseJson; returns null for null or empty input
        // and a partial list if an entry fails to parse.
        ArrayList<BindedCard> cards = null;
        if (jarray != null && jarray.length() > 0) {
            cards = new ArrayList<BindedCard>();
            try {
                for (int i = 0, len = jarray.length(); i < len; i++) {
                    JSONObject obj = jarray.getJSONObject(i);
                    BindedCard bean = BindedCard.parseJson(obj);
                    cards.add(bean);
                }
            } catch (JSONException e) {
                HwPayLog.logFailure("parse json exception.", 907118110,
                        LogFormatter.format(
                                "WalletInfoQueryImpl.parseBindCards",
                                e.getMessage()), false);
            }

        }

        return cards;
    }
}
