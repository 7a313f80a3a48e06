/*
 * Handles the server's merchant signing reply and reports the outcome to a Handler, as message 10
 * on success or message 11 on failure. On success it first updates the shared PayRequest (amount
 * and message), registers the calling pid with WalletSigner and stores the appId's supported
 * channels in the PayChannelManager, which getPayChannels later reads. The handler is told only
 * after these updates are done.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.common.log.LogFormatter;

/**
 * 商户签约回调
 *
 */
public final class MerchantSignCallback implements Callback
{
    /**
     * Message codes fixed by the constructor: successMsg is 10 and is sent empty, failMsg is 11
     * and is sent with the failing result as obj.
     */
    final int successMsg;
    final int failMsg;
    final PayChannelManager channelManager;
    final PayRequest payParams;
    final Handler handler;
    
    /**
     * The PayRequest is held by reference, so the success path changes the caller's own object.
     */
    public MerchantSignCallback(PayChannelManager channelManager, PayRequest paraInitParams, Handler handler)
    {
        this.channelManager = channelManager;
        this.payParams = paraInitParams;
        this.handler = handler;
        this.successMsg = 10;
        this.failMsg = 11;
    }
    
    @Override
    public void onResult(BaseResult2 response)
    {
        // A null response casts without error and then takes the final else branch.
        SignResponse signResponse = (SignResponse) response;
        PayChannelManager tempChannelManager = channelManager;
        PayRequest tempPayParams = payParams;
        Handler tempHandler = handler;
        int tempSuccessMsg = successMsg;
        int tempFailMsg = failMsg;
        
        if (signResponse != null)
        {
            // Only a returnCode of exactly "0" counts as success; any other value, including null,
            // takes the failure branch.
            if ("0".equals(signResponse.returnCode))
            {
                // The gift is subtracted in fen, for example getAmountFen() 1000 with giftAmount
                // 200 gives formatAmount(800) as the new amount; the subtraction applies to the
                // stored amount each time this branch runs.
                if (tempPayParams.giftAmount > 0)
                {
                    Logger.debug("hwpaysdk",
                        "the gftAmt is greater than 0, and need to adjust amount.",
                        false);
                    tempPayParams.amount =
                        AmountUtil.formatAmount(tempPayParams.getAmountFen() - tempPayParams.giftAmount);
                }
                
                tempPayParams.message = signResponse.message;
                
                // Registration needs both values non-empty; the response's errorCode is what is
                // passed to WalletSigner.register.
                if (!TextUtils.isEmpty(signResponse.errorCode) && !TextUtils.isEmpty(tempPayParams.callingPid))
                {
                    WalletSigner.register(tempPayParams.callingPid, signResponse.errorCode);
                }
                
                // 设置支持的支付渠道
                if (signResponse.errorCodes != null)
                {
                    // A null list is skipped here, and setSupportedChannels also ignores an empty
                    // one, so the appId keeps any earlier channels.
                    tempChannelManager.setSupportedChannels(tempPayParams.appId, signResponse.errorCodes);
                }
                
                // Without a handler the state updates above still happen, but nobody is notified.
                if (tempHandler != null)
                {
                    tempHandler.sendEmptyMessage(tempSuccessMsg);
                }
                
                Logger.debug("hwpaysdk", "developerSign success.", false);
            }
            else
            {
                if (tempHandler != null)
                {
                    // The SignResponse travels as msg.obj so the receiver can read its codes.
                    Message message = tempHandler.obtainMessage(tempFailMsg, signResponse);
                    tempHandler.sendMessage(message);
                }
                
                HwPayLog.logInfo("developerSign fail.");
                // For "client10005" the handler has already been notified; only the coded log
                // below is skipped.
                if ("client10005".equals(signResponse.returnCode))
                {
                    return;
                }
                
                String errorCode = "code:" + signResponse.returnCode;
                
                HwPayLog.log("developerSign fail. " + errorCode,
                    907118142,
                    LogFormatter.format("MerchantManager.onRequestResponse", errorCode),
                    false);
            }
        }
        else
        {
            if (tempHandler != null)
            {
                // A BaseResult2 built with "-1" is sent so the receiver gets a non-null obj on
                // this failure too.
                Message message = tempHandler.obtainMessage(tempFailMsg, new BaseResult2("-1"));
                tempHandler.sendMessage(message);
            }
            HwPayLog.logError("the response is not instanceof DeveloperSignResponse.");
        }
    }
    
    
}
