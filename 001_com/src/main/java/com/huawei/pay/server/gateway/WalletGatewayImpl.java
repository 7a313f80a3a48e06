/*
 * Entry point for two encrypted wallet-gateway calls: query() starts the authorization request and
 * queryChannel() starts the card update. Each checks its inputs, creates a fresh session key, and
 * hands the shared RequestExecutor a request object plus a callback that holds the same key. Both
 * return before the network call ends. When the reply arrives, the callbacks call the static parse
 * methods here, which decrypt the response field with the session key and map it to a result
 * object. parseAuthResult also turns the gateway's pay type list into an ordered, filtered list of
 * integers.
 */
package com.huawei.pay.server.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.response.DeviceInfo;
import com.huawei.pay.server.api.response.channel.ChannelInfo;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.api.response.channel.ChannelResponse;
import com.huawei.pay.server.api.response.channel.ChannelResult;
import com.huawei.pay.server.api.response.channel.ChannelService;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.server.request2.DefaultPayTypeSet;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletGatewayImpl implements ChannelService
{
    /**
     * When request or context is null, returns false and reports client10003 through the callback
     * at once. Otherwise it returns true, and the result arrives later through the callback.
     */
    @Override
    public boolean query(Context context, ChannelRequest request,
        Callback<ChannelResponse> callback)
    {
        boolean isParamsValid = checkParams(request, context);
        
        if (!isParamsValid)
        {
            HwPayLog.logInfo("authParams is invalid in authNew()");
            callback.onResult(new ChannelResponse(
                "client10003"));
            return false;
        }
        
        // One key is made per call: the request encrypts with it and AuthNewCallback decrypts the
        // reply with it, so both must receive this same value.
        String sessionKey = KeyUtil.generateSessionKey();
        AuthNewRequest authRequest = new AuthNewRequest(context, request,
            sessionKey);
        
        RequestExecutor.getInstance().execute(new BizRequestParams(
            authRequest, new AuthNewCallback(
            this, sessionKey, callback)));
        
        return true;
    }
    
    /**
     * Same flow as query(), for the card update: client10003 on null input, otherwise an
     * asynchronous CardUpdateRequest whose reply is parsed by parseCardUpdateResult.
     */
    @Override
    public boolean queryChannel(Context context, ChannelInfo info,
        Callback<ChannelResult> callback)
    {
        boolean isParamsValid = checkParams(info, context);
        
        if (!isParamsValid)
        {
            HwPayLog.logInfo("updateParams is invalid in cardUpdate()");
            callback.onResult(new ChannelResult("client10003"));
            return false;
        }
        
        String sessionKey = KeyUtil.generateSessionKey();
        CardUpdateRequest cardUpdateRequest = new CardUpdateRequest(context,
            info, sessionKey);
        
        RequestExecutor.getInstance().execute(new BizRequestParams(
            cardUpdateRequest, new CardUpdateCallback(
            this, sessionKey, callback)));
        
        return true;
    }
    
    /**
     * Checks only for null and does not validate field contents. Both ChannelRequest and
     * ChannelInfo are passed in here as DeviceInfo.
     */
    private static boolean checkParams(DeviceInfo info, Context cxt)
    {
        return (info != null) && (cxt != null);
    }
    
    /**
     * The reply is an outer JSON object whose response field holds the encrypted inner JSON.
     * Malformed JSON or a missing required key ends in code "-1".
     */
    static ChannelResponse parseAuthResult(String retStr, String sessionKey)
    {
        try
        {
            JSONObject embedded = new JSONObject(retStr);
            // optString gives an empty string when response is absent. When decryption yields
            // nothing, the errorCode branch below is used.
            String response = embedded.optString("response");
            String retervalue = CryptoUtil.decryptData(response, sessionKey);
            if (!TextUtils.isEmpty(retervalue))
            {
                JSONObject ret = new JSONObject(retervalue);
                String returnCode = ret.getString("returnCode");
                String returnDesc = ret.getString("returnDesc");
                Logger.d("hwpaysdk", "authNew parseResult returnCode = "
                    + returnCode + " returnDesc=" + returnDesc, false);
                String returnDescEn = ret.optString("enReturnDesc");
                ChannelResponse retData = new ChannelResponse(returnCode, returnDesc, returnDescEn);
                // The SDK key and pay types are read only when returnCode is "0". huaweiSDKKey is
                // required in that case, and if it is missing the catch turns the whole result
                // into "-1".
                if ("0".equals(returnCode))
                {
                    String huaweiSDKKey = ret.getString("huaweiSDKKey");
                    // The key is carried in the errorCode field and the parsed pay type list in
                    // errorCodes.
                    retData.errorCode = huaweiSDKKey;

                    JSONArray payTypeList = ret.optJSONArray("payTypeList");
                    retData.errorCodes = parsePayTypeList(payTypeList);
                }
                return retData;
            }

            // With no decrypted body, the outer object must carry errorCode; for example,
            // {"errorCode":"X"} gives ChannelResponse("X"). Without it getString throws and the
            // result is "-1".
            String errorCode = embedded.getString("errorCode");
            Logger.d("hwpaysdk", "authNew errorCode = " + errorCode, false);
            return new ChannelResponse(errorCode);
        }
        catch (JSONException e)
        {
            HwPayLog.log("authNew error.",
                907118110,
                LogFormatter.format("WalletGatewayImpl.parseAuthResult", e.getMessage()),
                false);
        }
        
        return new ChannelResponse("-1");
    }
    
    /**
     * Same envelope and fallback rules as parseAuthResult. For any returned code, the optional
     * bindid is copied into channelStatus, as an empty string when it is absent.
     */
    static ChannelResult parseCardUpdateResult(String retStr, String sessionKey)
    {
        try
        {
            JSONObject embedded = new JSONObject(retStr);
            String response = embedded.optString("response");
            String retervalue = CryptoUtil.decryptData(response, sessionKey);
            if (!TextUtils.isEmpty(retervalue))
            {
                JSONObject ret = new JSONObject(retervalue);
                String returnCode = ret.getString("returnCode");
                String returnDesc = ret.getString("returnDesc");
                String status = ret.optString("bindid");
                String returnDescEn = ret.optString("enReturnDesc");
                
                Logger.d("hwpaysdk", "cardupdate parseResult returnCode = "
                    + returnCode + " returnDesc=" + returnDesc + " returnDescEn=" + returnDescEn, false);
                
                ChannelResult retData = new ChannelResult(returnCode, returnDesc, returnDescEn);

                retData.channelStatus = status;
                return retData;
            }
            String errorCode = embedded.getString("errorCode");
            Logger.d("hwpaysdk", "cardUpdate errorCode = " + errorCode, false);
            return new ChannelResult(errorCode);
        }
        catch (JSONException e)
        {
            HwPayLog.log("cardUpdate error.",
                e,
                907118110,
                LogFormatter.format("WalletGatewayImpl.parseCardUpdateResult", e.getMessage()),
                false);
        }
        
        return new ChannelResult("-1");
    }
    
    /**
     * Returns null for a missing or empty array, otherwise the ordered list from parsePayTypes.
     */
    private static ArrayList<Integer> parsePayTypeList(JSONArray payTypeListArray)
    {
        if (payTypeListArray == null || payTypeListArray.length() == 0)
        {
            Logger.d("hwpaysdk", "payType list is null or empty.", false);
            return null;
        }
        // displayOrder -> payType
        Map<String, String> payTypeMap = new HashMap<String, String>();
        for (int i = 0; i < payTypeListArray.length(); i++)
        {
            JSONObject itemObj = (JSONObject)payTypeListArray.opt(i);
            String payType = itemObj.optString("payType");
            String displayOrder = itemObj.optString("displayOrder");
            // Entries are keyed by displayOrder, so entries with the same order overwrite each
            // other and the last one read wins. A missing displayOrder is stored under the empty
            // string.
            payTypeMap.put(displayOrder, payType);
        }
        if (payTypeMap.size() > 0)
        {
            return parsePayTypes(payTypeMap);
        }
        return null;
    }
    
    private static ArrayList<Integer> parsePayTypes(Map<String, String> map)
    {
        ArrayList<String> orderList = new ArrayList<String>(map.keySet());
        ArrayList<Integer> payTypeList = new ArrayList<Integer>();

        // Orders are sorted as strings, not numbers: keys "1", "2" and "10" come out as "1", "10",
        // "2", and an empty key sorts first.
        Collections.sort(orderList);
        for (int i = 0; i < orderList.size(); i++)
        {
            // payType must be a decimal integer string. Entries that do not parse, including a
            // missing payType read as "", are skipped.
            Integer payType;
            try
            {
                payType = Integer.parseInt(map.get(orderList.get(i)));
            }
            catch (NumberFormatException e)
            {
                Logger.d("hwpaysdk", "payType is not a number, skipped.", false);
                continue;
            }
            // Parsed types that DefaultPayTypeSet does not contain are dropped, so the returned
            // list can be empty but is never null.
            if (new DefaultPayTypeSet().contains(payType))
            {

                payTypeList.add(payType);
            }
        }
        Logger.d("hwpaysdk", "payTypeList --> " + payTypeList, false);
        return payTypeList;
    }
}
