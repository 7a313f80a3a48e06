/*
 * Turns the verification reply into a CardInfoResponse for the caller's callback. A non-empty body
 * is parsed by VerifyPasswdImpl.parseResult and then always given pass info tagged with the
 * request's cardHolder value. An empty body yields "-1", and a failure forwards its code.
 */
package com.huawei.pay.server.verify;

import android.text.TextUtils;

import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.cardinfo.CardInfoRequest;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;

final class VerifyPasswdCallback implements ResultCallback
{
    final VerifyPasswdImpl owner;
    
    final CardInfoRequest request;
    
    final Callback<CardInfoResponse> callback;
    
    /**
     * VerifyPasswdCallback construct function<br>
     * @param owner verify password impl
     * @param request verify params
     * @param callback callback
     */
    VerifyPasswdCallback(VerifyPasswdImpl owner, CardInfoRequest request,
        Callback<CardInfoResponse> callback)
    {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(String ret)
    {
        CardInfoResponse rsp = null;
        if (!TextUtils.isEmpty(ret))
        {
            rsp = VerifyPasswdImpl.parseResult(ret);
            // parseResult never returns null, but passInfo is absent when the reply had no payPass
            // or failed to parse. An empty PayPassState is supplied here so the next line can
            // write to it.
            if (rsp.passInfo == null)
            {
                rsp.applyPassInfo(new PayPassState());
            }
            
            // Copied from the request, so it is null or empty when verification used a fingerprint
            // or a quiz instead of a pay password.
            rsp.passInfo.payPassId = request.cardHolder;
        }
        else
        {
            rsp = new CardInfoResponse("-1");
        }
        
        this.callback.onResult(rsp);
    }
    
    @Override
    public void onFailure(String code)
    {
        this.callback.onResult(new CardInfoResponse(code));
    }
}
