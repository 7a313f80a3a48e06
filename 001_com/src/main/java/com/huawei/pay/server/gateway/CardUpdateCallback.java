/*
 * Receives the card update reply from the request executor and delivers a ChannelResult to the
 * caller. A non-empty body goes to parseCardUpdateResult with the session key that encrypted the
 * request. An empty body yields code "-1", and a failure forwards its code unchanged.
 */
package com.huawei.pay.server.gateway;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.channel.ChannelResult;

final class CardUpdateCallback implements ResultCallback
{
    final WalletGatewayImpl owner;
    
    /**
     * Must match the key given to CardUpdateRequest, because the reply is decrypted with it.
     */
    final String sessionKey;
    
    final Callback<ChannelResult> callback;
    
    /**
     * CardUpdateCallback construct function<br>
     * @param owner wallet gateway impl
     * @param sessionKey session key
     * @param callback callback
     */
    CardUpdateCallback(WalletGatewayImpl owner, String sessionKey,
        Callback<ChannelResult> callback)
    {
        this.owner = owner;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(String ret)
    {
        ChannelResult rsp = null;
        if (!TextUtils.isEmpty(ret))
        {
            rsp = WalletGatewayImpl.parseCardUpdateResult(ret, sessionKey);
        }
        else
        {
            rsp = new ChannelResult("-1");
        }
        
        callback.onResult(rsp);
    }
    
    @Override
    public void onFailure(String code)
    {
        this.callback.onResult(new ChannelResult(code));
    }
}
