package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app store API ("/market/api/", gzipped form posts naming a method) and its
 * APK downloads ("/market/appdl/PACKAGE.apk", or "/appdl/ID" by the store id an app is published under). client.front2 opens a session (sign, authToken);
 * client.diffUpgrade2 lists the published apps newer than the client's pkgInfo, and answers an
 * unknown sign with resultCode 1021. Each JSON answer ends with rspKey, the Base64 HMAC-SHA1 of
 * the rest of the body followed by the request's nonce, keyed with the client's signature (sent
 * in client.front2). client.gamebuoy.front opens the game buoy's session with the tabs published
 * by publishBuoyTab(), each with a small solid-colour PNG icon (Base64). Apps are published by publish().
 * To add a method, add a case to handle().
 */
public final class StoreHandler {
    private static final Map<String, Object[]> APPS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final JSONArray BUOY_TABS = new JSONArray();

    private StoreHandler() {
    }

    /** Publishes a package version the store offers for upgrade and download. */
    public static void publish(String packageName, int versionCode, String versionName, byte[] apk) {
        APPS.put(packageName, new Object[] {versionCode, versionName, apk});
    }

    /** Adds a tab to the game buoy's big window (client.gamebuoy.front); none are published at first. */
    public static synchronized void publishBuoyTab(String tabId, String tabName) throws Exception {
        BUOY_TABS.put(new JSONObject().put("tabId", "html|" + StandInServer.baseUrl() + "/market/buoy/" + tabId)
                .put("tabName", tabName).put("statKey", tabId).put("marginTop", 0).put("tabIcon", icon()));
    }

    /** A tab's icon as the buoy decodes it: a 32 x 32 PNG of one colour, in Base64. */
    private static String icon() throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[32 * 32];
        Arrays.fill(pixels, 0xff8800);
        image.setRGB(0, 0, 32, 32, pixels, 0, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static void handle(HttpExchange ex, String path) throws Exception {
        if (path.contains("/appdl/")) { // an app's APK by its package or store id
            String pkg = path.substring(path.lastIndexOf('/') + 1).replace(".apk", "");
            Object[] app = APPS.get(pkg);
            if (app == null) {
                StandInServer.reply(ex, 404, "text/plain", path);
            } else {
                StandInServer.reply(ex, 200, "application/vnd.android.package-archive", (byte[]) app[2]);
            }
            return;
        }
        Map<String, String> form = StandInServer.form(StandInServer.read(new GZIPInputStream(ex.getRequestBody())));
        String method = form.get("method");
        JSONObject rsp = new JSONObject().put("rtnCode", 0);
        String key;
        if ("client.gamebuoy.front".equals(method)) {
            // the game buoy's session; its domain whitelist is sent encrypted with the client's
            // key, which only the client's RSA-wrapped encryptKey carries, so none is listed here
            synchronized (StoreHandler.class) {
                rsp.put("hcrId", UUID.randomUUID().toString()).put("sign", UUID.randomUUID().toString())
                        .put("fansHttpUrl", StandInServer.baseUrl() + "/market/fans/").put("fansHttpsUrl", StandInServer.baseUrl() + "/market/fans/")
                        .put("tabInfo", new JSONArray(BUOY_TABS.toString())).put("urlList", new JSONArray())
                        .put("timestamp", System.currentTimeMillis());
            }
            StandInServer.reply(ex, 200, "application/json", rsp.toString());
            return;
        } else if ("client.front2".equals(method)) {
            key = form.get("clientSignature");
            String sign = UUID.randomUUID().toString();
            SESSIONS.put(sign, key);
            rsp.put("sign", sign).put("authToken", UUID.randomUUID().toString());
        } else {
            key = form.get("sign") == null ? null : SESSIONS.get(form.get("sign"));
            if (key == null) {
                StandInServer.reply(ex, 200, "application/json", rsp.put("resultCode", 1021).toString());
                return;
            }
            if ("client.diffUpgrade2".equals(method)) {
                rsp.put("appList", upgrades(new JSONArray(form.get("pkgInfo"))));
            }
        }
        String json = rsp.toString();
        String body = json.substring(0, json.length() - 1) + ",\"rspKey\":\"" + digest(json + form.get("nonce"), key) + "\"}";
        StandInServer.reply(ex, 200, "application/json", body);
    }

    private static JSONArray upgrades(JSONArray pkgInfo) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < pkgInfo.length(); i++) {
            String pkg = pkgInfo.getJSONObject(i).getString("package");
            Object[] app = APPS.get(pkg);
            if (app != null && (Integer) app[0] > pkgInfo.getJSONObject(i).optInt("versionCode")) {
                byte[] apk = (byte[]) app[2];
                StringBuilder hash = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) {
                    hash.append(String.format("%02x", b));
                }
                list.put(new JSONObject().put("packageName", pkg).put("name", pkg).put("versionCode", app[0])
                        .put("version", app[1]).put("size", apk.length).put("fileSize", String.valueOf(apk.length))
                        .put("fileHash", hash).put("detailId", "app|" + pkg).put("newFeatures", "")
                        .put("downloadUrl", StandInServer.baseUrl() + "/market/appdl/" + pkg + ".apk"));
            }
        }
        return list;
    }

    private static String digest(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
    }
}
