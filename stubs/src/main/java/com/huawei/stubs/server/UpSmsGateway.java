package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server's up-SMS sign-in and the SMS network in front of it:
 * getUpSmsNumber hands out the access number, deliver() is an SMS reaching it ("HWID:" and the
 * sender's number), and userSMSAuth signs that number in once its SMS has arrived (before that:
 * error 70002039, SMS not arrived yet); registerFlag is "1" when the number had no account: it is
 * then registered as an account of the account server, with the password the request carries.
 */
public final class UpSmsGateway {
    public static final String ACCESS_NUMBER = "1069012345";
    private static final Set<String> ARRIVED = ConcurrentHashMap.newKeySet();

    private UpSmsGateway() {
    }

    /** An SMS from the phone to a number; only texts to the access number count. */
    public static void deliver(String to, String text) {
        if (ACCESS_NUMBER.equals(to) && text != null && text.startsWith("HWID:")) {
            ARRIVED.add(text.substring("HWID:".length()));
        }
    }

    /** An SMS as the network hands it on: from the sender's number, whatever its text. */
    public static void deliver(String from, String to, String text) {
        if (ACCESS_NUMBER.equals(to) && text != null && text.startsWith("HWID:")) {
            ARRIVED.add(from);
        }
    }

    static void handle(HttpExchange ex, String name, String body) throws Exception {
        String out;
        if ("getUpSmsNumber".equals(name)) {
            out = "<result resultCode=\"0\"/>" + AccountHandler.tag("loginName", ACCESS_NUMBER);
        } else {
            String phone = AccountHandler.value(body, "userAccount");
            if (ARRIVED.remove(phone)) {
                out = "<result resultCode=\"0\"/>" + AccountHandler.tag("userAccount", phone)
                        + AccountHandler.tag("userID", String.valueOf(phone.hashCode() & 0x7fffffff))
                        + AccountHandler.tag("serviceToken", UUID.randomUUID().toString().replace("-", ""))
                        + AccountHandler.tag("siteID", "1") + AccountHandler.tag("cookie", "upsms=" + phone)
                        + AccountHandler.tag("registerFlag", StandInServer.account.accounts.putIfAbsent(phone,
                                AccountHandler.value(body, "password")) == null ? "1" : "0");
            } else {
                out = "<result resultCode=\"1\"/>" + AccountHandler.tag("errorCode", "70002039")
                        + AccountHandler.tag("errorDesc", "sms not arrived");
            }
        }
        StandInServer.reply(ex, 200, "text/xml;charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + name + "Rsp>"
                + out + "</" + name + "Rsp>");
    }
}
