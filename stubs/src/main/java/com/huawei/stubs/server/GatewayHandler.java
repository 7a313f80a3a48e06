package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the "rest.php" service gateway: a form post with nsp_svc (e.g.
 * "huawei.trade.service.balanceInquiry"), access_token and the JSON "params"; the service runs on the
 * trade server stand-in under the last part of its name. The NSP_STATUS header is 0 on success and
 * non-zero when the token is missing or the service is unknown.
 */
final class GatewayHandler {
    private GatewayHandler() {
    }

    static void handle(HttpExchange ex, String body) throws Exception {
        Map<String, String> form = StandInServer.form(body);
        String service = String.valueOf(form.get("nsp_svc"));
        JSONObject answer = null;
        String status = "1";
        if (form.get("access_token") != null && !form.get("access_token").isEmpty()) {
            String params = form.get("params");
            answer = StandInServer.trade.answer(service.substring(service.lastIndexOf('.') + 1),
                    new JSONObject(params == null ? "{}" : params));
            status = answer == null ? "2" : "0";
        }
        ex.getResponseHeaders().set("NSP_STATUS", status);
        StandInServer.reply(ex, 200, "application/json;charset=UTF-8",
                answer != null ? answer.toString() : new JSONObject().put("error", "0".equals(status) ? "" : service).toString());
    }
}
