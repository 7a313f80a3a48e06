/*
 * Receives the outcome of the authorization request from the request executor and turns it into a
 * ChannelResponse for the caller's callback. A non-empty body is decrypted and parsed with the
 * same session key that encrypted the request. An empty body becomes code "-1", and a failure
 * passes its code straight through.
 */
package com.huawei.pay.server.gateway;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.channel.ChannelResponse;

final class AuthNewCallback implements ResultCallback
{
    final WalletGatewayImpl owner;
    
    /**
     * Must be the key the matching AuthNewRequest encrypted with, because the reply is decrypted
     * with it.
     */
    final String sessionKey;
    
    final Callback<ChannelResponse> callback;
    
    /**
     * AuthNewCallback construct function<br>
     * @param owner wallet gateway impl
     * @param sessionKey session key
     * @param callback callback
     */
    AuthNewCallback(WalletGatewayImpl owner, String sessionKey,
        Callback<ChannelResponse> callback)
    {
        this.owner = owner;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(String ret)
    {
        ChannelResponse rsp = null;
        if (!TextUtils.isEmpty(ret))
        {
            rsp = WalletGatewayImpl.parseAuthResult(ret, sessionKey);
        }
        else
        {
            rsp = new ChannelResponse("-1");
        }
        
        this.callback.onResult(rsp);
    }
    
    @Override
    public void onFailure(String code)
    {
        this.callback.onResult(new ChannelResponse(code));
    }
}
