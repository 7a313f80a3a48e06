/*
 * Holds the card, merchant, request, bank and user ids given through its setters. It serialises
 * them as JSON for the bindCard request and reads the answer into a BindCardResult. The JSON keys
 * differ from the field names: cardNumber goes out as cardNo and userId as userID. Success depends
 * only on returnCode.
 */
package com.calmeto.huawei.plugin.model;

import org.json.JSONObject;

/** Binds the card just paid with to the user (task 8003). */
public class BindCardRequest extends Request {
    private String cardNumber;
    private String merchantId;
    private String requestId;
    private String bankCode;
    private String userId;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String name() {
        return "bindCard";
    }

    @Override
    public JSONObject toJson() throws Exception {
        // JSONObject.put with a null value removes the key, so unset fields are left out of the
        // request.
        return new JSONObject().put("cardNo", cardNumber).put("merchantId", merchantId).put("requestId", requestId)
                .put("bankCode", bankCode).put("userID", userId);
    }

    @Override
    public Object parse(JSONObject answer) {
        BindCardResult result = new BindCardResult();
        // With no answer, the result keeps resultCode -1 and status null, with an empty message.
        if (answer == null) {
            result.errorMessage = "";
            return result;
        }
        // A missing or non-numeric returnCode counts as -1, a failure. For example, 0 gives status
        // "SUCCESS" and 7 gives "FAIL"; a missing returnDesc gives an empty message.
        result.resultCode = answer.optInt("returnCode", -1);
        result.errorMessage = answer.optString("returnDesc");
        result.status = result.resultCode == 0 ? "SUCCESS" : "FAIL";
        return result;
    }
}
