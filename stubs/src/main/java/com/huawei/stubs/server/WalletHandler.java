package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

/**
 * Stand-in for the wallet "gateway.action": an envelope {merchantID, keyIndex, encryptedKey, data}
 * whose data header names the command ("auth", "cardUpgrade", "upload.IDCard"); the command runs on
 * the trade server stand-in. Only plain data (keyIndex -1, data a JSON object) can be read here: the
 * session key of encrypted data is wrapped with a public key whose private half this stand-in lacks,
 * so such requests get {errorCode, errorMsg}. The reply is {merchantID, keyIndex, response}.
 */
final class WalletHandler {
    private WalletHandler() {
    }

    static void handle(HttpExchange ex, String body) throws Exception {
        JSONObject envelope = new JSONObject(body);
        JSONObject data = envelope.optJSONObject("data");
        JSONObject reply = new JSONObject();
        JSONObject answer = null;
        if (data == null) {
            reply.put("errorCode", "1").put("errorMsg", "data can not be decrypted");
        } else {
            JSONObject header = data.optJSONObject("header");
            answer = StandInServer.trade.answer(header == null ? "" : header.optString("commander"), data);
            if (answer == null) {
                reply.put("errorCode", "2").put("errorMsg", "unknown command");
            }
        }
        if (answer != null) {
            reply.put("merchantID", envelope.opt("merchantID")).put("keyIndex", -1).put("response", answer.toString());
        }
        StandInServer.reply(ex, 200, "application/json;charset=UTF-8", reply.toString());
    }
}
