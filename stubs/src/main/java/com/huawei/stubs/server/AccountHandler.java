package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account server: XML posts to "/AccountServer/IXxxMng/NAME" whose root element
 * XxxReq is answered by XxxRsp holding {@code <result resultCode="0"/>} and the endpoint's elements
 * (or a non-zero resultCode with errorCode/errorDesc). To add an endpoint, add a case to handle().
 */
final class AccountHandler {
    private final Set<String> nicknames = ConcurrentHashMap.newKeySet();

    void handle(HttpExchange ex, String name, String body) throws Exception {
        StringBuilder out = new StringBuilder();
        switch (name) {
            case "checkNickname":
                out.append(tag("existNickname", nicknames.contains(value(body, "nickname")) ? "1" : "0"));
                break;
            case "updDeviceInfo":
                out.append(tag("updCount", String.valueOf(body.split("<deviceInfo>", -1).length - 1)));
                break;
            case "getAgreement":
                // No newer agreement is published here, so the client's version stays current.
                out.append(tag("agreementVer", value(body, "agreementOldVer")));
                break;
            case "opLog":
                break;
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
                + "><result resultCode=\"0\"/>" + out + "</" + rsp + ">");
    }

    static String value(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
