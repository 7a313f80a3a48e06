package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the trade server: JSON posts to "/TradeServer/.../NAME.action", answered with
 * returnCode/returnDesc JSON. Also serves the services of the rest.php gateway and the wallet
 * gateway commands, which carry the same fields. Keeps orders, bound cards, balances and SMS codes in
 * memory. The huaweiSDKKey it hands out is its own RSA private key (PKCS8, Base64); card data the
 * client sends AES-encrypted with that key (first 16 characters) is read back with it. To add an
 * endpoint, add a case to answer().
 */
final class TradeHandler {
    final Map<String, Long> balances = new ConcurrentHashMap<>();
    volatile String[] payTypes = {"1", "4", "5", "2", "16", "17", "20", "23"};
    volatile String lastSmsCode;
    /** Further entries of the system dictionary (name to value), e.g. "CustomerService". */
    final Map<String, String> dictionary = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, List<String>> cards = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Per bind id: the card number bound. */
    private final Map<String, String> cardNumbers = new ConcurrentHashMap<>();
    /** The card BIN table (bank, code, card name, length, -, prefix, type 1 debit / 2 credit), the rows of the app's assets/bank/card_bin.txt; its bank code's first four digits are one BankType names. */
    private static final String[] BINS = {"Test Bank,10200000,Debit,16,-,622202,1", "Test Bank,10200000,Credit,16,-,622588,2"};
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> noPass = new ConcurrentHashMap<>();
    /** Per client: the no-password limit in fen, as set.action last set it (noPassLimitClient). */
    private final Map<String, Long> noPassLimits = new ConcurrentHashMap<>();
    /** Per client: the bind id of the default card, as set.action last set it. */
    private final Map<String, String> defaultCards = new ConcurrentHashMap<>();
    /** Per client: "payPass", "quiz", "ans" as last set; issued SMS tokens. */
    private final Map<String, JSONObject> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> smsTokens = new ConcurrentHashMap<>();
    /** Per client: wrong pay passwords in a row ("wrong") and the lock's end ("lockedUntil", ms). */
    private final Map<String, JSONObject> passTries = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final KeyPair keyPair;

    TradeHandler() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void handle(HttpExchange ex, String name, String body) throws Exception {
        JSONObject answer = answer(name, new JSONObject(body));
        if (answer == null) {
            StandInServer.reply(ex, 404, "text/plain", name);
        } else {
            StandInServer.reply(ex, 200, "application/json;charset=UTF-8", answer.toString());
        }
    }

    /** The reply for one endpoint, or null when this server has no such endpoint. */
    synchronized JSONObject answer(String name, JSONObject req) throws Exception {
        JSONObject rsp = result("0", "success");
        String client = req.optString("clientID");
        JSONObject order;
        switch (name) {
            case "developUser":
            case "auth":
                JSONArray types = new JSONArray();
                for (int i = 0; i < payTypes.length; i++) {
                    types.put(new JSONObject().put("payType", payTypes[i]).put("displayOrder", String.valueOf(i + 1)));
                }
                rsp.put("huaweiSDKKey", sdkKey()).put("payTypeList", types).put("requestId", req.opt("requestId"));
                putClients(rsp, client);
                break;
            case "getCard":
                putClients(rsp, client);
                break;
            case "paySign":
            case "getSign":
            case "prePay":
                order = order(req);
                rsp.put("orderID", order.get("orderID")).put("requestId", order.get("requestId")).put("amount", order.opt("amount"))
                        .put("customerNumber", req.optString("userID")).put("notifyURL", req.optString("url")).put("sign", sign(order))
                        .put("outOrderId", "TN" + order.get("orderID"));
                if ("prePay".equals(name)) {
                    // a card's channel and state: the client's bound card that bindid names (900215: none such), else a new card
                    if (req.has("bindid") && cards.getOrDefault(client, new ArrayList<>()).stream().noneMatch(c -> c.startsWith(req.optString("bindid") + "|"))) {
                        return result("900215", "invalid bindid");
                    }
                    rsp.put("channel", "UnionPay").put("funcStatus", new JSONObject().put("respCode", "00"))
                            .put("accInfo", new JSONArray().put(new JSONObject().put("type", "0000").put("balance", balances.getOrDefault(client, 0L))));
                }
                if ("UniWoPay".equals(req.optString("channel"))) {
                    // the merchant's unicom settings the unicom pay SDK is called with
                    rsp.put("uniWoPayInfo", new JSONObject().put("appId", "90001").put("cpCode", "9001").put("cpId", "86000001")
                            .put("company", "Game Co").put("phone", "4000000000").put("game", "Game").put("channelID", "00012243")
                            .put("vacCode", "001").put("props", req.optString("productName")));
                }
                if ("BestPay".equals(req.optString("channel"))) {
                    // the merchant's telecom settings the telecom pay screen is started with
                    rsp.put("bestPayInfo", new JSONObject().put("appChargeID", "90001").put("appId", 10086).put("apSecret", "secret")
                            .put("apName", "Game Co").put("appName", "Game").put("notifyUrl", req.optString("url")).put("timeStamp", now()));
                }
                break;
            case "Pay":
                order = order(req);
                // a card pay carries the SMS code last in its card data (bindid|card|MMYY|cvv2|phone|smsCode); an empty code stays a field
                String[] payCard = aes(req.optString("crediCardInfo"), false).split("\\|", -1);
                if (payCard.length == 6 && !payCard[5].equals(smsCodes.get("request " + order.get("requestId")))) {
                    return result("900010", "wrong sms code").put("orderNo", order.get("orderID"));
                }
                if (!StandInServer.isPaid()) {
                    order.put("status", "0").put("errCode", "1").put("errMsg", "unpaid");
                    return result("1", "unpaid").put("orderID", order.get("orderID")).put("orderNo", order.get("orderID"))
                            .put("requestId", order.get("requestId"));
                }
                order.put("status", "1").put("tradeTime", now()).put("tradeNo", String.valueOf(ids.incrementAndGet())).remove("errCode");
                order.remove("errMsg");
                if (payCard.length == 6 && "-1".equals(payCard[0])) {
                    // a new card paid with is bound to the client (bank unknown: -1); queryOrder answers its bind id, bank,
                    // bind validity (the card's MMYY) and the channel prePay answered
                    String paidId = String.valueOf(ids.incrementAndGet());
                    cards.computeIfAbsent(client, k -> new ArrayList<>()).add(paidId + "|" + payCard[1].substring(Math.max(0, payCard[1].length() - 4))
                            + "|" + payCard[2] + "|" + payCard[2] + "|-1|" + payCard[4]);
                    order.put("bindid", paidId).put("bankName", "-1").put("bindvalidthru", payCard[2]).put("channel", "UnionPay");
                }
                rsp.put("orderID", order.get("orderID")).put("requestId", order.get("requestId")).put("amount", order.opt("amount"))
                        .put("tradeTime", order.get("tradeTime")).put("sign", sign(order));
                break;
            case "queryOrder":
                order = orders.get(req.optString("requestId"));
                for (JSONObject o : orders.values()) { // or by the order id ("orderNo")
                    order = order == null && o.optString("orderID").equals(req.optString("orderNo")) ? o : order;
                }
                if (order == null) {
                    return result("1", "no such order");
                }
                for (String key : keys(order)) {
                    rsp.put(key, order.get(key));
                }
                break;
            case "report":
                order = orders.get(req.optString("requestId"));
                if (order == null) {
                    return result("1", "no such order");
                }
                rsp.put("returnDevSign", sign(order));
                break;
            case "queryOtherinfo":
                JSONArray dics = new JSONArray();
                // the system dictionary holds the pay-password security questions and the supported banks:
                // the bank codes (their first four digits, as the client compares them) of the BIN table's credit and debit cards
                if ("sysinfor".equals(req.optString("dicName"))) {
                    String questions = "Q1|Q2|Q3";
                    dics.put(new JSONObject().put("name", "PayPassSecQuestion_cn").put("value", questions))
                            .put(new JSONObject().put("name", "PayPassSecQuestion_en").put("value", questions));
                    java.util.Set<String> credit = new java.util.LinkedHashSet<>(), debit = new java.util.LinkedHashSet<>();
                    for (String bin : BINS) {
                        ("2".equals(bin.split(",")[6]) ? credit : debit).add(bin.split(",")[1].substring(0, 4));
                    }
                    dics.put(new JSONObject().put("name", "SupportedCredit_20101").put("value", String.join("|", credit)))
                            .put(new JSONObject().put("name", "SupportedDebit_20101").put("value", String.join("|", debit)));
                    dictionary.forEach((key, value) -> dics.put(new JSONObject(java.util.Map.of("name", key, "value", value))));
                }
                rsp.put("dicVer", "1").put("dics", dics);
                // infoType 1111 asks for the licence text, 00001 for the download address of the
                // other app (a release published for com.alipay.android.app)
                if ("1111".equals(req.optString("infoType"))) {
                    rsp.put("license", "licence");
                } else if ("00001".equals(req.optString("infoType"))) {
                    rsp.put("apkUrl", StandInServer.baseUrl() + "/update/com.alipay.android.app/com.alipay.android.app.apk");
                }
                if ("creditcardbin".equals(req.optString("resource"))) {
                    // the card BIN table, gzipped
                    java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
                        gzip.write(new JSONArray(java.util.Arrays.asList(BINS)).toString().getBytes("UTF-8"));
                    }
                    rsp.put("resList", zipped.toString("ISO-8859-1"));
                }
                break;
            case "getSMSCode":
            case "getSMSCodeV1":
                lastSmsCode = String.format("%06d", new SecureRandom().nextInt(1000000));
                smsCodes.put(req.optString("phone"), lastSmsCode);
                smsCodes.put("request " + req.optString("requestId"), lastSmsCode);
                break;
            case "verifySMSCode":
            case "verifyExtSMSCode":
                // a code is checked against the phone it went to, or without a phone against its request
                if (!req.optString("smsCode").equals(smsCodes.get(req.has("phone") ? req.optString("phone") : "request " + req.optString("requestId")))) {
                    return result("1", "wrong sms code");
                }
                String token = String.valueOf(ids.incrementAndGet());
                smsTokens.put(token, req.optString("clientID"));
                rsp.put("token", token);
                break;
            case "bindCard":
            case "bindCard4Client":
            case "cardUpgrade":
                // Decrypted layout: bindid|validthru|card|MMYY|cvv2|phone|bankName; unreadable data binds a card with unknown details.
                // The card record: bindid|last four|MMYY|validthru|bankName|phone.
                String[] card = (aes(req.optString("crediCardInfo"), false) + "|-1|-1|-1|-1|-1|-1|-1").split("\\|");
                String bindId = String.valueOf(ids.incrementAndGet());
                String number = card[2].length() > 4 ? card[2].substring(card[2].length() - 4) : card[2];
                cards.computeIfAbsent(client, k -> new ArrayList<>()).add(bindId + "|" + number + "|" + card[3] + "|" + card[1] + "|" + card[6] + "|" + card[5]);
                cardNumbers.put(bindId, card[2]);
                String account = aes(req.optString("clientAcc"), false);
                accounts.put(client, account.isEmpty() ? req.optString("clientAcc", client) : account);
                rsp.put("bindid", bindId).put("bankName", card[6]).put("bindvalidthru", card[1]);
                break;
            case "unbindCard":
                List<String> own = cards.get(client);
                JSONArray unbind = req.optJSONArray("cardList");
                int before = own == null ? 0 : own.size();
                for (int i = 0; own != null && unbind != null && i < unbind.length(); i++) {
                    String id = unbind.getString(i);
                    own.removeIf(c -> c.startsWith(id + "|"));
                }
                if (own == null || own.size() == before) {
                    return result("1", "no such card");
                }
                break;
            case "balanceInquiry":
                long balance = balances.containsKey(client) ? balances.get(client) : 0L;
                // the client's orders of a product as bills (not the wallet's own prePay, which names none), newest first, of
                // the service types serviceCatalog names (recharge: H0), page pageNo (from 1) of pageSize
                List<JSONObject> billed = new ArrayList<>();
                TreeSet<String> consumeTypes = new TreeSet<>();
                JSONArray catalog = req.optJSONArray("serviceCatalog");
                for (JSONObject o : orders.values()) {
                    String type = o.optString("serviceCatalog", "1");
                    if (client.equals(o.optString("clientID")) && o.has("productName") && (catalog == null || catalog.toString().contains(JSONObject.quote(type)))) {
                        billed.add(o);
                    }
                    if (client.equals(o.optString("clientID")) && !"H0".equals(type)) {
                        consumeTypes.add(type);
                    }
                }
                billed.sort((a, b) -> b.optString("orderID").compareTo(a.optString("orderID")));
                int size = Math.max(1, req.optInt("pageSize", 25));
                int from = Math.min(billed.size(), Math.max(0, req.optInt("pageNo", 1) - 1) * size);
                JSONArray bills = new JSONArray();
                for (JSONObject o : billed.subList(from, Math.min(billed.size(), from + size))) {
                    String amount = o.optString("amount", "0");
                    String state = o.optString("status");
                    bills.put(new JSONObject().put("productname", o.optString("productName")).put("id", o.get("orderID"))
                            .put("requestId", o.get("requestId")).put("orderNo", o.get("orderID")).put("merchant", o.optString("userID"))
                            .put("price", new java.math.BigDecimal(amount).movePointRight(amount.contains(".") ? 2 : 0).longValue())
                            .put("orderTime", o.get("orderTime")).put("payType", o.opt("payType")).put("serviceType", o.optString("serviceCatalog", "1"))
                            .put("status", "1".equals(state) ? "0" : "2".equals(state) ? "4" : "1").put("channel", o.opt("channel")));
                }
                rsp.put("total", balance).put("totalOrders", billed.size()).put("ordersInfo", bills)
                        .put("rchSrvCts", new JSONArray().put("H0")).put("nonRchSrvCts", new JSONArray(consumeTypes))
                        .put("accInfo", new JSONArray().put(new JSONObject().put("type", "0000").put("balance", balance)))
                        .put("secInfor", new JSONObject().put("ifNoPass", noPass.containsKey(client) ? noPass.get(client) : "0").put("noPassLimit", noPassLimits.getOrDefault(client, 0L)));
                JSONArray bound = new JSONArray(); // the client's bound cards, typed and coded by the BIN table
                for (String c : cards.getOrDefault(client, new ArrayList<>())) {
                    String[] f = c.split("\\|", -1), bin = ",,,,,,".split(",", -1);
                    for (String row : BINS) {
                        bin = cardNumbers.getOrDefault(f[0], "").startsWith(row.split(",")[5]) ? row.split(",") : bin;
                    }
                    bound.put(new JSONObject().put("bindId", f[0]).put("cardNo", cardNumbers.getOrDefault(f[0], f[1])).put("bankCode", bin[1])
                            .put("cardName", f[4]).put("cardType", "1".equals(bin[6]) ? "DEBIT" : "CREDIT").put("mobilePhone", f[5]));
                }
                rsp.put("bindedCards", bound);
                JSONObject set = secrets.get(client);
                if (set != null) {
                    rsp.getJSONObject("secInfor").put("noPassLimitClient", noPassLimits.getOrDefault(client, 0L)).put("ifPayPass", set.has("payPass") ? "1" : "0").putOpt("fgerPri", set.opt("fgerPri"))
                            .put("payPass", new JSONObject().put("quizs", new JSONArray().put(new JSONObject().put("no", 1).put("quiz", set.optString("quiz")))));
                }
                break;
            case "set":
                if (req.has("defaultCard")) {
                    defaultCards.put(client, req.getString("defaultCard"));
                }
                JSONObject security = req.optJSONObject("secInfor");
                if (security != null) {
                    noPass.put(client, security.optString("ifNoPass"));
                    if (security.has("noPassLimitClient")) {
                        noPassLimits.put(client, security.getLong("noPassLimitClient"));
                    }
                    JSONObject mine = secrets.computeIfAbsent(client, k -> new JSONObject());
                    JSONObject payPass = security.optJSONObject("payPass");
                    if (payPass != null && !payPass.optString("payPass").isEmpty()) {
                        mine.put("payPass", payPass.getString("payPass"));
                    }
                    JSONArray quizs = security.has("setQuiz") ? security.getJSONObject("setQuiz").optJSONArray("quizs") : null;
                    if (quizs != null && quizs.length() > 0) {
                        mine.put("quiz", quizs.getJSONObject(0).optString("quiz")).put("ans", quizs.getJSONObject(0).optString("ans"));
                    }
                    if (security.has("fgerPri")) { // fingerprint pay: the enrolled finger's id
                        mine.put("fgerPri", new JSONObject().put("fpID", security.getJSONObject("fgerPri").optString("fpID")));
                    }
                }
                break;
            case "toVerify":
                JSONObject saved = secrets.containsKey(client) ? secrets.get(client) : new JSONObject();
                if (req.has("quiz")) {
                    // three wrong answers in a row lock the answer for a minute
                    JSONObject tries = passTries.computeIfAbsent(client, k -> new JSONObject());
                    long locked = tries.optLong("quizLockedUntil") - System.currentTimeMillis();
                    if (locked > 0 || !req.optString("quiz").equals(saved.optString("quiz")) || !req.optString("ans").equals(saved.optString("ans"))) {
                        int wrong = locked > 0 ? 3 : tries.optInt("quizWrong") + 1;
                        tries.put("quizWrong", wrong % 3);
                        JSONObject quiz = new JSONObject().put("no", 1).put("quiz", saved.optString("quiz")).put("wrongTimes", wrong).put("maxTimes", 3);
                        if (wrong < 3) {
                            return result("900235", "wrong answer").put("payPass", new JSONObject().put("quizs", new JSONArray().put(quiz)));
                        }
                        locked = locked > 0 ? locked : 60000L;
                        tries.put("quizLockedUntil", System.currentTimeMillis() + locked);
                        return result("9000246", "answer locked").put("payPass", new JSONObject().put("currTime", now()).put("quizs", new JSONArray()
                                .put(quiz.put("lockTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + locked))))));
                    }
                    tries.remove("quizWrong");
                } else {
                    // three wrong pay passwords in a row lock the password for three hours
                    JSONObject tries = passTries.computeIfAbsent(client, k -> new JSONObject());
                    long locked = tries.optLong("lockedUntil") - System.currentTimeMillis();
                    if (locked <= 0 && req.optString("clientPass").equals("pay pass=" + saved.optString("payPass"))) {
                        tries.remove("wrong");
                        break;
                    }
                    int wrong = locked > 0 ? 3 : tries.optInt("wrong") + 1;
                    tries.put("wrong", wrong % 3);
                    if (wrong < 3) {
                        return result("900230", "wrong pay password").put("payPass", new JSONObject().put("wrongTimes", wrong).put("maxTimes", 3));
                    }
                    locked = locked > 0 ? locked : 3 * 3600000L;
                    tries.put("lockedUntil", System.currentTimeMillis() + locked);
                    return result("900231", "pay password locked").put("payPass", new JSONObject().put("currTime", now())
                            .put("lockTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + locked))));
                }
                break;
            case "resetPass":
                // SMS resets need a token from verifySMSCode for this client; card resets a bind token
                if ("SMS".equals(req.optString("tokenType")) ? !client.equals(smsTokens.remove(req.optString("token"))) : req.optString("token").isEmpty()) {
                    return result("1", "invalid token");
                }
                secrets.computeIfAbsent(client, k -> new JSONObject()).put("payPass", req.optString("payPass"));
                passTries.remove(client); // a new password ends a lock
                break;
            case "upload.IDCard":
                if (req.optString("file").isEmpty()) {
                    return result("1", "no file");
                }
                break;
            case "cardPay": // prepaid-card plug-in: one status per comma-separated card; refused (1004) while unpaid
                boolean paid = StandInServer.isPaid();
                String[] cardNos = req.getString("cardNo").split(",");
                String[] status = new String[cardNos.length];
                String[] confirm = new String[cardNos.length];
                for (int i = 0; i < cardNos.length; i++) {
                    status[i] = paid ? "0" : "1004";
                    confirm[i] = paid && i == 0 ? req.optString("amount") : "0";
                }
                rsp = result(paid ? "0" : "1", paid ? "success" : "unpaid").put("transState", paid ? "1" : "0")
                        .put("cardNo", req.getString("cardNo")).put("cardStatus", String.join(",", status))
                        .put("confirmAmount", String.join(",", confirm)).put("cardBalance", String.join(",", confirm).replaceAll("[^,]+", "0"))
                        .put("amount", req.optString("amount")).put("time", now());
                rsp.put("hmac", sign(rsp));
                break;
            default:
                return null;
        }
        return rsp;
    }

    private static JSONObject result(String code, String desc) throws Exception {
        return new JSONObject().put("returnCode", code).put("returnDesc", desc).put("enReturnDesc", desc);
    }

    /** The order of the request's requestId, made on first sight; new orders are unpaid ("2" pending). */
    private JSONObject order(JSONObject req) throws Exception {
        // paySign carries the request id only at the end of its serial number (device, time, "_", id)
        String serial = req.optString("serialNo");
        String requestId = req.optString("requestId", serial.substring(serial.lastIndexOf('_') + 1));
        JSONObject order = orders.get(requestId);
        if (order == null) {
            order = new JSONObject().put("orderID", "SO" + ids.incrementAndGet()).put("requestId", requestId).put("status", "2")
                    .put("orderTime", now()).put("tradeTime", "").put("userID", req.optString("userID")).put("clientID", req.optString("clientID"));
            orders.put(requestId, order);
        }
        for (String key : new String[] {"amount", "productName", "payType", "channel", "deviceID", "deviceType", "serviceCatalog"}) {
            if (req.has(key)) {
                order.put(key, req.get(key));
            }
        }
        return order;
    }

    private void putClients(JSONObject rsp, String client) throws Exception {
        JSONArray list = new JSONArray();
        List<String> own = cards.get(client);
        if (own != null && !own.isEmpty()) {
            JSONArray cardList = new JSONArray();
            for (String card : own) {
                // each card carries the optional fields (channel|channelST|-|phone|cvv2|defaultCard): its phone, the default card its flag
                int phone = card.lastIndexOf('|');
                cardList.put(aes(card.substring(0, phone) + "|-1|-1|-1" + card.substring(phone) + "|-1|"
                        + (card.startsWith(defaultCards.get(client) + "|") ? "1" : "0"), true));
            }
            list.put(new JSONObject().put("clientID", client).put("clientAcc", aes(accounts.containsKey(client) ? accounts.get(client) : client, true)).put("bindFlag", "1").put("cardList", cardList));
        }
        rsp.put("count", list.length()).put("clientList", list);
    }

    String sdkKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
    }

    /** AES/ECB with the first 16 characters of the SDK key, as the client does; "" when the text can't be read. */
    String aes(String text, boolean encrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(sdkKey().substring(0, 16).getBytes("UTF-8"), "AES"));
            return encrypt ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** SHA256withRSA over the order's fields as "key=value" pairs sorted by key and joined with "&". */
    private String sign(JSONObject order) throws Exception {
        StringBuilder content = new StringBuilder();
        for (String key : new TreeSet<>(keys(order))) {
            content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(order.get(key));
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(content.toString().getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static List<String> keys(JSONObject json) {
        List<String> list = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
