/*
 * Sends the device's identifiers and app version to the register endpoint and reads the reply into
 * a LoginResult holding the status, message and phone number.
 */
package com.calmeto.huawei.plugin.model;

import com.calmeto.huawei.plugin.model.result.LoginResult;

import org.json.JSONObject;

/** Registers the device after the SMS was sent; the answer carries the phone number (task 1001). */
public class RegisterRequest extends Request {
    public String deviceId;
    public String imsi;
    public String model;
    public String clientType;
    public String versionCode;

    @Override
    public String name() {
        return "register";
    }

    @Override
    public JSONObject toJson() throws Exception {
        // Fields that are null are left out of the body, because org.json's put removes the key
        // when the value is null.
        return new JSONObject().put("deviceId", deviceId).put("imsi", imsi).put("model", model)
                .put("clientType", clientType).put("versionCode", versionCode);
    }

    @Override
    public Object parse(JSONObject answer) {
        // Unlike ProtocolRequest, an unreachable server gives null rather than a result object, so
        // the page must check for null before it reads the status.
        if (answer == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.status = answer.optInt("returnCode", -1);
        result.message = answer.optString("returnDesc");
        result.phoneNumber = answer.optString("phoneNumber");
        return result;
    }
}
