/*
 * Asks the getProtocol endpoint with an empty JSON body and turns the reply into a ProtocolResult;
 * ProtocolLoadTask sends this request when it is given none.
 */
package com.calmeto.huawei.plugin.model;

import org.json.JSONObject;

/** Loads the service protocol text. */
public class ProtocolRequest extends Request {
    @Override
    public String name() {
        return "getProtocol";
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }

    @Override
    public Object parse(JSONObject answer) {
        ProtocolResult result = new ProtocolResult();
        // A null answer means the server was not reached, so the status stays -1, only a fixed
        // message is set and content stays null.
        if (answer == null) {
            result.message = "网络异常";
        } else {
            result.status = answer.optInt("returnCode", -1);
            result.message = answer.optString("returnDesc");
            result.content = answer.optString("content");
        }
        return result;
    }
}
