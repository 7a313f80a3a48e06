package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the product's back-end servers: the trade server ("/TradeServer/...action"), the
 * "rest.php" service gateway, the wallet "gateway.action", the account server ("/AccountServer/...", "/oauth2/...")
 * and the update server. It listens on 127.0.0.1 for the start command and the tests; start() also
 * sets the system property "hwpay.server" that com.huawei.pay.server.https.ServerHost reads to point
 * the code's server hosts here. One handler per server family; each switches on the endpoint name.
 */
public final class StandInServer {
    private static HttpServer server;
    private static volatile boolean paid;
    private static volatile String overload;
    static TradeHandler trade;
    static AccountHandler account;
    static UpdateHandler update;

    private StandInServer() {
    }

    /** Binds a free port on 127.0.0.1 (once; later calls return the same server) and returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            trade = new TradeHandler();
            account = new AccountHandler();
            update = new UpdateHandler();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::route);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        // set again on each call: a test may have pointed the setting elsewhere and cleared it
        System.setProperty("hwpay.server", baseUrl());
        return baseUrl();
    }

    /** Stops the server, clears the setting and forgets all state (orders, cards, payment flag). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            paid = false;
            overload = null;
            System.clearProperty("hwpay.server");
        }
    }

    /** Payments are refused (unpaid) unless a test calls this with true. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    static boolean isPaid() {
        return paid;
    }

    /** Busy server: every request gets 503, with this Retry-After value unless it is empty; null = serving. */
    public static void setOverloaded(String retryAfter) {
        overload = retryAfter;
    }

    /** Wallet balance (in fen) of an account id; 0 unless set. */
    public static void setBalance(String clientId, long balance) {
        trade.balances.put(clientId, balance);
    }

    /** A client whose pay password and security question are set, as set.action leaves them. */
    public static void setPayPassword(String clientId, String payPass, String quiz) throws Exception {
        trade.answer("set", new JSONObject().put("clientID", clientId).put("secInfor", new JSONObject().put("ifNoPass", "0")
                .put("payPass", new JSONObject().put("payPass", payPass))
                .put("setQuiz", new JSONObject().put("quizs", new JSONArray().put(new JSONObject().put("quiz", quiz))))));
    }

    /** A client who has turned no-password pay on up to limit fen, as set.action leaves it. */
    public static void setNoPass(String clientId, long limit) throws Exception {
        trade.answer("set", new JSONObject().put("clientID", clientId).put("secInfor", new JSONObject().put("ifNoPass", "1").put("noPassLimitClient", limit)));
    }

    /** A client who has turned fingerprint pay on with the enrolled finger fpId, as set.action leaves it. */
    public static void setFingerprint(String clientId, String fpId) throws Exception {
        trade.answer("set", new JSONObject().put("clientID", clientId).put("secInfor", new JSONObject().put("ifNoPass", "0")
                .put("fgerPri", new JSONObject().put("fpID", fpId))));
    }

    /** A card bound to an account id, as bindCard leaves it; card data "bindid|validthru|card|MMYY|cvv2|phone|bankName"; its bind id. */
    public static String bindCard(String clientId, String card) throws Exception {
        return trade.answer("bindCard", new JSONObject().put("clientID", clientId).put("crediCardInfo", trade.aes(card, true))).getString("bindid");
    }

    /** An order an account made (prePay), pending until paid: amount in fen, serviceCatalog "H0" for a recharge. */
    public static void addOrder(String clientId, String requestId, long amount, String productName, String serviceCatalog) throws Exception {
        trade.answer("prePay", new JSONObject().put("clientID", clientId).put("requestId", requestId).put("amount", String.valueOf(amount))
                .put("productName", productName).put("serviceCatalog", serviceCatalog).put("userID", "900086"));
    }

    /** An entry of the system dictionary, e.g. the customer-service number ("CustomerService"). */
    public static void setDictionary(String name, String value) {
        trade.dictionary.put(name, value);
    }

    /** Pay types the merchant has enabled, e.g. "1", "4"; by default all the client supports. */
    public static void setPayTypes(String... payTypes) {
        trade.payTypes = payTypes;
    }

    /** The SDK key the trade server hands the app (developUser's huaweiSDKKey), which keys its card data. */
    public static String sdkKey() {
        return trade.sdkKey();
    }

    /** The last SMS code the server sent (the SMS itself goes nowhere). */
    public static String lastSmsCode() {
        return trade.lastSmsCode;
    }

    /** The last SMS code the billing server sent for a carrier charge. */
    public static String lastBillingCode() {
        return BillingHandler.lastCode;
    }

    /** Publishes a newer version of a package for the self-update check and its download. */
    public static void publishUpdate(String packageName, int versionCode, String versionName, byte[] apk) {
        update.publish(packageName, versionCode, versionName, apk);
    }

    /** Publishes an account policy (agreement id "0" terms, "2" privacy) at a version, as a zipped page. */
    public static void publishAgreement(String agreementId, String version, byte[] zip) {
        account.agreements.put(agreementId, new String[] {version, java.util.Base64.getEncoder().encodeToString(zip)});
    }

    /** An account id the account server knows, with its password (login, password check). */
    public static void addAccount(String name, String password) {
        account.accounts.put(name, AccountHandler.digest(password));
    }

    /** The SMS code the account server last sent to an account's phone (null if none is pending). */
    public static String accountSmsCode(String name) {
        return account.smsCodes.get(name);
    }

    static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        try {
            String busy = overload;
            if (busy != null) {
                if (!busy.isEmpty()) {
                    ex.getResponseHeaders().set("Retry-After", busy);
                }
                read(ex.getRequestBody());
                reply(ex, 503, "text/plain", "busy");
                return;
            }
            if (path.startsWith("/market/") || path.startsWith("/appdl/")) {
                StoreHandler.handle(ex, path);
                return;
            }
            String body = read(ex.getRequestBody());
            if ("gateway".equals(name)) {
                WalletHandler.handle(ex, body);
            } else if (path.startsWith("/TradeServer/")) {
                trade.handle(ex, name, body);
            } else if ("rest.php".equals(name)) {
                GatewayHandler.handle(ex, body);
            } else if (path.startsWith("/Appstore/")) {
                BillingHandler.handle(ex, name, body);
            } else if (path.startsWith("/AccountServer/") || path.startsWith("/oauth2/")) {
                account.handle(ex, name, body);
            } else {
                update.handle(ex, path, name, body);
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        reply(ex, status, type, text.getBytes("UTF-8"));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
