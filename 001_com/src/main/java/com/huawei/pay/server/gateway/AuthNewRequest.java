/*
 * Builds the authorization call to the wallet gateway and sends it as an HTTP POST. execute()
 * assembles a JSON body from the ChannelRequest and fixed values, then adds a header. It encrypts
 * the whole body with the session key and wraps it in an envelope that also carries that key,
 * encrypted by CryptoUtil. The raw reply string from sendRequest is returned for AuthNewCallback
 * to decrypt with the same key.
 */
package com.huawei.pay.server.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthNewRequest extends HttpBiz
{
    private Context mContext;
    
    private ChannelRequest request;
    
    private String sessionKey;
    
    /**
     * AuthNewRequest construct function<br>
     * @param cxt context
     * @param info channel request
     * @param sessionKey session key
     */
    public AuthNewRequest(Context cxt, ChannelRequest info,
        String sessionKey)
    {
        // Only the application context is kept. execute() reads the package name from it, so
        // query() in WalletGatewayImpl rejects a null context before this object is built.
        if (null != cxt)
        {
            this.mContext = cxt.getApplicationContext();
        }
        
        this.request = info;
        this.sessionKey = sessionKey;
    }
    
    @Override
    public String execute()
        throws IOException, JSONException
    {
        HttpPost post = new HttpPost("https://pay.server.example:443/TradeServer//wallet/gateway.action");
        
        JSONObject obj = new JSONObject();
        // The payer is identified by appId when it is present; otherwise a fixed userName is sent
        // in place of userID.
        if (!TextUtils.isEmpty(request.appId))
        {
            obj.put("userID", request.appId);
        }
        else
        {
            obj.put("userName", "Example Corp");
        }
        if (!TextUtils.isEmpty(request.channelId))
        {
            obj.put("applicationID", request.channelId);
        }
        // These are fixed values: this call always sends amount 0.01, type 99 and allChannel 1,
        // whatever the request holds.
        obj.put("amount", "0.01");
        obj.put("productName", "auth new");
        obj.put("productDesc", "auth new");
        obj.put("accessMode", "0");
        obj.put("requestId", request.signature);
        obj.put("developUserSign", "sign");
        obj.put("packageName", mContext.getPackageName());
        obj.put("ver", "1");
        obj.put("allChannel", "1");
        obj.put("type", "99");
        obj.put("rsaIndex", "-1");
        // aesKey inside the body and encryptedKey in the envelope both carry
        // CryptoUtil.encryptKey(sessionKey).
        obj.put("aesKey", CryptoUtil.encryptKey(sessionKey));
        
        // Each call gets a fresh id from newRequestId(), and it is logged so one request can be
        // matched in the logs.
        String noiseTamp = newRequestId();
        obj.put("noisetamp", noiseTamp);
        
        Logger.d("hwpaysdk",
            "begin to auth new, and noisetamp = " + noiseTamp,
            false);
        JSONObject header = new JSONObject();
        header.put("srcTranID", request.appId);
        header.put("version", "1.0");
        // The timestamp is in whole seconds; for example, 1700000000123 ms becomes 1700000000.
        header.put("ts", System.currentTimeMillis() / 1000);
        header.put("commander", "auth");
        obj.put("header", header);
        // The whole body is encrypted with the session key
        String data = CryptoUtil.encryptData(obj.toString(), sessionKey);
        JSONObject params = new JSONObject();
        params.put("merchantID", request.appId);
        params.put("keyIndex", "-1");
        params.put("encryptedKey", CryptoUtil.encryptKey(sessionKey));
        params.put("data", data);
        String jsonStr = params.toString();
        StringEntity entity = new StringEntity(jsonStr, "UTF-8");
        post.setEntity(entity);
        
        // Returns the raw reply for AuthNewCallback, which maps an empty string to code "-1".
        return sendRequest(post, mContext);
    }
}
