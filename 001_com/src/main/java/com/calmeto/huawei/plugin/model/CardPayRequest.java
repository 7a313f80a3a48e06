/*
 * Sends the card numbers, passwords, amount, request id and merchant number under the name
 * cardPay. It turns the JSON answer into a Bundle of strings, which CardInputPage stores and
 * passes on.
 */
package com.calmeto.huawei.plugin.model;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/** Pays the order with prepaid cards (numbers and passwords comma-separated, in the same order). */
public class CardPayRequest extends Request {
    public String cardNo;
    public String cardPwd;
    public String amount;
    public String requestId;
    public String customerNumber;

    @Override
    public String name() {
        return "cardPay";
    }

    @Override
    public JSONObject toJson() throws Exception {
        // A null value drops its key. CardInputPage guarantees the card fields are non-empty, but
        // the amount and ids come from intent extras.
        return new JSONObject().put("cardNo", cardNo).put("cardPwd", cardPwd).put("amount", amount)
                .put("requestId", requestId).put("customerNumber", customerNumber);
    }

    /** The answer's fields as strings, as CardPayPage and the caller's parsePayReturn read them. */
    @Override
    public Object parse(JSONObject answer) {
        if (answer == null) {
            // This null is what CardInputPage reports as a network error.
            return null;
        }
        Bundle bundle = new Bundle();
        for (Iterator<String> it = answer.keys(); it.hasNext(); ) {
            String key = it.next();
            // Every top-level key is copied as text, so numbers and nested objects become their
            // string form; for example, returnCode 0 becomes "0".
            bundle.putString(key, answer.optString(key));
        }
        // errMsg repeats returnDesc, or is "" when that key is missing, and it overwrites any
        // errMsg the answer carried.
        bundle.putString("errMsg", answer.optString("returnDesc"));
        return bundle;
    }
}
