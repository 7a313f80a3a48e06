package com.huawei.stubs.server;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.SignInService;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the account server: XML posts to "/AccountServer/IXxxMng/NAME" whose root element
 * XxxReq is answered by XxxRsp holding {@code <result resultCode="0"/>} and the endpoint's elements
 * (or a non-zero resultCode with errorCode/errorDesc). To add an endpoint, add a case to handle().
 * Its OAuth server ("/oauth2/authorize", "/oauth2/userinfo", GET with a query) answers JSON with
 * the NSP status in the NSP_STATUS header: 0, or 6 for an unknown or expired session token.
 */
final class AccountHandler {
    /** Account id -> SHA-256 (hex) of its password, the form clients send it in. */
    final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Account id -> the SMS code last sent to its phone (getSMSAuthCode). */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Agreement id -> its published version and zipped page (Base64). */
    final Map<String, String[]> agreements = new ConcurrentHashMap<>();
    /** Service token (login, password check) -> the account it was issued to. */
    final Map<String, String> serviceTokens = new ConcurrentHashMap<>();
    /** Access token (authorize) -> the account it was issued to. */
    final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    void handle(HttpExchange ex, String name, String body) throws Exception {
        StringBuilder out = new StringBuilder();
        int error = 0;
        switch (name) {
            case "login":
            case "verifyPassword":
            case "verifyAccount": {
                // 70002001: no such account; 70002003: wrong password.
                String user = value(body, "userAccount");
                String stored = accounts.get(user);
                if (stored == null) {
                    error = 70002001;
                } else if (!stored.equals(value(body, "password"))) {
                    error = 70002003;
                } else {
                    String serviceToken = UUID.randomUUID().toString().replace("-", "");
                    serviceTokens.put(serviceToken, user);
                    out.append(tag("userID", String.valueOf(user.hashCode() & 0x7fffffff)))
                            .append(tag("serviceToken", serviceToken))
                            .append(tag("siteID", "1")).append(tag("cookie", "hwid=" + user));
                    if (name.equals("verifyAccount")) {
                        // The user's info, the asking device as its one device, the account itself as its one bound account.
                        out.append("<userInfo>").append(tag("loginUserName", user)).append("</userInfo><deviceInfoList><deviceInfo>")
                                .append(tag("deviceID", value(body, "deviceID"))).append(tag("deviceType", value(body, "deviceType")))
                                .append("</deviceInfo></deviceInfoList><userAccountList><userAccountInfo>")
                                .append(tag("accountType", user.contains("@") ? "1" : "2")).append(tag("accountState", "1"))
                                .append(tag("userAccount", user)).append("</userAccountInfo></userAccountList>");
                    }
                }
                break;
            }
            case "accountCheck": {
                boolean known = accounts.containsKey(value(body, "userAccount"));
                out.append(tag("isAccountExist", known ? "1" : "0")).append(tag("siteID", "1"));
                break;
            }
            case "getSMSAuthCode":
                smsCodes.put(value(body, "userAccount"), String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
                break;
            case "getUpSMSAccessCode": {
                // 70001201: a network the up-SMS gateway does not serve (MCC 460 only). The access code is the
                // gateway's number extended by the network's MNC and the app's four-digit extension.
                String plmn = value(body, "plmn");
                if (!plmn.matches("460\\d{2,3}")) {
                    error = 70001201;
                } else {
                    out.append(tag("accessCode", UpSmsGateway.ACCESS_NUMBER + plmn.substring(3)
                            + String.format("%04d", (value(body, "appID").hashCode() & 0x7fffffff) % 10000)));
                }
                break;
            }
            case "resetPwdByPhone": {
                // 70002001: no such account; 70002039: the SMS code is not the one sent.
                String user = value(body, "userAccount");
                if (!accounts.containsKey(user)) {
                    error = 70002001;
                } else if (!value(body, "verifyCode").equals(smsCodes.remove(user))) {
                    error = 70002039;
                } else {
                    accounts.put(user, value(body, "password"));
                }
                break;
            }
            case "resetPwdBySMS":
                // 70002001: no such account. The new password comes encrypted with the device's own key, which no
                // server holds, so the stored password stays as it was.
                if (!accounts.containsKey(value(body, "userAccount"))) {
                    error = 70002001;
                }
                break;
            case "quickResetPwd": {
                // 70002001: no such account; 70002003: the old password is wrong.
                String user = value(body, "userAccount");
                String stored = accounts.get(user);
                if (stored == null) {
                    error = 70002001;
                } else if (!stored.equals(value(body, "oldPassword"))) {
                    error = 70002003;
                } else {
                    accounts.put(user, value(body, "password"));
                }
                break;
            }
            case "register":
                // 70002039: a phone number's SMS code is not the one sent; 70002002: the account id is taken.
                if (body.contains("<verifyCode>") && !value(body, "verifyCode").equals(smsCodes.remove(value(body, "userAccount")))) {
                    error = 70002039;
                } else if (accounts.putIfAbsent(value(body, "userAccount"), value(body, "password")) != null) {
                    error = 70002002;
                }
                break;
            case "sendVerifyEmail":
            case "resetPwdByEmail":
                // 70002001: no such account.
                if (!accounts.containsKey(value(body, "userAccount"))) {
                    error = 70002001;
                }
                break;
            case "checkNickname":
                // A name is taken when an account the server holds goes by it.
                out.append(tag("existNickname", accounts.containsKey(value(body, "nickname")) ? "1" : "0"));
                break;
            case "updDeviceInfo":
                out.append(tag("updCount", String.valueOf(body.split("<deviceInfo>", -1).length - 1)));
                break;
            case "getAgreement": {
                // The page goes only to a client whose version is not the published one.
                String[] published = agreements.get(value(body, "agreementID"));
                String old = value(body, "agreementOldVer");
                if (published == null || published[0].equals(old)) {
                    out.append(tag("agreementVer", old));
                } else {
                    out.append(tag("agreementVer", published[0])).append(tag("agreementContent", published[1]));
                }
                break;
            }
            case "opLog":
                break;
            case "authorize": {
                // Implicit grant: an access token for the account the SSO service token (sso_st) was issued to.
                String user = serviceTokens.get(query(ex, "sso_st"));
                String accessToken = UUID.randomUUID().toString().replace("-", "");
                if (user != null) {
                    accessTokens.put(accessToken, user);
                }
                nsp(ex, user == null ? new JSONObject().put("error", "invalid sso_st")
                        : new JSONObject().put("access_token", accessToken).put("expires_in", 3600));
                return;
            }
            case "userinfo": {
                // The user of an access token from authorize or from the account app's sign-in (while it lasts).
                String token = query(ex, "access_token");
                CloudAccount signedIn = SignInService.accountOf(token);
                String user = signedIn != null ? signedIn.getAccountName() : accessTokens.get(token);
                nsp(ex, user == null ? new JSONObject().put("error", "session expired")
                        : new JSONObject().put("userID", String.valueOf(user.hashCode() & 0x7fffffff))
                                .put("userName", user).put("userValidStatus", "1"));
                return;
            }
            case "getUpSmsNumber":
            case "userSMSAuth":
                UpSmsGateway.handle(ex, name, body);
                return;
            default:
                StandInServer.reply(ex, 404, "text/plain", name);
                return;
        }
        Matcher root = Pattern.compile("<(\\w+)Req[ >]").matcher(body);
        String rsp = (root.find() ? root.group(1) : name) + "Rsp";
        StandInServer.reply(ex, 200, "text/xml;charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + rsp
                + "><result resultCode=\"" + (error == 0 ? "0" : "1") + "\"/>"
                + (error == 0 ? out : tag("errorCode", String.valueOf(error)) + tag("errorDesc", "error " + error))
                + "</" + rsp + ">");
    }

    /** An OAuth server answer: JSON with "error" (NSP status 6) or without (0). */
    private static void nsp(HttpExchange ex, JSONObject json) throws Exception {
        ex.getResponseHeaders().set("NSP_STATUS", json.has("error") ? "6" : "0");
        StandInServer.reply(ex, 200, "application/json;charset=UTF-8", json.toString());
    }

    private static String query(HttpExchange ex, String name) throws Exception {
        return StandInServer.form(String.valueOf(ex.getRequestURI().getRawQuery())).getOrDefault(name, "");
    }

    static String digest(String text) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    static String value(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
