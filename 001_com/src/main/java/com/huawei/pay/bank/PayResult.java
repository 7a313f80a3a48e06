/*
 * Builds the JSON result returned to the caller after a payment. The constructor fills the
 * identifying fields; the owner sets returnCode, orderId and sign as needed. toJsonString sets
 * errMsg, maps return codes missing from the ReturnCodeSet onto a small set of result codes, then
 * writes eight keys. The fields are changed in place, so a second call works on the already mapped
 * code.
 */
package com.huawei.pay.bank;

import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayResult implements Serializable {
    /**
     * Shared by all instances; codes in this set pass through unchanged.
     */
    static final Set<String> validReturnCodes = new ReturnCodeSet();
    public String pid;
    public String returnCode = "";
    public String userName = "";
    public String orderId = "";
    public String requestId = "";
    public String amount = "";
    public String errMsg = "";
    public String time = "";
    public String sign = "";

    public PayResult(String pid, String userName, String requestId, String amount, String time) {
        this.pid = pid;
        this.userName = userName;
        this.requestId = requestId;
        this.amount = amount;
        this.time = time;
    }

    /**
     * On a JSONException it logs and returns a fixed JSON body whose returnCode is "30099".
     */
    public final String toJsonString() {
        try {
            // errMsg is chosen before any remapping, so only an original code of "0" gives
            // "success".
            if ("0".equals(this.returnCode)) {
                this.errMsg = "success";
            } else {
                this.errMsg = "failed";
            }
            // Three source codes have their own targets: "client10008" becomes "30002", "600000"
            // becomes "30004" and "600010" becomes "30099"; any other unlisted code becomes "-1".
            if (!validReturnCodes.contains(this.returnCode)) {
                if ("client10008".equals(this.returnCode)) {
                    this.returnCode = "30002";
                } else if ("600000".equals(this.returnCode)) {
                    this.returnCode = "30004";
                } else if ("600010".equals(this.returnCode)) {
                    this.returnCode = "30099";
                } else {
                    this.returnCode = "-1";
                }
            }
            JSONObject responseJson = new JSONObject();
            responseJson.put("returnCode", this.returnCode);
            responseJson.put("userName", this.userName == null ? "" : this.userName);
            responseJson.put("orderID", this.orderId == null ? "" : this.orderId);
            // requestId and amount are not null-guarded like the other values; org.json drops a
            // key whose value is null, so a null leaves that key out.
            responseJson.put("requestId", this.requestId);
            responseJson.put("amount", this.amount);
            responseJson.put("errMsg", this.errMsg == null ? "" : this.errMsg);
            responseJson.put("time", this.time == null ? "" : this.time);
            responseJson.put("sign", this.sign == null ? "" : this.sign);
            return responseJson.toString();
        } catch (JSONException e) {
            Logger.error("hwpaysdk", "json error.", false);
            return "{\"returnCode\":\"30099\"}";
        }
    }
}
