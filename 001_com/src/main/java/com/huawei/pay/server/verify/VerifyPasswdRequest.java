/*
 * Builds the verification request and posts it to the toVerify endpoint. Unlike the gateway
 * requests, the JSON body is sent without encryption. It holds fields from the CardInfoRequest,
 * one credential chosen by priority, a timestamp and a request id, plus a signature over the body
 * when a merchant key is present. execute() returns the raw reply string for
 * VerifyPasswdImpl.parseResult.
 */
package com.huawei.pay.server.verify;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.cardinfo.CardInfoRequest;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyPasswdRequest extends HttpBiz
{
    private Context mContext;
    
    private CardInfoRequest request;
    
    /**
     * VerifyPasswdRequest构造函数<br>
     */
    public VerifyPasswdRequest(Context cxt, CardInfoRequest info)
    {
        // Only the application context is kept; fetch() in VerifyPasswdImpl rejects a null context
        // before this object is built.
        if (null != cxt)
        {
            this.mContext = cxt.getApplicationContext();
        }
        
        this.request = info;
    }
    
    @Override
    public String execute()
        throws IOException, JSONException
    {
        HttpPost post = new HttpPost("https://pay.server.example:443/TradeServer/client/auth/toVerify.action");

        JSONObject obj = new JSONObject();
        
        obj.put("userID", request.appId);
        
        obj.put("applicationID", request.channelId);
        obj.put("deviceID", request.deviceId);
        obj.put("deviceType", request.cardNo);
        if (!TextUtils.isEmpty(request.deviceSn))
        {
        	obj.put("clientID", request.deviceSn);
        }
      
        // Pay password first, then fingerprint, then the security question
        if (!TextUtils.isEmpty(request.cardHolder))
        {
            // The pay password wins over the other credentials: with both cardHolder and
            // cardRemark set, only this clientPass is sent.
            obj.put("clientPass", "pay pass="+request.cardHolder);   
        }
        else if (!TextUtils.isEmpty(request.cardRemark))
        {
            obj.put("clientPass", "finger print="+request.cardRemark);   
            request.cardRemark = request.cardRemark;
        }
        else if (!TextUtils.isEmpty(request.cardStatus)
            && !TextUtils.isEmpty(request.cardBrand))
        {
            // Used only when quiz and answer are both non-empty and neither earlier credential is
            // set; with none of them set, no credential field is sent.
            obj.put("quiz", request.cardStatus);
            obj.put("ans", request.cardBrand);
        }

        if (!TextUtils.isEmpty(request.cardList))
        {
            obj.put("walletAppId", request.cardList);
        }

        // This time is in milliseconds, while the gateway request headers carry seconds.
        obj.put("time", System.currentTimeMillis());
        obj.put("st", request.redirectUrl);
        obj.put("stSite", request.deviceFlag);


        // Each call gets a fresh id, logged so the request can be matched in the logs.
        String noiseTamp = newRequestId();
        obj.put("noisetamp", noiseTamp);
        
        Logger.d("hwpaysdk",
            "begin to verify paypass or quiz, and noisetamp = " + noiseTamp,
            false);
               
        obj.put("rsaIndex", "-1");
        
        if (!TextUtils.isEmpty(request.merchantKey))
        {
            // The sign string is built from obj as it stands here, so sign and signType fall
            // outside it. Without a merchant key the body is sent unsigned.
            String paySign = PayUtils.toSignString(obj);
            String sign =
                WalletSigner.signWithDefaultType(request.merchantKey,
                    paySign,
                    this.mContext);
        obj.put("sign", sign);
        }  
        // signType comes from the request and is sent in both cases.
        obj.put("signType", request.signAlgorithm);
        
        String json = obj.toString();
        StringEntity entity = new StringEntity(json, "UTF-8");
        post.setEntity(entity);
        
        Logger.d("hwpaysdk", "paySign info ---\u3009 ", false);
        
        // Returns the raw reply; VerifyPasswdCallback maps an empty string to code "-1".
        String result = sendRequest(post, this.mContext);
        
        return result;
    }
}
