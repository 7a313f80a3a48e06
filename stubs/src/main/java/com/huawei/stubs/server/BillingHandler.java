package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the carrier billing server ("/Appstore/NAME"): form posts whose "request" is the
 * Base64 XML the security SDK stand-in makes. appCheck opens a charge for the device's number
 * (1 yuan a time), getValidCodeAgent sends it an SMS code (the SMS goes nowhere: lastCode()), and
 * charge takes the code; a correct code is still answered unpaid (1005) unless a test sets paid.
 */
final class BillingHandler {
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    static volatile String lastCode;

    private BillingHandler() {
    }

    static void handle(HttpExchange ex, String name, String body) throws Exception {
        String request = StandInServer.form(body).get("request");
        String xml = request == null ? "" : new String(Base64.getDecoder().decode(request), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder("<Response>");
        switch (name) {
            case "appCheck": {
                String imsi = AccountHandler.value(xml, "IMSI");
                if (imsi.length() < 10 || AccountHandler.value(xml, "AppCode").isEmpty()) {
                    out.append(AccountHandler.tag("error", "1009")).append(AccountHandler.tag("errorDesc", "number not supported"));
                    break;
                }
                String transaction = "T" + ids.incrementAndGet();
                codes.put(transaction, "");
                out.append(AccountHandler.tag("error", "0"))
                    .append(AccountHandler.tag("transactionID", transaction))
                    .append(AccountHandler.tag("chargeMobile", "1" + imsi.substring(imsi.length() - 10)))
                    .append(AccountHandler.tag("chargePrice", "1"))
                    .append(AccountHandler.tag("chargeType", "1"))
                    .append(AccountHandler.tag("chargeUrlPrefix", StandInServer.baseUrl() + "/Appstore/charge"));
                break;
            }
            case "getValidCodeAgent": {
                String transaction = AccountHandler.value(xml, "TransactionID");
                if (!codes.containsKey(transaction)) {
                    out.append(AccountHandler.tag("Result", "1"));
                    break;
                }
                lastCode = String.format("%06d", random.nextInt(1000000));
                codes.put(transaction, lastCode);
                out.append(AccountHandler.tag("Result", "0"));
                break;
            }
            case "charge": {
                String code = codes.get(AccountHandler.value(xml, "TransactionID"));
                if (code == null || code.isEmpty() || !code.equals(AccountHandler.value(xml, "ValidCode"))) {
                    out.append(AccountHandler.tag("Result", "1014")).append(AccountHandler.tag("resultDesc", "invalid code"));
                } else if (!StandInServer.isPaid()) {
                    out.append(AccountHandler.tag("Result", "1005")).append(AccountHandler.tag("resultDesc", "unpaid"));
                } else {
                    codes.remove(AccountHandler.value(xml, "TransactionID"));
                    out.append(AccountHandler.tag("Result", "0")).append(AccountHandler.tag("orderSn", "O" + ids.incrementAndGet()));
                }
                break;
            }
            default:
                StandInServer.reply(ex, 404, "text/plain", name);
                return;
        }
        StandInServer.reply(ex, 200, "text/xml;charset=UTF-8", out.append("</Response>").toString());
    }
}
