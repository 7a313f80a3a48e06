/* Stand-in for the base library's JSON helpers used by the wallet gateway requests. */
package com.huawei.base.server.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The string value, or null when the name is absent. */
    public static String getString(JSONObject object, String name) {
        return object.has(name) ? object.optString(name) : null;
    }

    /** A gateway header naming the source transaction and the command. */
    public static JSONObject createHeader(String srcTranId, String commander) {
        try {
            JSONObject header = new JSONObject();
            header.put("srcTranID", srcTranId);
            header.put("version", "1.0");
            header.put("ts", System.currentTimeMillis() / 1000);
            header.put("commander", commander);
            return header;
        } catch (JSONException e) {
            return null;
        }
    }
}
