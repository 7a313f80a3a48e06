/*
 * Builds, sends and parses the ID card upload call as a ServerTask. prepareRequest checks the
 * IdCardUploadRequest fields, createDataStr signs some of them and assembles the body JSON, and
 * createRequestStr wraps that body in an envelope with merchantID, keyIndex, encryptedKey and
 * data. Replies go through readSuccessResponse, which checks the envelope, decrypts the inner
 * response when keyIndex is 1 and maps server codes to small integers, or through
 * readErrorResponse, which maps error codes given by ServerTask. Both paths return an
 * IdCardUploadResponse, whose returnCode UploadResultHandler later turns into a final status.
 */
package com.huawei.pay.idcard.pic;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.base.server.ServerTask;
import com.huawei.base.server.crypto.KeyUtil;
import com.huawei.base.server.crypto.cipher.AesUtil;
import com.huawei.base.server.crypto.cipher.RsaUtil;
import com.huawei.base.server.json.JsonUtil;
import com.huawei.base.server.json.RequestStringUtil;
import com.huawei.base.server.request.IdCardUploadRequest;
import com.huawei.base.server.response.IdCardUploadResponse;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdCardRequest extends ServerTask {
    public IdCardRequest(Context context, String url) {
        super(context, url);
    }

    // keyIndex -1 sends the data in plain; otherwise the data is AES-encrypted and the AES key is sent RSA-encrypted.
    private static String createRequestStr(String merchantID, int encyptType, JSONObject dataJson, Context context) {
        // Returns null when there is no body object or when building the envelope throws
        // JSONException; prepareRequest then returns that null.
        if (dataJson == null) {
            return null;
        }
        String requestContent;
        String ucrsaenc;
        JSONObject dataStr;
        try {
            JSONObject demo = new JSONObject();
            demo.put("merchantID", merchantID);
            if (encyptType != -1) {
                String encryptedData;
                demo.put("keyIndex", encyptType);
                // The RSA-encrypted text is "1-AES-" followed by the session key, encrypted with
                // the embedded public key. The AES key below is derived from the same session key,
                // so the data key follows from the key that is sent.
                demo.put("encryptedKey", RsaUtil.encrypt("1-AES-" + KeyUtil.getSessionKey(context), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYmtCxZPBvCC3336e7sWVF05xVzyOpfcrUVPU0z9Z1lE0Laqt1WFZPvL6cCToaYioypxjiNQhFAa89zxPvOeOEgIp6d0wlgdBLSqAvFmMkK3wwGXlOnvvW4gkY+0KDp4an+t8OK1wxpy45AtYk63269t5QeuhLkeTlUmE/2OC1OQIDAQAB"));
                String jsonStr = dataJson.toString();
                ucrsaenc = KeyUtil.deriveAesKey(KeyUtil.getSessionKey(context));
                // The derived AES key must be exactly 16 characters. Otherwise encryptedData stays null, and
                // putting null removes "data" from the object, so the request goes out without it.
                if (TextUtils.isEmpty(ucrsaenc) || ucrsaenc.length() != 16 || TextUtils.isEmpty(jsonStr)) {
                    HwPayLog.logError("aesKey is illeagal");
                    encryptedData = null;
                } else {
                    // Encrypts the whole serialized body, header and sign included, not just the
                    // file.
                    encryptedData = AesUtil.encrypt(jsonStr, ucrsaenc, "AES/CBC/PKCS5Padding");
                }
                demo.put("data", encryptedData);
            } else {
                demo.put("keyIndex", encyptType);
                demo.put("encryptedKey", "");
                // In plain mode, data holds the body as a nested JSON object rather than a string,
                // and encryptedKey is an empty string.
                demo.put("data", dataJson);
            }
            dataStr = demo;
        } catch (JSONException e) {
            HwPayLog.logError("IdCardPicUploadTaskcreateRequestStr, params invalid.");
            dataStr = null;
        }
        if (dataStr != null) {
            requestContent = dataStr.toString();
        } else {
            requestContent = null;
        }
        return requestContent;
    }

    /**
     * Returns the body JSON with header, requestId, clientId, fileType, file and sign. It returns
     * null when an input is missing, when the header text is empty, or when a JSONException or
     * IllegalArgumentException is thrown. The signature covers only header, requestId, clientId
     * and fileType, so file is sent but not signed. request.sign is overwritten as a side effect.
     */
    private JSONObject createDataStr(JSONObject header, IdCardUploadRequest request) {
        if (header == null || request == null) {
            Logger.info("hwpaysdk", "IdCardPicUploadTask createDataStr headero || request = null:", false);
            return null;
        }
        JSONObject jsonObj = null;
        try {
            String headerstr = RequestStringUtil.headerToString(header);
            if (StringUtil.isEmpty(headerstr)) {
                HwPayLog.logError("IdCardPicUploadTask createDataStr headerStr = null:");
                return null;
            }
            Map<String, String> params = new HashMap<>();
            params.put("header", headerstr);
            params.put("requestId", request.requestId);
            params.put("clientId", request.clientId);
            params.put("fileType", request.fileType);
            // The signed text uses the header's string form from headerToString, while the body
            // below embeds the header JSON object itself.
            request.sign = WalletSigner.signWithDefaultType("com.huawei.wallet", RequestStringUtil.buildSignContent(params), this.mContext);
            jsonObj = new JSONObject();
            jsonObj.put("header", header);
            jsonObj.put("requestId", request.requestId);
            jsonObj.put("clientId", request.clientId);
            jsonObj.put("fileType", request.fileType);
            jsonObj.put("file", request.file);
            jsonObj.put("sign", request.sign);
        } catch (JSONException e) {
            HwPayLog.logError("createDataStr parse json error:");
            jsonObj = null;
        } catch (IllegalArgumentException e2) {
            HwPayLog.logError("QueryAppInfoResponse createDataStr　illegalArgumentException:");
            jsonObj = null;
        }
        return jsonObj;
    }

    /**
     * Turns the raw reply text into an IdCardUploadResponse and never returns null. Empty text, a
     * JSONException, a merchantID mismatch and a failed decryption each give returnCode -99.
     */
    private IdCardUploadResponse parseSuccessResponse(String jsonResult) {
        int retCode;
        IdCardUploadResponse response = new IdCardUploadResponse();
        String returnCode;
        String returnDesc;
        if (StringUtil.isEmpty(jsonResult)) {
            HwPayLog.reportError("IdCardPicUploadTask readSuccessResponse responseStr is null", 907118056, LogFormatter.format("IdCardPicUploadTask.readSuccessResponse", null), false);
            response.returnCode = -99;
        } else {
            try {
                JSONObject demoObj = new JSONObject(jsonResult);
                String errorCode = JsonUtil.getString(demoObj, "errorCode");
                String errorMsg = JsonUtil.getString(demoObj, "errorMsg");
                // A non-null top-level errorCode marks an error envelope. Codes "1" to "5" pass
                // through as the same numbers, and anything else, empty included, becomes -99.
                // Example: errorCode "3" with errorMsg "busy" gives returnCode 3 and returnDesc "3
                // busy".
                if (errorCode != null) {
                    jsonResult = " code:" + errorCode + " msg:" + errorMsg;
                    HwPayLog.reportError("IdCardPicUploadTask readSuccessResponse " + jsonResult, 907118167, LogFormatter.format("IdCardPicUploadTask.readSuccessResponse", jsonResult), false);
                    if (StringUtil.isEmpty(errorCode)) {
                        retCode = -99;
                    } else if (errorCode.equals("1")) {
                        retCode = 1;
                    } else if (errorCode.equals("2")) {
                        retCode = 2;
                    } else if (errorCode.equals("3")) {
                        retCode = 3;
                    } else if (errorCode.equals("4")) {
                        retCode = 4;
                    } else if (errorCode.equals("5")) {
                        retCode = 5;
                    } else {
                        retCode = -99;
                    }
                    response.returnCode = retCode;
                    response.returnDesc = errorCode + " " + errorMsg;
                    return response;
                }
                String merchantID = JsonUtil.getString(demoObj, "merchantID");
                // keyIndex defaults to -1 when absent, which leaves the response text as is; only
                // 1 triggers decryption.
                int keyIndex = -1;
                if (demoObj.has("keyIndex")) {
                    keyIndex = demoObj.getInt("keyIndex");
                }
                String resultStr = JsonUtil.getString(demoObj, "response");
                // The envelope must carry the expected merchantID literal and a non-empty
                // response; otherwise the result is -99.
                if ("YOUR_MERCHANT_ID".equals(merchantID) && !StringUtil.isEmpty(resultStr)) {
                    String keyStr;
                    if (keyIndex == 1) {
                        keyStr = KeyUtil.deriveAesKey(KeyUtil.getSessionKey(this.mContext));
                        // Same 16-character key check as createRequestStr; a bad key sets
                        // resultStr to null, which gives -99 just below.
                        if (TextUtils.isEmpty(keyStr) || keyStr.length() != 16 || TextUtils.isEmpty(resultStr)) {
                            HwPayLog.logError("aesKey is illeagal");
                            resultStr = null;
                        } else {
                            resultStr = AesUtil.decrypt(resultStr, keyStr, "AES/CBC/PKCS5Padding");
                        }
                    }
                    Logger.info("hwpaysdk", "IdCardPicUploadTask readSuccessResponse, decryptedResponse : " + resultStr, false);
                    if (resultStr == null) {
                        HwPayLog.logError("IdCardPicUploadTask readSuccessResponse, decrypted string null.");
                        response.returnCode = -99;
                        return response;
                    }
                    // resultStr is now the plain inner JSON with returnCode and returnDesc; if it
                    // is not valid JSON, the JSONException handler sets -99.
                    JSONObject responseJson = new JSONObject(resultStr);
                    returnCode = JsonUtil.getString(responseJson, "returnCode");
                    returnDesc = JsonUtil.getString(responseJson, "returnDesc");
                    // Example: "x823005" maps to 25, which UploadResultHandler turns into status
                    // 405. An unlisted non-empty code such as "x900000" maps to 20, and an empty
                    // code maps to -99.
                    if (StringUtil.isEmpty(returnCode)) {
                        retCode = -99;
                    } else if (returnCode.equals("0")) {
                        retCode = 0;
                    } else if (returnCode.equals("x800001") || returnCode.equals("x800003")) {
                        retCode = 21;
                    } else if (returnCode.equals("x823001")) {
                        retCode = 22;
                    } else if (returnCode.equals("x823002")) {
                        retCode = 23;
                    } else if (returnCode.equals("x823003")) {
                        retCode = 24;
                    } else if (returnCode.equals("x823005")) {
                        retCode = 25;
                    } else if (returnCode.equals("x823007")) {
                        retCode = 26;
                    } else if (returnCode.equals("x823008")) {
                        retCode = 27;
                    } else if (returnCode.equals("x823009")) {
                        retCode = 28;
                    } else {
                        retCode = 20;
                    }
                    response.returnCode = retCode;
                    response.returnDesc = returnCode + " " + returnDesc;
                    // Only the unmapped (20) and empty (-99) cases are reported as errors; mapped
                    // business codes are just returned.
                    if (response.returnCode == 20 || response.returnCode == -99) {
                        jsonResult = " code:" + returnCode + " msg:" + returnDesc;
                        HwPayLog.reportError("IdCardPicUploadTask readSuccessResponse " + jsonResult, 907118167, LogFormatter.format("IdCardPicUploadTask.readSuccessResponse", jsonResult), false);
                    }
                } else {
                    HwPayLog.logError("IdCardPicUploadTask readSuccessResponse, merchantID diff .");
                    response.returnCode = -99;
                }
            } catch (JSONException e) {
                HwPayLog.reportError("IdCardPicUploadTask readSuccessResponse JSONException : ", e, 907118110, LogFormatter.format("IdCardPicUploadTask.readSuccessResponse", e.getMessage()), false);
                response.returnCode = -99;
            }
        }
        return response;
    }

    /**
     * Returns the serialized request, or null when the request is null, when any of
     * srcTransactionId, merchantId, requestId, clientId, fileType or file is empty, or when
     * building the body fails. keyIndex is not checked; it only picks plain or encrypted mode.
     */
    @Override
    protected final String prepareRequest(Object params) {
        String requestStr = null;
        IdCardUploadRequest request = (IdCardUploadRequest) params;
        // error works as a flag: 1 means every required field is present, and 0 means one is
        // missing.
        int error = 1;
        if (request == null || StringUtil.isEmpty(request.srcTransactionId) || StringUtil.isEmpty(request.merchantId) || StringUtil.isEmpty(request.requestId) || StringUtil.isEmpty(request.clientId) || StringUtil.isEmpty(request.fileType) || StringUtil.isEmpty(request.file)) {
            error = 0;
        }
        if (error != 0) {
            // createHeader gets srcTransactionId and the operation name upload.IDCard.
            JSONObject dataJson = createDataStr(JsonUtil.createHeader(request.srcTransactionId, "upload.IDCard"), request);
            if (dataJson != null) {
                requestStr = createRequestStr(request.merchantId, request.keyIndex, dataJson, this.mContext);
                Logger.info("hwpaysdk", "IdCardPicUploadTask request id: " + request.requestId, false);
            }
            return requestStr;
        }
        HwPayLog.logError("IdCardPicUploadTask prepareRequestStr, params invalid.");
        return null;
    }

    /**
     * Delegates, so the success path always yields an IdCardUploadResponse.
     */
    @Override
    protected final Object readSuccessResponse(String jsonResult) {
        return parseSuccessResponse(jsonResult);
    }

    /**
     * Maps error codes passed by ServerTask: -1 and -2 keep their values, -3 becomes 1, and any
     * other code becomes -99 and is logged. Example: -3 ends as status 500 in UploadResultHandler,
     * because 1 has no case there.
     */
    @Override
    protected final Object readErrorResponse(int errorCode) {
        IdCardUploadResponse response = new IdCardUploadResponse();
        response.returnCode = errorCode;
        if (-1 == errorCode) {
            response.returnCode = -1;
            return response;
        } else if (-3 == errorCode) {
            response.returnCode = 1;
            return response;
        } else if (-2 == errorCode) {
            response.returnCode = -2;
            return response;
        } else {
            response.returnCode = -99;
            HwPayLog.logError("IdCardPicUploadTask readErrorResponse, unknown errocode = " + errorCode);
            return response;
        }
    }
}
